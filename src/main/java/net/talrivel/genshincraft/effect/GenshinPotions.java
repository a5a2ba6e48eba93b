/*
 * Builds potion item stacks with fixed contents instead of registered potion types. Every supplier
 * call creates a new single stack. Its POTION_CONTENTS holds no base potion, a custom colour and
 * one effect. ITEM_NAME is a translation key built by makeDescriptionId, for example
 * "item.potion.genshincraft.wither_potion".
 */
package net.talrivel.genshincraft.effect;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.Util;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;

public class GenshinPotions {
    /**
     * 20 * 55 = 1100 ticks, which is 55 seconds at 20 ticks per second. Amplifier 2 means Wither
     * level III.
     */
    public static final Supplier<ItemStack> wither_potion = () -> createPotion(
            "wither_potion", new PotionContents(Optional.empty(), Optional.of(0x3F242B),
                    List.of(new MobEffectInstance(MobEffects.WITHER, 20 * 55, 2))));

    /**
     * 900 ticks (45 seconds) at amplifier 0, so Enlarger's template amounts apply unscaled. The
     * colour matches the effect's own colour.
     */
    public static final Supplier<ItemStack> enlarger_potion = () -> createPotion(
            "enlarger_potion", new PotionContents(Optional.empty(), Optional.of(0xD3EB89),
                    List.of(new MobEffectInstance(GenshinEffects.ENLARGER, 20 * 45, 0))));

    /**
     * A shorter duration than the drinkable potion: 660 ticks, or 33 seconds, still at Wither
     * level III.
     */
    public static final Supplier<ItemStack> wither_splash_potion = () -> createSplashPotion(
            "wither_splash_potion", new PotionContents(Optional.empty(), Optional.of(0x3F242B),
                    List.of(new MobEffectInstance(MobEffects.WITHER, 20 * 33, 2))));

    /**
     * Count 1, with the patch layered over the default components of the potion item.
     */
    private static ItemStack createPotion(String key, PotionContents contents) {
        return new ItemStack(Holder.direct(Items.POTION), 1, DataComponentPatch.builder()
                .set(DataComponents.POTION_CONTENTS, contents)
                .set(DataComponents.ITEM_NAME, Component.translatable(Util.makeDescriptionId("item.potion", ResourceLocation.fromNamespaceAndPath("genshincraft", key))))
                .build());
    }

    /**
     * Same as createPotion except for the splash item. The name key still uses the "item.potion"
     * prefix.
     */
    private static ItemStack createSplashPotion(String key, PotionContents contents) {
        return new ItemStack(Holder.direct(Items.SPLASH_POTION), 1, DataComponentPatch.builder()
                .set(DataComponents.POTION_CONTENTS, contents)
                .set(DataComponents.ITEM_NAME, Component.translatable(Util.makeDescriptionId("item.potion", ResourceLocation.fromNamespaceAndPath("genshincraft", key))))
                .build());
    }
}
