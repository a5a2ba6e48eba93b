/*
 * An item entity copy for masterless vision stacks, whose activate swaps the stack for its
 * activated result.
 */
package net.talrivel.genshincraft.entity.misc;

import net.talrivel.genshincraft.item.element.MasterlessVisionItem;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;

public class VisionItemEntity extends ItemEntity {

    byte charge = 0;

    public VisionItemEntity(ItemEntity itemEntity) {
        super(EntityType.ITEM, itemEntity.level());
        // Copies the source's saved state, stack included, into a new plain item entity.
        this.load(itemEntity.saveWithoutId(new CompoundTag()));
    }

    void activate() {
        this.setItem(((MasterlessVisionItem) this.getItem().getItem()).activate(this.getItem()));
    }
}
