/*
 * Targets FontManager with an empty mixin that adds no members or injections.
 */
package net.talrivel.genshincraft.mixin.integrity;

import net.minecraft.client.gui.font.FontManager;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(FontManager.class)
public class FontManagerGuard {
}
