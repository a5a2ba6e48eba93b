// Stand-in for Minecraft's net.minecraft.core.RegistrationInfo (origin and lifecycle of a registry entry).
package net.minecraft.core;

import com.mojang.serialization.Lifecycle;

import java.util.Optional;

public record RegistrationInfo(Optional<String> knownPackInfo, Lifecycle lifecycle) {
    public static final RegistrationInfo BUILT_IN = new RegistrationInfo(Optional.empty(), Lifecycle.stable());
}
