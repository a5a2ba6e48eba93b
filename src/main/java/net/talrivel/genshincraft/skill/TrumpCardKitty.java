/*
 * Dendro burst: start adds one CuileinAnbarZone for the caster, then zeroes gen on the stack's
 * VisionContent. The cooldown is 15 seconds and the energy cost is 60.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.VisionContent;
import net.talrivel.genshincraft.element.Dendro;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.entity.skill.CuileinAnbarZone;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Dendro burst that sets a CuileinAnbarZone in front of the caster.
 */
public class TrumpCardKitty extends ElementalBurst {
    /**
     * The path is spelled with a hyphen, trump-card_kitty, and the translation key below uses the
     * same spelling.
     */
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/trump-card_kitty");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        player.level().addFreshEntity(new CuileinAnbarZone(player.level(), player));
        // Reset after the spawn, on the VisionContent object held by the stack's components.
        stack.getComponents().getOrDefault(GenshinComponents.VISION, VisionContent.EMPTY).gen = 0;
    }

    @Override
    public float getCD() {
        return 15;
    }

    @Override
    public int getEnergyCost() {
        return 60;
    }

    @Override
    public Element getElement() {
        return Element.fromType(Element.Type.Dendro, 1);
    }

    @Override
    public Component getName() {
        // The key item.genshincraft.trump-card_kitty, hyphen included, must match the language
        // file; the text takes the Dendro color from the root literal.
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Dendro().getColor()))
                .append(Component.translatable("item.genshincraft.trump-card_kitty"))
                .append("]");
    }
}
