// Stand-in for Minecraft's net.minecraft.stats.Stats (the stat types and custom stat ids the mod names).
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class Stats {
    public static final StatType<Item> ITEM_USED = new StatType<>();
    public static final StatType<ResourceLocation> CUSTOM = new StatType<>();
    public static final ResourceLocation DEATHS = ResourceLocation.withDefaultNamespace("deaths");
    public static final ResourceLocation TIME_SINCE_DEATH = ResourceLocation.withDefaultNamespace("time_since_death");
    public static final ResourceLocation TIME_SINCE_REST = ResourceLocation.withDefaultNamespace("time_since_rest");
}
