/*
 * Stores a portal block's target dimension and color, saving both to disk but sending only the
 * color to clients. setData updates both fields, marks the entity for saving and pushes an update.
 * That update's packet carries the color-only tag from getUpdateTag, and onDataPacket applies it
 * on the client. getTarget resolves the stored key to a ServerLevel and works only on the server.
 */
package net.talrivel.genshincraft.block;

import net.talrivel.genshincraft.data.PortalEntry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class PlanePortalEntity extends BlockEntity {
    public static final BlockEntityType<PlanePortalEntity> Type = BlockEntityType.Builder.of(PlanePortalEntity::new, GenshinBlocks.plane_portal).build(null);

    private ResourceKey<Level> target;
    private int color;

    public PlanePortalEntity(BlockPos pos, BlockState blockState) {
        super(Type, pos, blockState);
    }

    @Override
    protected void loadAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider provider) {
        super.loadAdditional(tag, provider);
        // A missing color reads as 0. A missing target leaves the field as it was.
        color = tag.getInt("color");
        if (tag.contains("target", Tag.TAG_STRING)) {
            target = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("target")));
        }
    }

    @Override
    protected void saveAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider provider) {
        super.saveAdditional(tag, provider);
        tag.putInt("color", color);
        // A portal with no target writes no key, and loadAdditional then reads it back as absent.
        if (target != null) {
            tag.putString("target", target.location().toString());
        }
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet, HolderLookup.Provider provider) {
        color = packet.getTag().getInt("color");
        if (level == null) return;
        // This marks the block for re-rendering on the client so the new color shows.
        level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
    }

    @Override
    public @NotNull CompoundTag getUpdateTag(HolderLookup.@NotNull Provider provider) {
        // Only the color is sent, so clients never receive the target.
        var tag = new CompoundTag();
        tag.putInt("color", color);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    public void setData(PortalEntry data) {
        target = data.dimension();
        color = data.color();
        setChanged();
        if (level == null) return;
        level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
    }

    public ServerLevel getTarget() {
        if (level instanceof ServerLevel serverLevel) {
            // The server returns null when no level is loaded for the key.
            return serverLevel.getServer().getLevel(target);
        }
        return null;
    }

    public int getColor() {
        return color;
    }
}
