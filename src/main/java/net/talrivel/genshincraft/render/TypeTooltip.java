/*
 * Serves as both the tooltip data and its client-side renderer for a one-line type label: a 10×10
 * atlas sprite, with gradient-coloured translated text 12 pixels to its right. The constructor
 * uses icon 0 or 1 to pick the translation key, the gradient start colour, the gradient parameter
 * and the sprite, and the gradient always ends in white. renderImage and renderText each create
 * their own Render, queue their quad or glyphs, and flush them with draw. The nested TypeComponent
 * is a chat Component with an empty style, empty contents, no siblings and no text, and it only
 * carries an ItemStack and an icon index.
 */
package net.talrivel.genshincraft.render;

import java.util.List;

import net.talrivel.genshincraft.misc.Helper;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;
import org.joml.Vector4f;

@OnlyIn(Dist.CLIENT)
public class TypeTooltip implements TooltipComponent, ClientTooltipComponent {
    private static final ResourceLocation quantum = ResourceLocation.fromNamespaceAndPath("genshincraft", "custom/quantum");
    private static final ResourceLocation imaginary = ResourceLocation.fromNamespaceAndPath("genshincraft", "custom/imaginary");
    private final Component component;
    private final ResourceLocation texture;
    private final Vector4f start;
    private final Vector4f end;
    private final float grad;

    /**
     * Only icon 0 or 1 is accepted; any other value throws IllegalArgumentException before any
     * field is set. Each branch assigns start and grad inside the switch, which keeps those final
     * fields definitely assigned.
     */
    public TypeTooltip(int icon) {
        this.component = switch (icon) {
            case 0 -> {
                this.start = Helper.getRGBA(-11581506);
                this.grad = 0.3f;
                yield Component.translatable("tooltip.type.quantum").setStyle(Style.EMPTY.withFont(Fonts.GenshinFont8x));
            }
            case 1 -> {
                this.start = Helper.getRGBA(-729547);
                this.grad = 0.5f;
                yield Component.translatable("tooltip.type.imaginary").setStyle(Style.EMPTY.withFont(Fonts.GenshinFont8x));
            }
            default -> throw new IllegalArgumentException("Invalid icon value: " + icon);
        };
        this.texture = switch (icon) {
            case 0 -> quantum;
            case 1 -> imaginary;
            // Unreachable, because the first switch has already thrown for any icon other than 0
            // or 1.
            default -> throw new AssertionError();
        };
        // The single-argument Vector4f constructor sets all four components to 1, so every
        // gradient ends at opaque white.
        this.end = new Vector4f(1);
    }

    @Override
    public int getHeight() {
        return 12;
    }

    @Override
    public int getWidth(Font font) {
        // The width is the 12-pixel icon column plus the label width measured by genshinFontWidth,
        // which matches the x + 12 text offset in renderText; a 40-pixel label gives 52.
        return 12 + font.genshinFontWidth(component);
    }

    @Override
    public void renderText(Font font, int x, int y, Matrix4f matrix4f, MultiBufferSource.BufferSource bufferSource) {
        var render = new Render();
        render.pushGradientText(font, component.getVisualOrderText(), x + 12, y, start, end, false, matrix4f, 0, 15728880, grad);
        render.draw();
    }

    @Override
    public void renderImage(Font font, int x, int y, GuiGraphics guiGraphics) {
        var render = new Render();
        var sprite = render.atlas.apply(texture);
        // The sprite is drawn 10×10 at x, lifted 0.6 pixels, using the sprite's own UV bounds
        // inside the atlas.
        render.push(guiGraphics.pose().last().pose(), x, y - 0.6F, 10, 10, 0, sprite.getU0(), sprite.getV0(), sprite.getU1(), sprite.getV1());
        render.draw();
    }

    /**
     * Carries a stack and an icon index, and the one-argument constructor uses icon 0. Because its
     * contents are empty and its visual text is EMPTY, it adds no visible characters when shown as
     * a chat component.
     */
    public record TypeComponent(ItemStack stack, int icon) implements net.minecraft.network.chat.Component {
        public TypeComponent(ItemStack stack) {
            this(stack, 0);
        }

        @Override
        @NotNull
        public Style getStyle() {
            return Style.EMPTY;
        }

        @Override
        @NotNull
        public ComponentContents getContents() {
            return PlainTextContents.create("");
        }

        @Override
        @NotNull
        public List<Component> getSiblings() {
            return List.of();
        }

        @Override
        @NotNull
        public FormattedCharSequence getVisualOrderText() {
            return FormattedCharSequence.EMPTY;
        }
    }
}
