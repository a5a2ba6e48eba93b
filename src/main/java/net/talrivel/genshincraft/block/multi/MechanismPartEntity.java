package net.talrivel.genshincraft.block.multi;

import net.talrivel.genshincraft.block.GenshinBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block entity of a mechanism brick. It only remembers the core of the structure the brick belongs
 * to, so that using the brick can be forwarded to that core.
 */
public class MechanismPartEntity extends BlockEntity {
    /**
     * Bound only to mechanism_brick; build(null) passes no data-fixer type.
     */
    public static final BlockEntityType<MechanismPartEntity> Type = BlockEntityType.Builder.of(MechanismPartEntity::new, GenshinBlocks.mechanism_brick).build(null);

    /**
     * Position of the linked core, or null while the brick is not part of a formed structure. The
     * core sets it when it matches the brick and clears it when the structure is torn down.
     */
    public BlockPos core;

    public MechanismPartEntity(BlockPos pos, BlockState state) {
        super(Type, pos, state);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Stored as an x, y, z int array, the same way the core stores its parts. A missing entry
        // leaves the brick unlinked.
        if (tag.contains("Core", Tag.TAG_INT_ARRAY)) {
            var pos = tag.getIntArray("Core");
            core = new BlockPos(pos[0], pos[1], pos[2]);
        } else core = null;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (core != null) tag.put("Core", NbtUtils.writeBlockPos(core));
    }
}
