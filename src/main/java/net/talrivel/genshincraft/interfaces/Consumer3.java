/*
 * Defines a consumer that takes three arguments and returns nothing, with andThen chaining two
 * such consumers over the same arguments.
 */
package net.talrivel.genshincraft.interfaces;

import java.util.Objects;

public interface Consumer3<T1, T2, T3> {
    void accept(T1 o1, T2 o2, T3 o3);

    /**
     * The null check runs when consumers are composed, so a null after fails here and not on first
     * use. The returned consumer runs this first, and if this throws, after is skipped.
     */
    default Consumer3<T1, T2, T3> andThen(Consumer3<? super T1, ? super T2, ? super T3> after) {
        Objects.requireNonNull(after);
        return (o1, o2, o3) -> {
            this.accept(o1, o2, o3);
            after.accept(o1, o2, o3);
        };
    }
}
