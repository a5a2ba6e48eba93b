// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity (a dropped item stack).
package net.minecraft.world.entity.item;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int age;
    private int pickupDelay;
    @Nullable
    private UUID thrower;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
        setYRot(random.nextFloat() * 360.0F);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.random.nextDouble() * 0.2 - 0.1, 0.2, level.random.nextDouble() * 0.2 - 0.1);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setDeltaMovement(dx, dy, dz);
        setItem(stack);
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack stack) {
        item = stack;
    }

    public void setPickUpDelay(int delay) {
        pickupDelay = delay;
    }

    public void setThrower(Entity entity) {
        thrower = entity.getUUID();
    }

    @Override
    protected double getDefaultGravity() {
        return 0.04;
    }

    @Override
    public void tick() {
        if (item.isEmpty()) {
            discard();
            return;
        }
        super.tick();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        applyGravity();
        move(MoverType.SELF, getDeltaMovement());
        // Flat 0.98 damping; on the ground Minecraft's item uses block friction and halves and
        // reverses downward speed.
        setDeltaMovement(getDeltaMovement().multiply(0.98, 0.98, 0.98));
        if (age != -32768) age++;
        // No merging with nearby items or fluid handling here, unlike Minecraft's tick.
        if (!level().isClientSide && age >= 6000) discard();
    }

    @Override
    public Component getName() {
        return item.getHoverName();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Health is not saved in this stub; Minecraft's item saves it too.
        tag.putInt("Age", age);
        tag.putInt("PickupDelay", pickupDelay);
        if (thrower != null) tag.putUUID("Thrower", thrower);
        if (!item.isEmpty()) tag.put("Item", item.saveOptional(registryAccess()));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        age = tag.getInt("Age");
        pickupDelay = tag.getInt("PickupDelay");
        if (tag.hasUUID("Thrower")) thrower = tag.getUUID("Thrower");
        setItem(ItemStack.parseOptional(registryAccess(), tag.getCompound("Item")));
        if (item.isEmpty()) discard();
    }
}
