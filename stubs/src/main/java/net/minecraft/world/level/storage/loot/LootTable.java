// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootTable (plain state: its parameter set).
package net.minecraft.world.level.storage.loot;

import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootTable {
    private final LootContextParamSet paramSet;

    public LootTable(LootContextParamSet paramSet) {
        this.paramSet = paramSet;
    }

    public LootContextParamSet getParamSet() {
        return paramSet;
    }
}
