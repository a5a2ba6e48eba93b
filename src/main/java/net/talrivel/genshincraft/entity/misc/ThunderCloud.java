/*
 * A short-lived cloud hovers above a target and repeatedly damages nearby entities that carry both
 * Hydro and Electro. createOrFlush is the entry point: it spawns a cloud four blocks above the
 * target or resets the age of the owner's nearby clouds, so repeated calls extend a cloud's life
 * instead of stacking new ones. Each server tick ages the cloud and waits out a start delay. It
 * then hits eligible entities in range, removes other clouds of the same owner and drifts toward
 * the owner horizontally. The type is marked noSave, so the cloud is not written to disk.
 */
package net.talrivel.genshincraft.entity.misc;

import java.util.List;

import net.talrivel.genshincraft.capability.ElementHandler;
import net.talrivel.genshincraft.capability.GenshinCapabilities;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.misc.CooldownManager;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.ElectroChargedPacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ThunderCloud extends Entity {
    private static final EntityType<ThunderCloud> Type = EntityType.Builder.<ThunderCloud>of(ThunderCloud::new, MobCategory.MISC).sized(1.5f, 1f).updateInterval(1).fireImmune().noSummon().noSave().build("thunder_cloud");
    /**
     * Per-target hit cooldown, set to 40 after each hit and advanced by tick() at the end of each
     * attacking tick.
     */
    private final CooldownManager cooldown = new CooldownManager();
    /**
     * Clouds are matched to this owner by reference. It is null only through the registry
     * constructor.
     */
    private final ElementSource owner;
    /**
     * Ticks since spawn or since the last flush; the cloud is discarded once this passes 120.
     */
    private int age = 0;
    /**
     * Start delay: the first 5 server ticks skip both attacking and moving. It is never reset, so
     * every later tick attacks.
     */
    private int attackTime = 5;

    public ThunderCloud(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.owner = null;
    }

    private ThunderCloud(ElementDamageAble<?> damageAble, ElementSource source) {
        super(Type, damageAble.level());
        this.owner = source;
        setPos(damageAble.position().add(0, 4, 0));
        level().addFreshEntity(this);
    }

    public static void createOrFlush(ElementDamageAble<?> damageAble, ElementSource source) {
        Vec3 position = damageAble.position().add(0, 4, 0);
        // Searches a 16-block box centered on the spawn point for clouds whose owner is the same
        // object.
        List<ThunderCloud> list = damageAble.level().getEntities(EntityTypeTest.forClass(ThunderCloud.class), new AABB(position.subtract(8, 8, 8), position.add(8, 8, 8)), thunderCloud -> thunderCloud.owner == source);
        if (list.isEmpty()) {
            new ThunderCloud(damageAble, source);
        } else {
            list.forEach(thunderCloud -> thunderCloud.age = 0);
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            return;
        }
        age++;
        if (age > 120) {
            discard();
            return;
        }
        if (attackTime > 0) {
            attackTime--;
            return;
        }
        // Every other entity within 8 blocks on each axis is a candidate.
        List<Entity> entities = level().getEntities(this, new AABB(position().subtract(8, 8, 8), position().add(8, 8, 8)), entity -> true);
        ElementDamageSource source = ElementDamageSource.lunarCharged(damageSources(), this, ElementSource.getEntity(owner));
        float damage = Helper.calcSpecial(Helper.getCoefficient(owner), 1, 3, 0, 0, 0, 0, owner);
        boolean b = false;
        for (Entity entity : entities) {
            // Another cloud of the same owner in range is removed, so overlapping clouds collapse
            // into this one.
            if (entity instanceof ThunderCloud cloud && cloud.owner == owner) {
                entity.discard();
                continue;
            }
            ElementHandler capability = entity.getCapability(GenshinCapabilities.ELEMENT_ENTITY);
            if (capability != null && cooldown.canHurt(entity)) {
                Element optional = capability.getContext().getOptional(Element.Type.Hydro);
                Element optional1 = capability.getContext().getOptional(Element.Type.Electro);
                // Only targets holding both Hydro and Electro are hit. Each hit consumes 0.4 of
                // both and starts a 40-tick cooldown for that entity.
                if (optional != null && optional1 != null) {
                    optional.consume(0.4f);
                    optional1.consume(0.4f);
                    capability.fireDamage(source, damage);
                    Networking.createPacket(new ElectroChargedPacket(this, entity)).send(level());
                    cooldown.set(entity, 40);
                    b = true;
                }
            }
        }
        // One thunder sound per tick, however many entities were hit.
        if (b) {
            level().playSound(null, getX(), getY(), getZ(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.AMBIENT, 0.5f, 1);
        }
        cooldown.tick();
        Vec3 position = ignoreY(position());
        Vec3 position1 = ignoreY(owner.position());
        // A squared horizontal distance under 16 means the cloud is within 4 blocks of the owner,
        // so it stays put. Otherwise it moves 0.02 blocks per tick toward the owner, with height
        // ignored.
        if (position.distanceToSqr(position1) < 16) {
            return;
        }
        move(MoverType.SELF, position1.subtract(position).normalize().scale(0.02));
    }

    private static Vec3 ignoreY(Vec3 vec3) {
        return new Vec3(vec3.x, 0, vec3.z);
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

    public static EntityType<ThunderCloud> getEntityType() {
        return Type;
    }
}
