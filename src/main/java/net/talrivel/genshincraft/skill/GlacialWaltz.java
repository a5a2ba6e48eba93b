/*
 * Cryo burst: start spawns three GlacialWaltzIce entities for the caster at angles 0, 2π/3 and
 * 4π/3 radians, then sets gen on the stack's VisionContent to zero. The other methods return a
 * fixed cooldown, energy cost, element, icon and colored name.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.VisionContent;
import net.talrivel.genshincraft.element.Cryo;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.entity.skill.GlacialWaltzIce;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Cryo burst that sets three GlacialWaltzIce circling the caster, a third of a turn apart.
 */
public class GlacialWaltz extends ElementalBurst {
    /**
     * Built once and shared by every instance; it resolves to genshincraft:skill/glacial_waltz.
     */
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/glacial_waltz");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        // 2.0943952F is 2π/3 radians, so i = 0, 1, 2 gives 0, about 2.094 and about 4.189, a third
        // of a turn apart.
        for (int i = 0; i < 3; i++)
            player.level().addFreshEntity(new GlacialWaltzIce(player.level(), player, i * 2.0943952F));
        // Changes gen in place on the component object rather than setting a new component.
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
        return Element.fromType(Element.Type.Cryo, 1);
    }

    @Override
    public Component getName() {
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Cryo().getColor()))
                .append(Component.translatable("item.genshincraft.glacial_waltz"))
                .append("]");
    }
}
