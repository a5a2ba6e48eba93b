/*
 * Targets Language with an empty mixin at the highest priority, adding no members or injections.
 */
package net.talrivel.genshincraft.mixin.integrity;

import net.minecraft.locale.Language;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = Language.class, priority = Integer.MAX_VALUE)
public class LanguageGuard {
}
