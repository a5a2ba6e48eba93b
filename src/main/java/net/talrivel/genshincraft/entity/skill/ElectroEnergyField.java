/*
 * Runs a damage field that stays on the block where the caster stood when it was made. Its server
 * tick counts the field's age, pulses damage at every ElementDamageAble in the grown box except
 * the owner, and discards the field when the age passes 40. The client copy does only the base
 * tick, and nothing is synced or saved.
 */
package net.talrivel.genshincraft.entity.skill;

import net.talrivel.genshincraft.element.SkillDamageSource;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.item.GenshinItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

/**
 * Field around the spot the caster stood on, 2.5 blocks each way, for 40 ticks. Every 10 ticks it
 * deals 84% Electro skill damage inside.
 */
public class ElectroEnergyField extends Entity implements BypassEntity {
    /**
     * noSave keeps the field out of saved chunks, which is why both save hooks are empty.
     */
    private static final EntityType<ElectroEnergyField> Type = EntityType.Builder.<ElectroEnergyField>of(ElectroEnergyField::new, MobCategory.MISC).sized(0.5f, 0.5f).updateInterval(1).fireImmune().noSummon().noSave().build("electro_energy_field");
    private ServerPlayer owner;

    public ElectroEnergyField(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    public ElectroEnergyField(Level level, ServerPlayer owner) {
        this(Type, level);
        this.owner = owner;
        // The position is set only here and never moved again, so the field stays put when the
        // caster walks away.
        setPos(owner.position());
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        // Age 41 is the first past the limit, so the field lasts 40 ticks.
        if (tickCount > 40) {
            discard();
            return;
        }
        // Only ages 1, 11, 21 and 31 pass this test, which gives four pulses of 0.84 times
        // getAttackDamage for each target. The box grows the 0.5 cube by 2.5 to each side and 1 up
        // and down.
        if (tickCount % 10 == 1)
            for (var e : level().getEntities(this, getBoundingBox().inflate(2.5, 1, 2.5), e -> e != owner && e instanceof ElementDamageAble))
                e.hurt(new SkillDamageSource(owner, GenshinItems.gyoei_narukami_kariyama_rite.get()), owner.getAttackDamage(e) * 0.84f);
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

    public static EntityType<ElectroEnergyField> getEntityType() {
        return Type;
    }
}
