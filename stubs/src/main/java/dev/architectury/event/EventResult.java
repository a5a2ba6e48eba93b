// Stand-in for Architectury's dev.architectury.event.EventResult (plain state).
package dev.architectury.event;

public record EventResult(boolean interruptsFurtherEvaluation, Boolean value) {
    /**
     * Builds a new record on each call, where Architectury's pass() returns one shared instance,
     * so == comparisons differ.
     */
    public static EventResult pass() {
        return new EventResult(false, null);
    }

    public static EventResult interruptFalse() {
        return new EventResult(true, false);
    }
}
