// Stand-in for NeoForge JarJar's net.neoforged.jarjar.nio.util.LambdaExceptionUtils (rethrows checked exceptions unchecked).
package net.neoforged.jarjar.nio.util;

import java.util.function.Consumer;

public final class LambdaExceptionUtils {
    private LambdaExceptionUtils() {
    }

    public static <T, E extends Exception> Consumer<T> uncheckConsume(Consumer_WithExceptions<T, E> consumer) {
        return t -> {
            try {
                consumer.accept(t);
            } catch (Exception e) {
                throwAsUnchecked(e);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void throwAsUnchecked(Exception e) throws E {
        throw (E) e;
    }

    @FunctionalInterface
    public interface Consumer_WithExceptions<T, E extends Exception> {
        void accept(T t) throws E;
    }
}
