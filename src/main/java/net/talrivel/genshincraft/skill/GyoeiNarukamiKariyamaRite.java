/*
 * Electro burst: start adds a single ElectroEnergyField owned by the caster, then zeroes gen on
 * the stack's VisionContent, which it finds through GenshinComponents.VISION with
 * VisionContent.EMPTY as the fallback. The cooldown is 15 seconds and the energy cost is 60.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.VisionContent;
import net.talrivel.genshincraft.element.Electro;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.entity.skill.ElectroEnergyField;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Electro burst that opens an ElectroEnergyField where the caster stands.
 */
public class GyoeiNarukamiKariyamaRite extends ElementalBurst {
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/gyoei_narukami_kariyama_rite");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        player.level().addFreshEntity(new ElectroEnergyField(player.level(), player));
        // Runs after the spawn; only the bursts in this package reset gen, and the skills do not.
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
        // Element.fromType builds a new Element on each call, which Talent requires because
        // callers change the element in place.
        return Element.fromType(Element.Type.Electro, 1);
    }

    @Override
    public Component getName() {
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Electro().getColor()))
                .append(Component.translatable("item.genshincraft.gyoei_narukami_kariyama_rite"))
                .append("]");
    }
}
