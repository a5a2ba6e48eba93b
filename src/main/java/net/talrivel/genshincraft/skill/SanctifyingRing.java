/*
 * Electro skill: start adds one SanctifyingRingEntity for the caster and nothing more. Its 15
 * second cooldown is longer than that of the other skills here, and it does not reset gen.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.element.Electro;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.entity.skill.SanctifyingRingEntity;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Electro skill that gives the caster a SanctifyingRingEntity.
 */
public class SanctifyingRing extends ElementalSkill {
    /**
     * Static and shared; it resolves to genshincraft:skill/sanctifying_ring.
     */
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/sanctifying_ring");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        player.level().addFreshEntity(new SanctifyingRingEntity(player.level(), player));
    }

    @Override
    public float getCD() {
        return 15;
    }

    @Override
    public Element getElement() {
        return Element.fromType(Element.Type.Electro, 1);
    }

    @Override
    public Component getName() {
        // Builds "[name]" in the Electro color; appended siblings take the root literal's style,
        // so one color covers all three parts.
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Electro().getColor()))
                .append(Component.translatable("item.genshincraft.sanctifying_ring"))
                .append("]");
    }
}
