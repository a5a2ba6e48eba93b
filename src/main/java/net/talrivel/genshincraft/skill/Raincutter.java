/*
 * Hydro burst: start adds one RaincutterSword built from the caster and the caster's level, then
 * zeroes gen on the stack's VisionContent. The 20 second cooldown and 80 energy cost are
 * constants.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.VisionContent;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.Hydro;
import net.talrivel.genshincraft.entity.skill.RaincutterSword;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Hydro burst that gives the caster a RaincutterSword.
 */
public class Raincutter extends ElementalBurst {
    /**
     * Static, so the id genshincraft:skill/raincutter is made once.
     */
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/raincutter");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        player.level().addFreshEntity(new RaincutterSword(player.level(), player));
        // Changes the stored VisionContent directly; skills such as SanctifyingRing leave gen as
        // it is.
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
        // Returns a fresh Element on each call, because callers change the one they get.
        return Element.fromType(Element.Type.Hydro, 1);
    }

    @Override
    public Component getName() {
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Hydro().getColor()))
                .append(Component.translatable("item.genshincraft.raincutter"))
                .append("]");
    }
}
