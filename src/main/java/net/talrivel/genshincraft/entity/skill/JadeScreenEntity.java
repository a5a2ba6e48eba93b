/*
 * Places a large screen that does two jobs on the server. On its first tick it deals one burst to
 * ElementDamageAble targets around it and spawns energy if any were hit. On every tick it removes
 * projectiles inside its own 3 x 3 x 3 box. After its age limit it discards itself.
 */
package net.talrivel.genshincraft.entity.skill;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.SkillDamageSource;
import net.talrivel.genshincraft.entity.misc.ElementalParticle;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.item.GenshinItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Screen 2 blocks ahead of the caster, facing their way, for 600 ticks. Its first tick deals 230%
 * Geo skill damage within 3 blocks; projectiles of anyone but the caster that enter it are
 * destroyed.
 */
public class JadeScreenEntity extends Entity implements BypassEntity {
    /**
     * The 3 x 3 size is both the projectile-catching volume and the base of the first-tick burst
     * box.
     */
    private static final EntityType<JadeScreenEntity> Type = EntityType.Builder.<JadeScreenEntity>of(JadeScreenEntity::new, MobCategory.MISC).sized(3f, 3f).updateInterval(1).fireImmune().noSummon().noSave().build("jade_screen");
    private ServerPlayer owner;

    public JadeScreenEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    public JadeScreenEntity(Level level, ServerPlayer owner) {
        this(Type, level);
        this.owner = owner;
        var d = Vec3.directionFromRotation(0, owner.getYRot()).scale(2);
        // A flat 2-block offset along the caster's yaw. The screen keeps that yaw and does not
        // move afterwards.
        moveTo(owner.getX() + d.x, owner.getY(), owner.getZ() + d.z, owner.getYRot(), 0);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        // Age 601 is the first past the limit, so the screen stays 600 ticks.
        if (tickCount > 600) {
            discard();
            return;
        }
        if (tickCount == 1) {
            // inflate(3, 0, 3) widens the 3-block box to 9 x 3 x 9 without raising it.
            var list = level().getEntities(this, getBoundingBox().inflate(3, 0, 3), e -> e != owner && e instanceof ElementDamageAble);
            for (var e : list) e.hurt(new SkillDamageSource(owner, GenshinItems.jade_screen.get()), owner.getAttackDamage(e) * 2.3f);
            // Energy of 3.5 is spawned once, 1 block above the screen, and only when at least one
            // target was hit.
            if (!list.isEmpty()) ElementalParticle.summon(owner, Element.Type.Geo, position().add(0, 1, 0), 3.5F);
        }
        // Any projectile whose getOwner is not the caster is discarded, including a projectile
        // with no owner at all.
        level().getEntitiesOfClass(Projectile.class, getBoundingBox(), p -> p.getOwner() != owner).forEach(Entity::discard);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    public static EntityType<JadeScreenEntity> getEntityType() {
        return Type;
    }
}
