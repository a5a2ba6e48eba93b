// Stand-in for Architectury's dev.architectury.event.CompoundEventResult (plain state).
package dev.architectury.event;

public record CompoundEventResult<T>(EventResult result, T object) {
    /**
     * Builds a new record on each call, where Architectury's pass() returns one shared instance.
     */
    public static <T> CompoundEventResult<T> pass() {
        return new CompoundEventResult<>(EventResult.pass(), null);
    }

    public static <T> CompoundEventResult<T> interruptTrue(T object) {
        return new CompoundEventResult<>(new EventResult(true, true), object);
    }
}
