/*
 * Defines a Pyro elemental skill that spawns a BaronBunny entity for the caster; everything after
 * spawning belongs to that entity. Besides start(), it supplies the icon and a cooldown of 15. It
 * also gives a Pyro element descriptor with second argument 2 and a Pyro-coloured bracketed name.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.Pyro;
import net.talrivel.genshincraft.entity.skill.BaronBunny;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ExplosivePuppet extends ElementalSkill {
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/explosive_puppet");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        // Added directly with addFreshEntity instead of an attach() call, and no cast sound is
        // played.
        player.level().addFreshEntity(new BaronBunny(player.level(), player));
    }

    @Override
    public float getCD() {
        return 15;
    }

    @Override
    public Element getElement() {
        return Element.fromType(Element.Type.Pyro, 2);
    }

    @Override
    public Component getName() {
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Pyro().getColor()))
                .append(Component.translatable("item.genshincraft.explosive_puppet"))
                .append("]");
    }
}
