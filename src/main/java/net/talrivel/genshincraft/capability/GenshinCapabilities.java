/*
 * Registers two entity capabilities that take no context (Void), keyed genshincraft:element for
 * ElementHandler and genshincraft:boss_bar for IBossBarRender.
 */
package net.talrivel.genshincraft.capability;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.EntityCapability;

public class GenshinCapabilities {
    public static EntityCapability<ElementHandler, Void> ELEMENT_ENTITY = EntityCapability.createVoid(ResourceLocation.fromNamespaceAndPath("genshincraft", "element"), ElementHandler.class);
    public static EntityCapability<IBossBarRender, Void> BOSS_BAR = EntityCapability.createVoid(ResourceLocation.fromNamespaceAndPath("genshincraft", "boss_bar"), IBossBarRender.class);
}
