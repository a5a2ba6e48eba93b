/*
 * Defines a Dendro elemental skill whose start() only constructs a FloralRing from the caster,
 * with a cooldown of 12, a Dendro element descriptor and a Dendro-coloured bracketed name.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.element.Dendro;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.entity.skill.FloralRing;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class FloralBrush extends ElementalSkill {
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/floral_brush");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        // This method neither keeps the new FloralRing nor adds it to the level; whatever it does
        // starts from its constructor.
        new FloralRing(player);
    }

    @Override
    public float getCD() {
        return 12;
    }

    @Override
    public Element getElement() {
        return Element.fromType(Element.Type.Dendro, 1);
    }

    @Override
    public Component getName() {
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Dendro().getColor()))
                .append(Component.translatable("item.genshincraft.floral_brush"))
                .append("]");
    }
}
