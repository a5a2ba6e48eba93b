// Stand-in for DataFixerUpper's com.mojang.serialization.Lifecycle (stability tag of decoded data).
package com.mojang.serialization;

public class Lifecycle {
    private static final Lifecycle STABLE = new Lifecycle("Stable");
    private static final Lifecycle EXPERIMENTAL = new Lifecycle("Experimental");
    private final String name;

    private Lifecycle(String name) {
        this.name = name;
    }

    public static Lifecycle stable() {
        return STABLE;
    }

    public static Lifecycle experimental() {
        return EXPERIMENTAL;
    }

    public static Lifecycle deprecated(int since) {
        return new Deprecated(since);
    }

    public Lifecycle add(Lifecycle other) {
        if (this == EXPERIMENTAL || other == EXPERIMENTAL) return EXPERIMENTAL;
        if (this instanceof Deprecated a) return other instanceof Deprecated b && b.since < a.since ? b : a;
        return other;
    }

    @Override
    public String toString() {
        return name;
    }

    public static final class Deprecated extends Lifecycle {
        private final int since;

        public Deprecated(int since) {
            super("Deprecated");
            this.since = since;
        }

        public int since() {
            return since;
        }
    }
}
