/*
 * Shared base for the element items. Using one on the server opens the elemental infusion menu for
 * the stack, while the client only returns the default result of Item.use. Static helpers map an
 * Element.Type to its texture, its translated infusion tooltip and its packed color. Each helper
 * throws IllegalArgumentException for any type outside the seven it handles. Subclasses supply the
 * name color and an element ordinal, and the int overload of getElementColor turns such an ordinal
 * back into a type.
 */
package net.talrivel.genshincraft.item.element;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.gui.ElementalInfusionGuiProvider;
import net.talrivel.genshincraft.gui.ElementalInfusionMenu;
import net.talrivel.genshincraft.interfaces.ICustomNameColor;
import net.talrivel.genshincraft.render.Fonts;
import net.talrivel.genshincraft.render.Render;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public abstract class ElementItem extends Item implements ICustomNameColor, ElementalInfusionMenu.BlockedItem {
    protected ElementItem(Properties properties) {
        super(properties);
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> use(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand hand) {
        // For a plain Item, super.use passes back the stack held in that hand, so that is the
        // stack handed to the menu provider.
        var result = super.use(level, player, hand);
        // The menu is opened only for a ServerPlayer, so the client side does not open its own
        // copy.
        if (player instanceof ServerPlayer) {
            ItemStack stack = result.getObject();
            player.openMenu(new ElementalInfusionGuiProvider(stack));
        }
        return result;
    }

    /**
     * Returns an Element.Type ordinal. The value only means something as an index into
     * Element.Type.values(), which is how getElementColor(int) reads it.
     */
    public abstract int getElementType();

    public static ResourceLocation getTexture(Element.Type type) {
        return switch (type) {
            case Pyro -> Render.pyro_element;
            case Hydro -> Render.hydro_element;
            case Electro -> Render.electro_element;
            case Cryo -> Render.cryo_element;
            case Anemo -> Render.anemo_element;
            case Geo -> Render.geo_element;
            case Dendro -> Render.dendro_element;
            // Types other than these seven have no texture, so this fails instead of returning
            // null.
            default -> throw new IllegalArgumentException(type.toString());
        };
    }

    /**
     * Each branch puts the element's translated item name into the shared element_infusion
     * message. It then styles the message with that element's color and the GenshinFont8x font.
     * Only the name key differs between branches.
     */
    public static Component getTooltip(Element.Type type) {
        return switch (type) {
            case Pyro ->
                    Component.translatable("tooltip.element_infusion", Component.translatable("item.genshincraft.pyro")).setStyle(Style.EMPTY.withColor(getElementColor(type)).withFont(Fonts.GenshinFont8x));
            case Hydro ->
                    Component.translatable("tooltip.element_infusion", Component.translatable("item.genshincraft.hydro")).setStyle(Style.EMPTY.withColor(getElementColor(type)).withFont(Fonts.GenshinFont8x));
            case Electro ->
                    Component.translatable("tooltip.element_infusion", Component.translatable("item.genshincraft.electro")).setStyle(Style.EMPTY.withColor(getElementColor(type)).withFont(Fonts.GenshinFont8x));
            case Cryo ->
                    Component.translatable("tooltip.element_infusion", Component.translatable("item.genshincraft.cryo")).setStyle(Style.EMPTY.withColor(getElementColor(type)).withFont(Fonts.GenshinFont8x));
            case Anemo ->
                    Component.translatable("tooltip.element_infusion", Component.translatable("item.genshincraft.anemo")).setStyle(Style.EMPTY.withColor(getElementColor(type)).withFont(Fonts.GenshinFont8x));
            case Geo ->
                    Component.translatable("tooltip.element_infusion", Component.translatable("item.genshincraft.geo")).setStyle(Style.EMPTY.withColor(getElementColor(type)).withFont(Fonts.GenshinFont8x));
            case Dendro ->
                    Component.translatable("tooltip.element_infusion", Component.translatable("item.genshincraft.dendro")).setStyle(Style.EMPTY.withColor(getElementColor(type)).withFont(Fonts.GenshinFont8x));
            default -> throw new IllegalArgumentException(type.toString());
        };
    }

    /**
     * Returns a packed int color for each element, with the values used exactly as written. The
     * default branch throws for any other type.
     */
    public static int getElementColor(Element.Type type) {
        return switch (type) {
            case Pyro -> 1727965036;
            case Hydro -> 1712758732;
            case Electro -> 1721460420;
            case Cryo -> 1719330784;
            case Anemo -> 1718876620;
            case Geo -> 1727189592;
            case Dendro -> 1721027602;
            default -> throw new IllegalArgumentException(type.toString());
        };
    }

    /**
     * Turns an ordinal from getElementType back into a type, so Geo's ordinal yields Geo's color.
     * An ordinal outside values() throws ArrayIndexOutOfBoundsException before the switch is
     * reached.
     */
    public static int getElementColor(int type) {
        return getElementColor(Element.Type.values()[type]);
    }
}
