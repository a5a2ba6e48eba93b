/*
 * Geo burst: start adds six StarshatterGem entities for the caster at evenly spaced angles, then
 * sets gen on the stack's VisionContent to zero. Its 12 second cooldown and 40 energy cost are the
 * lowest of the bursts in this package.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.VisionContent;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.Geo;
import net.talrivel.genshincraft.entity.skill.StarshatterGem;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Geo burst that fires six StarshatterGem from around the caster.
 */
public class Starshatter extends ElementalBurst {
    /**
     * One shared id, genshincraft:skill/starshatter.
     */
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/starshatter");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        // 1.0471976F is π/3 radians, so i = 0 to 5 gives 0 and about 1.047, 2.094, 3.142, 4.189
        // and 5.236, a sixth of a turn apart.
        for (int i = 0; i < 6; i++)
            player.level().addFreshEntity(new StarshatterGem(player.level(), player, i * 1.0471976F));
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
        return Element.fromType(Element.Type.Geo, 1);
    }

    @Override
    public Component getName() {
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Geo().getColor()))
                .append(Component.translatable("item.genshincraft.starshatter"))
                .append("]");
    }
}
