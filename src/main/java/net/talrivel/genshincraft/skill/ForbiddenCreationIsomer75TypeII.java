/*
 * Implements an Anemo elemental burst that attaches a BigAnemoButterfly for the caster, plays a
 * sound and zeroes gen on the vision data of the item used. Its energy cost of 80 is the highest
 * among the bursts here, and its cooldown is 20. It shares the Anemo descriptor and colour with
 * AstableAnemohypostasisCreation6308.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.VisionContent;
import net.talrivel.genshincraft.element.Anemo;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.entity.skill.BigAnemoButterfly;
import net.talrivel.genshincraft.sound.GenshinSounds;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

public class ForbiddenCreationIsomer75TypeII extends ElementalBurst {
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/forbidden_creation_isomer75_typeii");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        // Same attach pattern as AstableAnemohypostasisCreation6308, with the larger butterfly
        // entity.
        new BigAnemoButterfly(player.level(), player).attach();
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), GenshinSounds.DINGCA, SoundSource.PLAYERS, 1, 1);
        // The gen reset comes after the entity and sound, as in the other bursts; with no vision
        // component the write goes to VisionContent.EMPTY.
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
        return Element.fromType(Element.Type.Anemo, 1);
    }

    @Override
    public Component getName() {
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Anemo().getColor()))
                .append(Component.translatable("item.genshincraft.forbidden_creation_isomer75_typeii"))
                .append("]");
    }
}
