// Stand-in for DataFixerUpper's com.mojang.serialization.DataResult (a value or an error with optional partial value).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {
    static <R> DataResult<R> success(R result) {
        return new Success<>(result, Lifecycle.experimental());
    }

    static <R> DataResult<R> success(R result, Lifecycle lifecycle) {
        return new Success<>(result, lifecycle);
    }

    static <R> Error<R> error(Supplier<String> message) {
        return new Error<>(message, Optional.empty(), Lifecycle.experimental());
    }

    static <R> Error<R> error(Supplier<String> message, R partial) {
        return new Error<>(message, Optional.of(partial), Lifecycle.experimental());
    }

    static <R> Error<R> error(Supplier<String> message, Lifecycle lifecycle) {
        return new Error<>(message, Optional.empty(), lifecycle);
    }

    static <R> Error<R> error(Supplier<String> message, R partial, Lifecycle lifecycle) {
        return new Error<>(message, Optional.of(partial), lifecycle);
    }

    Lifecycle lifecycle();

    default Optional<R> result() {
        return this instanceof Success<R> s ? Optional.of(s.value()) : Optional.empty();
    }

    default Optional<Error<R>> error() {
        return this instanceof Error<R> e ? Optional.of(e) : Optional.empty();
    }

    default boolean isSuccess() {
        return this instanceof Success;
    }

    default boolean isError() {
        return this instanceof Error;
    }

    default Optional<R> resultOrPartial() {
        return this instanceof Error<R> e ? e.partialValue() : result();
    }

    default Optional<R> resultOrPartial(Consumer<String> onError) {
        if (this instanceof Error<R> e) {
            onError.accept(e.message());
            return e.partialValue();
        }
        return result();
    }

    default <T> DataResult<T> map(Function<? super R, ? extends T> f) {
        if (this instanceof Success<R> s) return new Success<>(f.apply(s.value()), s.lifecycle());
        Error<R> e = (Error<R>) this;
        return new Error<>(e.messageSupplier(), e.partialValue().map(f), e.lifecycle());
    }

    @SuppressWarnings("unchecked")
    default <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
        if (this instanceof Success<R> s) {
            DataResult<T> r = f.apply(s.value());
            return r.setLifecycle(s.lifecycle().add(r.lifecycle()));
        }
        Error<R> e = (Error<R>) this;
        if (e.partialValue().isEmpty()) return (DataResult<T>) this;
        DataResult<T> r = f.apply(e.partialValue().get());
        Lifecycle lc = e.lifecycle().add(r.lifecycle());
        if (r instanceof Error<T> e2)
            return new Error<>(() -> e.message() + "; " + e2.message(), e2.partialValue(), lc);
        return new Error<>(e.messageSupplier(), r.result(), lc);
    }

    default DataResult<R> mapError(UnaryOperator<String> f) {
        return this instanceof Error<R> e ? new Error<>(() -> f.apply(e.message()), e.partialValue(), e.lifecycle()) : this;
    }

    default DataResult<R> setPartial(R partial) {
        return this instanceof Error<R> e ? new Error<>(e.messageSupplier(), Optional.ofNullable(partial), e.lifecycle()) : this;
    }

    default DataResult<R> promotePartial(Consumer<String> onError) {
        if (!(this instanceof Error<R> e)) return this;
        onError.accept(e.message());
        return e.partialValue().<DataResult<R>>map(v -> new Success<>(v, e.lifecycle())).orElse(this);
    }

    default DataResult<R> setLifecycle(Lifecycle lifecycle) {
        return this instanceof Error<R> e ? new Error<>(e.messageSupplier(), e.partialValue(), lifecycle) : new Success<>(((Success<R>) this).value(), lifecycle);
    }

    default DataResult<R> ifSuccess(Consumer<? super R> consumer) {
        if (this instanceof Success<R> s) consumer.accept(s.value());
        return this;
    }

    default DataResult<R> ifError(Consumer<? super Error<R>> consumer) {
        if (this instanceof Error<R> e) consumer.accept(e);
        return this;
    }

    default <T> T mapOrElse(Function<? super R, ? extends T> onSuccess, Function<? super Error<R>, ? extends T> onError) {
        return this instanceof Success<R> s ? onSuccess.apply(s.value()) : onError.apply((Error<R>) this);
    }

    default R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    default <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (this instanceof Error<R> e) throw exception.apply(e.message());
        return ((Success<R>) this).value();
    }

    default R orElse(R other) {
        return result().orElse(other);
    }

    record Success<R>(R value, Lifecycle lifecycle) implements DataResult<R> {
        @Override
        public String toString() {
            return "DataResult.Success[" + value + "]";
        }
    }

    record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue, Lifecycle lifecycle) implements DataResult<R> {
        public String message() {
            return messageSupplier.get();
        }

        @Override
        public String toString() {
            return "DataResult.Error['" + message() + "'" + partialValue.map(p -> ": " + p).orElse("") + "]";
        }
    }
}
