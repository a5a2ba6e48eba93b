/*
 * Electro skill: start adds one VioletArcBall for the caster. With a 1 second cooldown it is the
 * fastest-repeating talent in this package, and it leaves gen untouched.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.element.Electro;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.entity.skill.VioletArcBall;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Electro skill that fires a VioletArcBall along the caster's look.
 */
public class VioletArc extends ElementalSkill {
    /**
     * Static, so every instance shares genshincraft:skill/violet_arc.
     */
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/violet_arc");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        player.level().addFreshEntity(new VioletArcBall(player.level(), player));
    }

    @Override
    public float getCD() {
        return 1;
    }

    @Override
    public Element getElement() {
        // Returns a new Element on each call, because callers change it in place; the second
        // argument is 1, as in every talent here.
        return Element.fromType(Element.Type.Electro, 1);
    }

    @Override
    public Component getName() {
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Electro().getColor()))
                .append(Component.translatable("item.genshincraft.violet_arc"))
                .append("]");
    }
}
