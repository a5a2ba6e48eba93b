// Stand-in for DataFixerUpper's com.mojang.datafixers.util.Either (holds a left or a right value).
package com.mojang.datafixers.util;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public final class Either<L, R> {
    private final L left;
    private final R right;
    private final boolean isLeft;

    private Either(L left, R right, boolean isLeft) {
        this.left = left;
        this.right = right;
        this.isLeft = isLeft;
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(value, null, true);
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Either<>(null, value, false);
    }

    public static <U> U unwrap(Either<? extends U, ? extends U> either) {
        return either.isLeft ? either.left : either.right;
    }

    /**
     * Optional.ofNullable here gives an empty Optional when the held value is null.
     * DataFixerUpper's Either uses Optional.of, which throws a NullPointerException for a null
     * value, and the same holds for right().
     */
    public Optional<L> left() {
        return isLeft ? Optional.ofNullable(left) : Optional.empty();
    }

    public Optional<R> right() {
        return isLeft ? Optional.empty() : Optional.ofNullable(right);
    }

    public <C> C map(Function<? super L, ? extends C> l, Function<? super R, ? extends C> r) {
        return isLeft ? l.apply(left) : r.apply(right);
    }

    public <C> Either<C, R> mapLeft(Function<? super L, ? extends C> f) {
        return isLeft ? left(f.apply(left)) : right(right);
    }

    public <C> Either<L, C> mapRight(Function<? super R, ? extends C> f) {
        return isLeft ? left(left) : right(f.apply(right));
    }

    public Either<L, R> ifLeft(Consumer<? super L> consumer) {
        if (isLeft) consumer.accept(left);
        return this;
    }

    public Either<L, R> ifRight(Consumer<? super R> consumer) {
        if (!isLeft) consumer.accept(right);
        return this;
    }

    public L orThrow() {
        if (isLeft) return left;
        if (right instanceof Throwable t) throw new RuntimeException(t);
        throw new RuntimeException(String.valueOf(right));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Either<?, ?> e && e.isLeft == isLeft && Objects.equals(e.left, left) && Objects.equals(e.right, right);
    }

    @Override
    public int hashCode() {
        return Objects.hash(isLeft, left, right);
    }

    @Override
    public String toString() {
        return isLeft ? "Left[" + left + "]" : "Right[" + right + "]";
    }
}
