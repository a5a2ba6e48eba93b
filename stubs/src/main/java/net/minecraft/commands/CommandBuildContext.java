// Stand-in for Minecraft's net.minecraft.commands.CommandBuildContext (registry lookups available to command arguments).
package net.minecraft.commands;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

import java.util.Optional;

public interface CommandBuildContext extends HolderLookup.Provider {
    /**
     * Unlike Minecraft's version, it takes no feature flags, so lookups pass straight through.
     */
    static CommandBuildContext simple(HolderLookup.Provider provider) {
        return new CommandBuildContext() {
            @Override
            public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
                return provider.lookup(key);
            }
        };
    }
}
