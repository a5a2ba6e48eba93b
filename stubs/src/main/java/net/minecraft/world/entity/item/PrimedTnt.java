// Stand-in for Minecraft's net.minecraft.world.entity.item.PrimedTnt (lit TNT that explodes when its fuse runs out).
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import org.jetbrains.annotations.Nullable;

public class PrimedTnt extends Entity {
    /**
     * A plain calculator here; Minecraft's version keeps the explosion from breaking nether portal
     * blocks.
     */
    protected static final ExplosionDamageCalculator USED_PORTAL_DAMAGE_CALCULATOR = new ExplosionDamageCalculator();
    @Nullable
    private LivingEntity owner;
    protected boolean usedPortal;
    private int fuse = 80;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    public PrimedTnt(Level level, double x, double y, double z, @Nullable LivingEntity owner) {
        this(EntityType.TNT, level);
        setPos(x, y, z);
        double angle = level.random.nextDouble() * Math.PI * 2.0;
        setDeltaMovement(-Math.sin(angle) * 0.02, 0.2, -Math.cos(angle) * 0.02);
        xo = x;
        yo = y;
        zo = z;
        this.owner = owner;
    }

    @Override
    protected double getDefaultGravity() {
        return 0.04;
    }

    @Override
    public void tick() {
        super.tick();
        applyGravity();
        move(MoverType.SELF, getDeltaMovement());
        // No ground friction here; Minecraft's TNT scales by 0.7 sideways and bounces at half
        // speed on landing.
        setDeltaMovement(getDeltaMovement().multiply(0.98, 0.98, 0.98));
        if (--fuse <= 0) {
            discard();
            if (!level().isClientSide) explode();
        }
    }

    protected void explode() {
        level().explode(this, Explosion.getDefaultDamageSource(level(), this), usedPortal ? USED_PORTAL_DAMAGE_CALCULATOR : null, getX(), getY(0.0625), getZ(), 4.0F, false, Level.ExplosionInteraction.TNT);
    }

    @Nullable
    public LivingEntity getOwner() {
        return owner;
    }

    public int getFuse() {
        return fuse;
    }

    public void setFuse(int fuse) {
        this.fuse = fuse;
    }

    @Nullable
    @Override
    public Entity changeDimension(DimensionTransition transition) {
        Entity entity = super.changeDimension(transition);
        if (entity instanceof PrimedTnt tnt) tnt.usedPortal = true;
        return entity;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Stored as an int here; Minecraft writes the fuse as a short.
        tag.putInt("fuse", fuse);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        fuse = tag.getInt("fuse");
    }
}
