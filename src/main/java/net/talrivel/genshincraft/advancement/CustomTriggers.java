/*
 * Creates the mod's player-only advancement triggers as shared constants and adds each to the
 * trigger registry when the class is first initialized, so code can fire them directly, as
 * CraftingBench does with CRAFTING_BENCH.
 */
package net.talrivel.genshincraft.advancement;

import net.talrivel.genshincraft.GenshinCraft;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.critereon.PlayerTrigger;

public class CustomTriggers {
    public static final PlayerTrigger LOGGED_IN = register("player_logged_in", new PlayerTrigger());
    public static final PlayerTrigger WISH_GOLDEN = register("wish_golden", new PlayerTrigger());
    public static final PlayerTrigger VISION_LOST = register("vision_lost", new PlayerTrigger());
    public static final PlayerTrigger VISION_ACTIVATE = register("vision_activate", new PlayerTrigger());
    public static final PlayerTrigger CRAFTING_BENCH = register("crafting_bench", new PlayerTrigger());
    public static final PlayerTrigger CRAFTING_BENCH_CRAFT = register("crafting_bench_craft", new PlayerTrigger());
    public static final PlayerTrigger JUDGMENT_TIME = register("judgment_time", new PlayerTrigger());

    @SuppressWarnings("SameParameterValue")
    private static <T extends CriterionTrigger<?>> T register(String name, T object) {
        GenshinCraft.TRIGGER_TYPES.register(name, () -> object);
        return object;
    }
}
