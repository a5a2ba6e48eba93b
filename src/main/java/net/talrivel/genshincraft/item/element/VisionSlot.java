/*
 * A slot type for visions that only forwards to Slot's constructor and declares a texture location
 * named for an empty vision.
 */
package net.talrivel.genshincraft.item.element;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;

public class VisionSlot extends Slot {
    protected static final ResourceLocation EMPTY_VISION = ResourceLocation.fromNamespaceAndPath("genshincraft", "item/empty_vision");

    public VisionSlot(Container container, int slot, int x, int y) {
        super(container, slot, x, y);
    }
}
