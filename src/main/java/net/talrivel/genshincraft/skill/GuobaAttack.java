/*
 * Pyro skill: start adds one Guoba built from the caster's level and the caster. The cooldown is
 * 12 seconds, and unlike the bursts here it leaves the vision's gen field alone.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.Pyro;
import net.talrivel.genshincraft.entity.skill.Guoba;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Pyro skill that sets a Guoba in front of the caster.
 */
public class GuobaAttack extends ElementalSkill {
    /**
     * One shared icon id, genshincraft:skill/guoba_attack.
     */
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/guoba_attack");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        player.level().addFreshEntity(new Guoba(player.level(), player));
    }

    @Override
    public float getCD() {
        return 12;
    }

    @Override
    public Element getElement() {
        return Element.fromType(Element.Type.Pyro, 1);
    }

    @Override
    public Component getName() {
        // The brackets and the translated name share one color, since appended siblings inherit
        // the root literal's style; a new Pyro is made on each call only to read its color.
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Pyro().getColor()))
                .append(Component.translatable("item.genshincraft.guoba_attack"))
                .append("]");
    }
}
