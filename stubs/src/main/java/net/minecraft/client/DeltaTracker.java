// Stand-in for Minecraft's net.minecraft.client.DeltaTracker (frame timing values).
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);

    record DefaultValue(float value) implements DeltaTracker {
        @Override
        public float getGameTimeDeltaPartialTick(boolean runsNormally) {
            return value;
        }
    }
}
