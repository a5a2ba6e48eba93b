/*
 * Draws a tooltip row made of an element icon with a text label to its right, acting as both the
 * tooltip data and the client-side renderer. renderImage draws a 10x10 icon at x, and renderText
 * draws the label starting 12 pixels to the right. Special derives its label, icon element and
 * gradient colours from an int mode constant, while CountLimit changes only the row height. The
 * two nested Component records hold a mode or an ItemStack, and every text-facing method on them
 * returns an empty value.
 */
package net.talrivel.genshincraft.render;

import java.util.List;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.item.element.ElementItem;
import net.talrivel.genshincraft.misc.Helper;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;
import org.joml.Vector4f;

@OnlyIn(Dist.CLIENT)
public sealed class ElementTooltip implements TooltipComponent, ClientTooltipComponent permits ElementTooltip.Special, ElementTooltip.CountLimit {
    /**
     * Mode codes 1 to 7 accepted by Special; any other int makes its constructor throw.
     */
    public static final int LUNAR_CHARGED = 1;
    public static final int LUNAR_BLOOM = 2;
    public static final int LUNAR_CRYSTALLIZE = 3;
    public static final int STELLAR_CONDUCT = 4;
    public static final int STELLAR_SWIRL = 5;
    public static final int STELLAR_CONDUCT_CRYO = 6;
    public static final int STELLAR_SWIRL_CRYO = 7;
    private final Element.Type type;
    protected final Component component;

    public ElementTooltip(Component component, Element.Type element) {
        this.component = component;
        this.type = element;
    }

    @Override
    public int getHeight() {
        return 12;
    }

    @Override
    public int getWidth(Font font) {
        // Reserves 12 pixels for the icon column plus the label width measured with
        // genshinFontWidth; a label 40 wide gives a row 52 wide.
        return 12 + font.genshinFontWidth(this.component);
    }

    @Override
    public void renderText(@NotNull Font font, int x, int y, @NotNull Matrix4f matrix4f, MultiBufferSource.BufferSource bufferSource) {
        var render = new Render();
        // The x + 12 offset keeps the label clear of the 10-pixel icon that renderImage draws at
        // x.
        render.pushText(font, this.component.getVisualOrderText(), x + 12, y, 0x333333, false, matrix4f, Font.DisplayMode.POLYGON_OFFSET, 0, LightTexture.FULL_BRIGHT);
        render.draw();
    }

    @Override
    public void renderImage(@NotNull Font font, int x, int y, GuiGraphics guiGraphics) {
        var render = new Render();
        // The icon sprite is found in the atlas from the element item's texture, and its
        // U0/V0/U1/V1 bounds map the whole sprite onto the quad.
        var image = render.atlas.apply(ElementItem.getTexture(this.type));
        var matrix4f = guiGraphics.pose().last().pose();
        // Dendro's icon is raised a full pixel and every other element's by 0.6; all icons are
        // 10x10.
        if (this.type == Element.Type.Dendro) render.push(matrix4f, x, y - 1, 10, 10, 0, image.getU0(), image.getV0(), image.getU1(), image.getV1());
        else render.push(matrix4f, x, y - 0.6F, 10, 10, 0, image.getU0(), image.getV0(), image.getU1(), image.getV1());
        render.draw();
    }

    /**
     * Label text, icon element and the two gradient end colours are all chosen from one mode code.
     */
    public static final class Special extends ElementTooltip {
        private final Vector4f start;
        private final Vector4f end;

        public Special(int mode) {
            // Java evaluates text(mode) before the switch, so an unknown mode throws
            // IllegalArgumentException there and the switch's default branch is never reached.
            super(text(mode), get(mode));
            // Lunar modes start the gradient at a mode-specific colour and end at a vector of all
            // ones; stellar modes do the reverse. Both Cryo variants end on the same colour value.
            switch (mode) {
                case LUNAR_CHARGED ->{
                    this.start = Helper.getRGBA(0xFFC57FF2);
                    this.end = new Vector4f(1, 1, 1, 1);
                }
                case LUNAR_BLOOM -> {
                    this.start = Helper.getRGBA(0xFF95FA88);
                    this.end = new Vector4f(1, 1, 1, 1);
                }
                case LUNAR_CRYSTALLIZE -> {
                    this.start = Helper.getRGBA(0xFFF2D258);
                    this.end = new Vector4f(1, 1, 1, 1);
                }
                case STELLAR_CONDUCT -> {
                    this.start = new Vector4f(1, 1, 1, 1);
                    this.end = Helper.getRGBA(0xFFBA99F6);
                }
                case STELLAR_CONDUCT_CRYO -> {
                    this.start = new Vector4f(1, 1, 1, 1);
                    this.end = Helper.getRGBA(0xFF7AE7E0);
                }
                case STELLAR_SWIRL -> {
                    this.start = new Vector4f(1, 1, 1, 1);
                    this.end = Helper.getRGBA(0xFF73F9CC);
                }
                case STELLAR_SWIRL_CRYO -> {
                    this.start = new Vector4f(1, 1, 1, 1);
                    this.end = Helper.getRGBA(0xFF7AE7E0);
                }
                default -> throw new AssertionError();
            }
        }

