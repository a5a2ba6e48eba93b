// Stand-in for Minecraft's net.minecraft.world.entity.Mob (plain state, no game logic).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

public class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    protected PathNavigation navigation;
    private final Sensing sensing;
    @Nullable
    private LivingEntity target;
    protected int xpReward;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = createNavigation(level);
        this.sensing = new Sensing(this);
        if (level != null && !level.isClientSide) registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_KNOCKBACK);
    }

    protected void registerGoals() {
    }

    protected PathNavigation createNavigation(Level level) {
        return new GroundPathNavigation(this, level);
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public Sensing getSensing() {
        return sensing;
    }

    @Nullable
    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData) {
        return spawnData;
    }

    @Override
    protected void serverAiStep() {
        // Move, look and jump controls are not ticked here, unlike Minecraft's server AI step.
        sensing.tick();
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
    }

    /**
     * Day is taken as the first half of game time modulo 24000, and sky view, light level, rain
     * and random chance are ignored; Minecraft checks all of those.
     */
    protected boolean isSunBurnTick() {
        long time = level().getGameTime() % 24000L;
        return time < 12000L && !isInWaterOrBubble() && !fireImmune();
    }

    public boolean checkSpawnObstruction(LevelReader level) {
        AABB box = getBoundingBox();
        for (int x = Mth.floor(box.minX); x <= Mth.floor(box.maxX); x++) {
            for (int y = Mth.floor(box.minY); y <= Mth.floor(box.maxY); y++) {
                for (int z = Mth.floor(box.minZ); z <= Mth.floor(box.maxZ); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (level.getBlockState(pos).blocksMotion() || !level.getFluidState(pos).isEmpty()) return false;
                }
            }
        }
        return true;
    }

    protected AABB getAttackBoundingBox() {
        return getBoundingBox().inflate(Math.sqrt(2.04) - 0.6, 0.0, Math.sqrt(2.04) - 0.6);
    }

    public boolean doHurtTarget(Entity entity) {
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        boolean hurt = entity.hurt(damageSources().mobAttack(this), damage);
        if (hurt) {
            float knockback = (float) getAttributeValue(Attributes.ATTACK_KNOCKBACK);
            if (knockback > 0.0F && entity instanceof LivingEntity living) {
                living.knockback(knockback * 0.5F, Mth.sin(getYRot() * Mth.DEG_TO_RAD), -Mth.cos(getYRot() * Mth.DEG_TO_RAD));
                setDeltaMovement(getDeltaMovement().multiply(0.6, 1.0, 0.6));
            }
        }
        return hurt;
    }

    public void lookAt(Entity entity, float maxYRotIncrease, float maxXRotIncrease) {
        double dx = entity.getX() - getX();
        double dz = entity.getZ() - getZ();
        double dy = entity.getEyeY() - getEyeY();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Math.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F;
        float pitch = (float) -(Math.atan2(dy, horizontal) * Mth.RAD_TO_DEG);
        setXRot(rotlerp(getXRot(), pitch, maxXRotIncrease));
        setYRot(rotlerp(getYRot(), yaw, maxYRotIncrease));
    }

    private static float rotlerp(float from, float to, float max) {
        float delta = Mth.wrapDegrees(to - from);
        return from + Mth.clamp(delta, -max, max);
    }

    @Nullable
    protected SoundEvent getAmbientSound() {
        return null;
    }
}
