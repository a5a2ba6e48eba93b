// Stand-in for Minecraft's net.minecraft.world.entity.decoration.ArmorStand (plain stand with a marker flag).
package net.minecraft.world.entity.decoration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    private boolean marker;

    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
        super(type, level);
    }

    public boolean isMarker() {
        return marker;
    }

    public void setMarker(boolean marker) {
        this.marker = marker;
    }

    @Override
    public boolean isPickable() {
        return super.isPickable() && !marker;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Only the marker flag is saved; Minecraft's stand also saves its pose, size, arms and
        // base-plate flags.
        tag.putBoolean("Marker", marker);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        marker = tag.getBoolean("Marker");
    }
}
