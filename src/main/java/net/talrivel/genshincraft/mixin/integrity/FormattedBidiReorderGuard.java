/*
 * Targets FormattedBidiReorder with an empty mixin at the highest priority, adding no members or
 * injections.
 */
package net.talrivel.genshincraft.mixin.integrity;

import net.minecraft.client.resources.language.FormattedBidiReorder;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = FormattedBidiReorder.class, priority = Integer.MAX_VALUE)
public class FormattedBidiReorderGuard {
}
