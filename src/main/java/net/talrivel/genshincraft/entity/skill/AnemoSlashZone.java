/*
 * Damage field whose element can change once, depending on what it hits. The server tick pulses on
 * tick 1 and on multiples of 40. On a swap it writes the new damage color to the synced COLOR
 * value, and the client's onSyncedDataUpdated turns that into the color vector. The owner exists
 * only on the instance built by the owner constructor.
 */
package net.talrivel.genshincraft.entity.skill;

import net.talrivel.genshincraft.element.Anemo;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.SkillDamageSource;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.misc.Helper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

/**
 * Wind field around the spot the caster stood on, 5 blocks each way, for 160 ticks. On its first
 * tick it deals 262% skill damage inside and 120% every 40 ticks after. A target hit while carrying
 * Pyro, Hydro, Electro or Cryo gives the field that element for the later pulses, and color follows
 * it.
 */
public class AnemoSlashZone extends Entity implements BypassEntity {
    private static final EntityType<AnemoSlashZone> Type = EntityType.Builder.<AnemoSlashZone>of(AnemoSlashZone::new, MobCategory.MISC).sized(1f, 1f).updateInterval(1).fireImmune().noSummon().noSave().build("anemo_slash_zone");
    /**
     * Synced int holding the field's damage color, defined with the Anemo color as its default.
     */
    private static final EntityDataAccessor<Integer> COLOR = SynchedEntityData.defineId(AnemoSlashZone.class, EntityDataSerializers.INT);
    /**
     * Client-side vector form of COLOR, starting at the same Anemo color.
     */
    public Vector3f color = Helper.getColor(new Anemo().getDamageColor());
    private Element.Type element = Element.Type.Anemo;
    private ServerPlayer owner;

    public AnemoSlashZone(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    public AnemoSlashZone(Level level, ServerPlayer owner) {
        this(Type, level);
        this.owner = owner;
        setPos(owner.position());
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        if (tickCount > 160) {
            discard();
            return;
        }
        // Pulses fall on ticks 1, 40, 80, 120 and 160, and tick 161 discards the field, so there
        // are five pulses in all.
        if (tickCount != 1 && tickCount % 40 != 0) return;
        // Snapshot so every target in one pulse gets the same element, even if a hit earlier in
        // the loop swaps the field's element.
        var pulse = element;
        for (var e : level().getEntities(this, getBoundingBox().inflate(5, 1, 5), e -> e != owner && e instanceof ElementDamageAble)) {
            // Read before the hit, which may react the aura away.
            var type = e instanceof LivingEntity l ? l.getElementContext().getPrimary() : Element.Type.Null;
            // 2.62 times attack damage on the opening pulse, 1.2 times on each later one.
            e.hurt(new SkillDamageSource(owner, GenshinItems.kazuha_slash.get(), Element.fromType(pulse, 1)), owner.getAttackDamage(e) * (tickCount == 1 ? 2.62f : 1.2f));
            // The swap happens only while the field is still Anemo, so the first qualifying aura
            // met fixes the element for the rest of its life.
            if (element == Element.Type.Anemo && type != Element.Type.Null && type.ordinal() <= Element.Type.Cryo.ordinal()) {
                element = type;
                // Setting the value on the server pushes it to tracking clients.
                entityData.set(COLOR, Element.fromType(type, 1).getDamageColor());
            }
        }
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
        // Other synced keys are ignored.
        if (COLOR.equals(accessor)) color = Helper.getColor(entityData.get(COLOR));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(COLOR, new Anemo().getDamageColor());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    public static EntityType<AnemoSlashZone> getEntityType() {
        return Type;
    }
}
