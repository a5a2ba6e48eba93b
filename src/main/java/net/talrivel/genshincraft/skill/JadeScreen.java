/*
 * Geo skill: start adds one JadeScreenEntity for the caster and does nothing else. It has a 12
 * second cooldown, a Geo element and a name in the Geo color.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.Geo;
import net.talrivel.genshincraft.entity.skill.JadeScreenEntity;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Geo skill that raises a JadeScreenEntity in front of the caster.
 */
public class JadeScreen extends ElementalSkill {
    /**
     * Static, so every instance returns the same id, genshincraft:skill/jade_screen.
     */
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/jade_screen");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        player.level().addFreshEntity(new JadeScreenEntity(player.level(), player));
    }

    @Override
    public float getCD() {
        return 12;
    }

    @Override
    public Element getElement() {
        return Element.fromType(Element.Type.Geo, 1);
    }

    @Override
    public Component getName() {
        // Renders as "[name]", where name is the translation of item.genshincraft.jade_screen, and
        // all three parts take the Geo color inherited from the root.
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Geo().getColor()))
                .append(Component.translatable("item.genshincraft.jade_screen"))
                .append("]");
    }
}
