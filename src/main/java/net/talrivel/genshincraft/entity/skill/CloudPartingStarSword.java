/*
 * Falling sword whose aim and timing are set on the server and copied to clients with the spawn.
 * getAddEntityPacket packs target and delay, customInit unpacks them on the client in the same
 * order, and the getters expose them to client code. The server tick counts t = tickCount - delay,
 * moves the sword from start to target over 10 ticks, hits at t == 10 and discards it once t
 * passes 12.
 */
package net.talrivel.genshincraft.entity.skill;

import net.talrivel.genshincraft.element.SkillDamageSource;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.interfaces.CustomInitialize;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.network.EntityCustomInitPacket;
import net.talrivel.genshincraft.network.SyncData;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Sword that waits delay ticks at its start, then falls onto target over 10 ticks and deals 142%
 * Cryo skill damage within 2.5 blocks of it. Clients get target and delay with the spawn packet.
 */
public class CloudPartingStarSword extends Entity implements CustomInitialize, BypassEntity {
    private static final EntityType<CloudPartingStarSword> Type = EntityType.Builder.<CloudPartingStarSword>of(CloudPartingStarSword::new, MobCategory.MISC).sized(0.5f, 2f).updateInterval(1).fireImmune().noSummon().noSave().build("cloud_parting_star");
    private ServerPlayer owner;
    /**
     * start is set only on the server; clients take their position from the spawn packet instead.
     */
    private Vec3 start = Vec3.ZERO, target = Vec3.ZERO;
    /**
     * Ticks to wait before falling, so several swords can be staggered.
     */
    private int delay;

    public CloudPartingStarSword(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    public CloudPartingStarSword(Level level, ServerPlayer owner, Vec3 pos, Vec3 target, int delay) {
        this(Type, level);
        this.owner = owner;
        this.start = pos;
        this.target = target;
        this.delay = delay;
        var d = target.subtract(pos);
        // Yaw faces the target and pitch leans the blade's lower end onto it.
        moveTo(pos.x, pos.y, pos.z, (float) Math.toDegrees(Math.atan2(-d.x, d.z)), (float) Math.toDegrees(Math.atan2(Math.sqrt(d.x * d.x + d.z * d.z), -d.y)));
    }

    /**
     * Adds the sword to the level at its start.
     */
    public void attach() {
        level().addFreshEntity(this);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        // t is zero or negative while the sword waits at its start.
        int t = tickCount - delay;
        // Kept two ticks past the hit so clients still see the tick their burst keys on.
        if (t > 12) {
            discard();
            return;
        }
        // The fraction is t/10, so at t = 5 it is halfway. The clamp keeps it on the target for t
        // = 11 and 12.
        if (t > 0) setPos(start.lerp(target, Math.min(t, 10) / 10.0));
        // The hit box spans 2.5 blocks each way horizontally and runs from 1 below to 2 above the
        // target, independent of where the sword's own box ends up.
        if (t == 10)
            for (var e : level().getEntities(this, new AABB(target.subtract(2.5, 1, 2.5), target.add(2.5, 2, 2.5)), e -> e != owner && e instanceof ElementDamageAble))
                e.hurt(new SkillDamageSource(owner, GenshinItems.cloud_parting_star.get()), owner.getAttackDamage(e) * 1.42f);
    }

    public int getDelay() {
        return delay;
    }

    public Vec3 getTarget() {
        return target;
    }

    @Override
    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity entity) {
        // Writes the vector first and the int second; customInit reads them as indices 0 and 1, so
        // both must keep this order.
        return EntityCustomInitPacket.create(this, entity, new SyncData().vec(target).i(delay));
    }

    @Override
    public void customInit(SyncData data) {
        // Replaces the zero defaults on the client copy before it ticks.
        target = data.value(0);
        delay = data.value(1);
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

    public static EntityType<CloudPartingStarSword> getEntityType() {
        return Type;
    }
}
