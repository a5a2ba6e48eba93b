/*
 * Base block entity for multiblock cores: it keeps the positions of its structure's parts and a
 * formed flag, and saves both to NBT. Server-side instances register themselves in a shared static
 * set once their level is set. Removing any recorded part, or calling clear directly, unlinks
 * every part entity and resets the core to unformed.
 */
package net.talrivel.genshincraft.block.multi;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class MechanismCoreEntity extends BlockEntity {
    /**
     * Shared across every level; entries are added only in setLevel, and only on the server.
     */
    public static final Set<MechanismCoreEntity> listeners = new HashSet<>();

    /**
     * Positions of the matched structure blocks; a HashSet, so duplicates collapse and order is
     * not kept.
     */
    protected final Set<BlockPos> parts = new HashSet<>();

    protected boolean formed = false;

    public MechanismCoreEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Emptied first so that loading replaces the stored positions instead of merging with
        // stale ones.
        parts.clear();
        formed = tag.getBoolean("Formed");
        // Each part is an int array of x, y, z as written by NbtUtils.writeBlockPos, e.g. (10, 64,
        // -3) becomes [10, 64, -3]; a missing list reads as empty and a missing flag as false.
        tag.getList("Parts", Tag.TAG_INT_ARRAY).forEach(p -> {
            var pos = ((IntArrayTag) p).getAsIntArray();
            parts.add(new BlockPos(pos[0], pos[1], pos[2]));
        });
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putBoolean("Formed", formed);
        tag.put("Parts", parts.stream().map(NbtUtils::writeBlockPos).collect(Collectors.toCollection(ListTag::new)));
    }

    @Override
    public void setLevel(Level level) {
        super.setLevel(level);
        if (!level.isClientSide) listeners.add(this);
    }

    public void onPartRemove(Level level, BlockPos pos) {
        // Positions that are not recorded parts are ignored.
        if (parts.contains(pos)) clear(level);
    }

    public void clear(Level level) {
        for (var pos : parts) {
            // Positions whose block entity is gone or of another type are skipped, but they are
            // still dropped from parts below.
            if (level.getBlockEntity(pos) instanceof MechanismPartEntity mpe) mpe.core = null;
        }
        parts.clear();
        formed = false;
    }
}
