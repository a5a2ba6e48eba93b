// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParamSets (the parameter sets the mod names).
package net.minecraft.world.level.storage.loot.parameters;

public final class LootContextParamSets {
    public static final LootContextParamSet EMPTY = new LootContextParamSet("empty");
    public static final LootContextParamSet CHEST = new LootContextParamSet("chest");

    private LootContextParamSets() {
    }
}
