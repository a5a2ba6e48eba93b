/*
 * Anemo burst: start adds one AnemoSlashZone for the caster, then resets gen on the stack's
 * VisionContent to zero. getCD, getEnergyCost, getElement and getName return fixed values: 15
 * seconds, 60, Anemo and a bracketed name in the Anemo color.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.VisionContent;
import net.talrivel.genshincraft.element.Anemo;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.entity.skill.AnemoSlashZone;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Anemo burst that leaves an AnemoSlashZone where the caster stands.
 */
public class KazuhaSlash extends ElementalBurst {
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/kazuha_slash");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        player.level().addFreshEntity(new AnemoSlashZone(player.level(), player));
        // getOrDefault returns the object held in the stack's components, so setting gen on it
        // changes that held value without any set call.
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
        // Each call builds a fresh Element, since callers change the one they receive in place.
        return Element.fromType(Element.Type.Anemo, 1);
    }

    @Override
    public Component getName() {
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Anemo().getColor()))
                .append(Component.translatable("item.genshincraft.kazuha_slash"))
                .append("]");
    }
}
