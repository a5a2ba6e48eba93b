// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootContext (random source and registry lookup for a roll).
package net.minecraft.world.level.storage.loot;

import net.minecraft.core.HolderLookup;
import net.minecraft.util.RandomSource;

public class LootContext {
    private final RandomSource random;
    private final HolderLookup.Provider resolver;

    public LootContext(RandomSource random, HolderLookup.Provider resolver) {
        this.random = random;
        this.resolver = resolver;
    }

    public RandomSource getRandom() {
        return random;
    }

    public HolderLookup.Provider getResolver() {
        return resolver;
    }
}