        /**
         * Each Cryo variant shows the Cryo icon but the same label as its non-Cryo counterpart, as
         * text() shows.
         */
        private static Element.Type get(int mode) {
            return switch (mode) {
                case LUNAR_CHARGED, STELLAR_CONDUCT -> Element.Type.Electro;
                case LUNAR_BLOOM -> Element.Type.Dendro;
                case LUNAR_CRYSTALLIZE -> Element.Type.Geo;
                case STELLAR_SWIRL -> Element.Type.Anemo;
                case STELLAR_CONDUCT_CRYO, STELLAR_SWIRL_CRYO -> Element.Type.Cryo;
                default -> throw new IllegalArgumentException("Invalid mode " + mode);
            };
        }

        private static Component text(int mode) {
            var result = switch (mode) {
                case LUNAR_CHARGED -> Component.translatable("tooltip.element.special.lunar_charged");
                case LUNAR_BLOOM -> Component.translatable("tooltip.element.special.lunar_bloom");
                case LUNAR_CRYSTALLIZE -> Component.translatable("tooltip.element.special.lunar_crystallize");
                case STELLAR_CONDUCT, STELLAR_CONDUCT_CRYO -> Component.translatable("tooltip.element.special.stellar_conduct");
                case STELLAR_SWIRL, STELLAR_SWIRL_CRYO -> Component.translatable("tooltip.element.special.stellar_swirl");
                default -> throw new IllegalArgumentException("Invalid mode " + mode);
            };
            // setStyle swaps the translatable's style for one that sets only the GenshinFont8x
            // font.
            return result.setStyle(Style.EMPTY.withFont(Fonts.GenshinFont8x));
        }

        @Override
        public void renderText(@NotNull Font font, int x, int y, @NotNull Matrix4f matrix4f, MultiBufferSource.BufferSource bufferSource) {
            var render = new Render();
            // Same position as the base label, but drawn as a gradient from start to end instead
            // of a single colour.
            render.pushGradientText(font, this.component.getVisualOrderText(), x + 12, y, start, end, false, matrix4f, 0, LightTexture.FULL_BRIGHT, 1);
            render.draw();
        }
    }

    /**
     * Draws exactly like the base row but reports a height of 14 rather than 12, leaving 2 extra
     * pixels below it.
     */
    public static final class CountLimit extends ElementTooltip {
        public CountLimit(Component component, Element.Type element) {
            super(component, element);
        }

        @Override
        public int getHeight() {
            return 14;
        }
    }

    /**
     * Carries only a mode code; its style, contents, siblings and visual text are all empty, so it
     * renders no text by itself.
     */
    public record SpecialComponent(int mode) implements Component {
        @Override
        public @NotNull Style getStyle() {
            return Style.EMPTY;
        }

        @Override
        public @NotNull ComponentContents getContents() {
            return PlainTextContents.create("");
        }

        @Override
        public @NotNull List<Component> getSiblings() {
            return List.of();
        }

        @Override
        public @NotNull FormattedCharSequence getVisualOrderText() {
            return FormattedCharSequence.EMPTY;
        }
    }

    /**
     * Carries only an ItemStack; like SpecialComponent, every text-facing method returns an empty
     * value.
     */
    public record ElementComponent(ItemStack stack) implements Component {
        @Override
        public @NotNull Style getStyle() {
            return Style.EMPTY;
        }

        @Override
        public @NotNull ComponentContents getContents() {
            return PlainTextContents.create("");
        }

        @Override
        public @NotNull List<Component> getSiblings() {
            return List.of();
        }

        @Override
        public @NotNull FormattedCharSequence getVisualOrderText() {
            return FormattedCharSequence.EMPTY;
        }
    }
}
