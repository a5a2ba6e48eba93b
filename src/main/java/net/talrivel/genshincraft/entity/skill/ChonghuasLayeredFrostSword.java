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
import net.minecraft.world.level.Level;

/**
 * Frost field around the spot the caster stood on, 3.5 blocks each way, lasting 200 ticks. Its
 * first tick deals 172% Cryo skill damage inside; while the caster stands in it, their attacks
 * carry Cryo.
 */
public class ChonghuasLayeredFrostSword extends Entity implements BypassEntity {
    private static final EntityType<ChonghuasLayeredFrostSword> Type = EntityType.Builder.<ChonghuasLayeredFrostSword>of(ChonghuasLayeredFrostSword::new, MobCategory.MISC).sized(0.5f, 2f).updateInterval(1).fireImmune().noSummon().noSave().build("chonghuas_layered_frost_sword");
    private ServerPlayer owner;

    public ChonghuasLayeredFrostSword(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    public ChonghuasLayeredFrostSword(Level level, ServerPlayer owner) {
        this(Type, level);
        this.owner = owner;
        moveTo(owner.getX(), owner.getY() + 0.5, owner.getZ(), owner.getYRot(), 0);
    }

    /**
     * Adds the sword to the level at the place the constructor gave it.
     */
    public void attach() {
        level().addFreshEntity(this);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        if (tickCount > 200) {
            discard();
            return;
        }
        var box = getBoundingBox().inflate(3.5, 1, 3.5);
        if (tickCount == 1) {
            var list = level().getEntities(this, box, e -> e != owner && e instanceof ElementDamageAble);
            for (var e : list) e.hurt(new SkillDamageSource(owner, GenshinItems.chonghuas_layered_frost.get()), owner.getAttackDamage(e) * 1.72f);
            if (!list.isEmpty()) ElementalParticle.summon(owner, Element.Type.Cryo, position().add(0, 1, 0), 3.5F);
        }
        // One use for two ticks, renewed every tick, so every attack made inside is infused.
        if (owner.getBoundingBox().intersects(box)) owner.setElement(Element.Type.Cryo, 2, 1);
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

    public static EntityType<ChonghuasLayeredFrostSword> getEntityType() {
        return Type;
    }
}
