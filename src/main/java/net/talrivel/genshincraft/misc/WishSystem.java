/*
 * Holds three loot pools of item-and-count entries and draws from them. rollItem picks a pool by
 * tier and then one entry uniformly. createShop and get expose the golden pool in one shared
 * order. REILinkage registers every entry of all pools as a WishDisplay tinted by pool. Each draw
 * builds a new ItemStack, so callers may change the result freely.
 */
package net.talrivel.genshincraft.misc;

import com.google.common.collect.ImmutableList;

import java.util.List;

import me.shedaniel.rei.api.client.registry.display.DisplayRegistry;

import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.item.MiscItems;
import net.talrivel.genshincraft.linkage.rei.WishDisplay;
import net.minecraft.util.FastColor;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class WishSystem {
    /**
     * Lowest tier, used by rollItem for any type other than 1 or 2.
     */
    private static final List<Wish> blue = ImmutableList.of(
            of(Items.COAL, 12),
            of(Items.RAW_IRON, 4),
            of(Items.RAW_COPPER, 5),
            of(Items.SLIME_BALL, 8),
            of(Items.FLINT, 4),
            of(Items.BONE_MEAL, 7),
            of(Items.CHARCOAL, 9),
            of(Items.FEATHER, 5),
            of(Items.LEATHER, 4),
            of(Items.CLAY, 6),
            of(Items.GLOW_INK_SAC, 3),
            of(Items.GOLD_NUGGET, 7),
            of(GenshinItems.sanctifying_unction, 6));

    /**
     * Middle tier, used for type 1.
     */
    private static final List<Wish> purple = ImmutableList.of(
            of(Items.IRON_INGOT, 15),
            of(Items.GOLD_INGOT, 5),
            of(Items.LAPIS_LAZULI, 8),
            of(Items.COPPER_INGOT, 10),
            of(Items.EXPERIENCE_BOTTLE, 3),
            of(Items.NETHERITE_SCRAP, 1),
            of(Items.ENCHANTED_GOLDEN_APPLE, 1),
            of(GenshinItems.sanctifying_essence, 3),
            of(MiscItems.trinket_gift_box, 1));

    /**
     * Built in the static block, so the visions come first in the order GenshinItems.visions
     * yields them, followed by the fixed entries.
     */
    private static final List<Wish> golden;

    static {
        var builder = ImmutableList.<Wish>builder();
        GenshinItems.visions.forEach(it -> builder.add(of(it, 1)));
        builder.add(of(GenshinItems.frostgnaw, 1));
        builder.add(of(GenshinItems.glacial_waltz, 1));
        builder.add(of(GenshinItems.violet_arc, 1));
        builder.add(of(GenshinItems.lightning_rose, 1));
        builder.add(of(GenshinItems.astable_anemohypostasis_creation_6308, 1));
        builder.add(of(GenshinItems.forbidden_creation_isomer75_typeII, 1));
        builder.add(of(GenshinItems.fatal_rainscreen, 1));
        builder.add(of(GenshinItems.raincutter, 1));
        builder.add(of(GenshinItems.chonghuas_layered_frost, 1));
        builder.add(of(GenshinItems.cloud_parting_star, 1));
        builder.add(of(GenshinItems.guoba_attack, 1));
        builder.add(of(GenshinItems.pyronado, 1));
        builder.add(of(GenshinItems.chihayaburu, 1));
        builder.add(of(GenshinItems.kazuha_slash, 1));
        builder.add(of(GenshinItems.floral_brush, 1));
        builder.add(of(GenshinItems.trump_card_kitty, 1));
        builder.add(of(GenshinItems.jade_screen, 1));
        builder.add(of(GenshinItems.starshatter, 1));
        builder.add(of(GenshinItems.sanctifying_ring, 1));
        builder.add(of(GenshinItems.gyoei_narukami_kariyama_rite, 1));
        builder.add(of(GenshinItems.explosive_puppet, 1));
        builder.add(of(GenshinItems.fiery_rain, 1));
        builder.add(of(Items.DIAMOND, 16));
        builder.add(of(Items.EMERALD, 32));
        builder.add(of(Items.NETHERITE_INGOT, 2));
        builder.add(of(GenshinItems.sanctifying_essence, 18));
        builder.add(of(MiscItems.quantum_core, 1));
        builder.add(of(MiscItems.imaginary_energy_pulse_emitter, 1));
        golden = builder.build();
    }

    /**
     * Type 1 draws from purple, 2 from golden and any other value from blue. nextDouble lies in
     * [0, 1), so the index stays in range; e.g. 0.5 over the 13 blue entries gives index 6, nine
     * charcoal.
     */
    public static ItemStack rollItem(int type, RandomSource random) {
        return switch (type) {
            case 1 -> purple.get((int)(random.nextDouble() * purple.size())).get();
            case 2 -> golden.get((int)(random.nextDouble() * golden.size())).get();
            default -> blue.get((int)(random.nextDouble() * blue.size())).get();
        };
    }

    /**
     * Same order as golden, so index n in this list matches get(n).
     */
    public static List<ItemStack> createShop() {
        return golden.stream().map(Wish::get).toList();
    }

    /**
     * An index out of range throws from the list.
     */
    public static ItemStack get(int index) {
        return golden.get(index).get();
    }

    private static Wish of(Item item, int count) {
        return new Wish(item, count);
    }

    /**
     * Template for a stack; get creates a new stack on each call.
     */
    private record Wish(Item item, int count) {
        private ItemStack get() {
            return new ItemStack(item, count);
        }
    }

    public static class REILinkage {

        /**
         * Colours are given as alpha, red, green and blue fractions, one per pool.
         */
        public static void registerDisplays(DisplayRegistry registry) {
            blue.forEach(it -> registry.add(new WishDisplay(FastColor.ARGB32.colorFromFloat(1f, 0.2666666f, 0.7176471f, 0.9764705f), it.get())));
            purple.forEach(it -> registry.add(new WishDisplay(FastColor.ARGB32.colorFromFloat(1f, 0.772549f, 0.247058f, 0.8117647f), it.get())));
            golden.forEach(it -> registry.add(new WishDisplay(FastColor.ARGB32.colorFromFloat(1f, 1f, 0.792156f, 0.0941176f), it.get())));
        }
    }
}
