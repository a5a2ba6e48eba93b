/*
 * Targets ClientLanguage with an empty mixin at the highest priority, adding no members or
 * injections.
 */
package net.talrivel.genshincraft.mixin.integrity;

import net.minecraft.client.resources.language.ClientLanguage;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = ClientLanguage.class, priority = Integer.MAX_VALUE)
public class ClientLanguageGuard {
}
