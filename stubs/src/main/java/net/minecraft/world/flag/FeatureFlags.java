// Stand-in for Minecraft's net.minecraft.world.flag.FeatureFlags (only the default set).
package net.minecraft.world.flag;

import java.util.Set;

public class FeatureFlags {
    public static final FeatureFlagSet DEFAULT_FLAGS = new FeatureFlagSet(Set.of("vanilla"));
}
