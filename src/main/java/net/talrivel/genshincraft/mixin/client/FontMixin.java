/*
 * Gives each Font a second StringSplitter, built once at the end of construction and returned
 * through IGenshinFont. It measures each code point with the font set named by that character's
 * style. It uses the bold or regular glyph advance and the same fishy-glyph filter flag the font
 * was created with.
 */
package net.talrivel.genshincraft.mixin.client;

import java.util.function.Function;

import net.talrivel.genshincraft.interfaces.IGenshinFont;
import net.minecraft.client.StringSplitter;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Font.class)
public abstract class FontMixin implements IGenshinFont {
	@Unique
	private StringSplitter splitter;

	@Inject(method = "<init>", at = @At("TAIL"))
	private void init(Function<ResourceLocation, FontSet> function, boolean filterFishyGlyphs, CallbackInfo ci) {
		// Calls getFontSet for every measured code point rather than holding one font set.
		splitter = new StringSplitter((codePoint, style) -> getFontSet(style.getFont()).getGlyphInfo(codePoint, filterFishyGlyphs).getAdvance(style.isBold()));
	}

	@Override
	public StringSplitter genshinFontSplitter() {
		return splitter;
	}

	/**
	 * Shadows Font's own lookup from a font name to its FontSet, which the splitter lambda calls.
	 */
	@Shadow
	public abstract FontSet getFontSet(ResourceLocation server);
}
