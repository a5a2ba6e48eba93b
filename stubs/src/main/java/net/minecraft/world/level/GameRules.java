// Stand-in for Minecraft's net.minecraft.world.level.GameRules (named rule values, plain state).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final Key<BooleanValue> RULE_MOBGRIEFING = new Key<>("mobGriefing", () -> new BooleanValue(true));
    public static final Key<BooleanValue> RULE_KEEPINVENTORY = new Key<>("keepInventory", () -> new BooleanValue(false));
    public static final Key<BooleanValue> RULE_MOB_EXPLOSION_DROP_DECAY = new Key<>("mobExplosionDropDecay", () -> new BooleanValue(true));
    private final Map<Key<?>, Value<?>> rules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        return (T) rules.computeIfAbsent(key, k -> k.factory.get());
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    public static final class Key<T extends Value<T>> {
        private final String id;
        private final Supplier<T> factory;

        public Key(String id, Supplier<T> factory) {
            this.id = id;
            this.factory = factory;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public abstract static class Value<T extends Value<T>> {
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        /**
         * Ignores the server and runs no change callback, unlike Minecraft, which notifies the
         * rule's listener.
         */
        public void set(boolean value, MinecraftServer server) {
            this.value = value;
        }
    }
}
