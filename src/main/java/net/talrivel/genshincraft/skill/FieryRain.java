/*
 * Implements a Pyro elemental burst that spawns a FieryRainArrow for the caster and then zeroes
 * gen on the item's vision data. It reports cooldown 12 and energy cost 40, the same as
 * CloudPartingStar, along with a Pyro element descriptor and a Pyro-coloured bracketed name.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.VisionContent;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.Pyro;
import net.talrivel.genshincraft.entity.skill.FieryRainArrow;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class FieryRain extends ElementalBurst {
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/fiery_rain");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        // Spawned with addFreshEntity and no sound; the arrow's own class governs what it does
        // next.
        player.level().addFreshEntity(new FieryRainArrow(player.level(), player));
        // Comes after the spawn, and falls back to VisionContent.EMPTY when the stack lacks a
        // vision component.
        stack.getComponents().getOrDefault(GenshinComponents.VISION, VisionContent.EMPTY).gen = 0;
    }

    @Override
    public float getCD() {
        return 12;
    }

    @Override
    public int getEnergyCost() {
        return 40;
    }

    @Override
    public Element getElement() {
        return Element.fromType(Element.Type.Pyro, 1);
    }

    @Override
    public Component getName() {
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Pyro().getColor()))
                .append(Component.translatable("item.genshincraft.fiery_rain"))
                .append("]");
    }
}
