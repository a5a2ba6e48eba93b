/*
 * Pyro burst: start adds one PyronadoEntity for the caster, then sets gen on the stack's
 * VisionContent to zero. The cooldown is 20 seconds and the energy cost is 80.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.VisionContent;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.Pyro;
import net.talrivel.genshincraft.entity.skill.PyronadoEntity;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Pyro burst that spins a PyronadoEntity around the caster.
 */
public class Pyronado extends ElementalBurst {
    /**
     * One icon id for every instance: genshincraft:skill/pyronado.
     */
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/pyronado");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        // The entity gets the caster's level and the caster itself; unlike GlacialWaltz and
        // Starshatter, no angle or count is passed.
        player.level().addFreshEntity(new PyronadoEntity(player.level(), player));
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
        return Element.fromType(Element.Type.Pyro, 1);
    }

    @Override
    public Component getName() {
        // A new Pyro is made on each call only for its color; the brackets and the translated name
        // all share it through style inheritance.
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Pyro().getColor()))
                .append(Component.translatable("item.genshincraft.pyronado"))
                .append("]");
    }
}
