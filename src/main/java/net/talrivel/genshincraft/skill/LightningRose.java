/*
 * Electro burst: start adds one LightningRoseLantern for the caster, then sets gen on the stack's
 * VisionContent to zero. It shares the longer 20 second cooldown and 80 energy cost with Pyronado
 * and Raincutter, against 15 and 60 for most other bursts here.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.VisionContent;
import net.talrivel.genshincraft.element.Electro;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.entity.skill.LightningRoseLantern;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Electro burst that sets a LightningRoseLantern above the caster.
 */
public class LightningRose extends ElementalBurst {
    /**
     * Shared by all instances; the id is genshincraft:skill/lightning_rose.
     */
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/lightning_rose");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        player.level().addFreshEntity(new LightningRoseLantern(player.level(), player));
        stack.getComponents().getOrDefault(GenshinComponents.VISION, VisionContent.EMPTY).gen = 0;
    }

    @Override
    public float getCD() {
        return 20;
    }

    @Override
    public int getEnergyCost() {
        return 80;
    }

    @Override
    public Element getElement() {
        return Element.fromType(Element.Type.Electro, 1);
    }

    @Override
    public Component getName() {
        // Siblings inherit the root literal's Electro color, so the whole "[name]" text is one
        // color.
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Electro().getColor()))
                .append(Component.translatable("item.genshincraft.lightning_rose"))
                .append("]");
    }
}
