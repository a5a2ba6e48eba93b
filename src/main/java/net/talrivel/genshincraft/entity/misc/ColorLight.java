/*
 * Spawns a short lightning-like strike of one of three colours that charges a nearby vision item
 * for its owner and otherwise deals Electro damage around it. The server creates it with an owner
 * and calls attach(), which spawns it and sends its colour index as entity event 0;
 * handleEntityEvent applies that colour on clients. tick() runs the strike: the first tick plays
 * thunder on the client and powers a lightning rod and clears copper on the server. Each following
 * tick where life is non-negative flashes the sky on clients and hits targets on the server, and
 * after it ends the strike may restart up to `flashes` more times.
 */
package net.talrivel.genshincraft.entity.misc;

import java.util.List;

import net.talrivel.genshincraft.advancement.CustomTriggers;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.interfaces.EntityEventHandler;
import net.talrivel.genshincraft.misc.CooldownManager;
import net.talrivel.genshincraft.misc.DamageTypes;
import net.talrivel.genshincraft.network.SyncData;
import net.talrivel.genshincraft.network.packet.EntityEventPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LightningRodBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class ColorLight extends Entity implements EntityEventHandler, BypassEntity {
    /**
     * The type is never saved and has zero size, and its update interval of Integer.MAX_VALUE
     * means position updates are effectively never resent after spawn.
     */
    private static final EntityType<ColorLight> TYPE = EntityType.Builder.<ColorLight>of(ColorLight::new, MobCategory.MISC)
            .noSave()
            .sized(0, 0)
            .clientTrackingRange(16)
            .updateInterval(Integer.MAX_VALUE)
            .noSummon()
            .build("color_light");
    /**
     * Keeps one entity from being hurt again within 10 ticks, so the two damaging ticks of a
     * burst, or a quick re-strike, hit it only once.
     */
    private final CooldownManager cooldown = new CooldownManager();
    public final Vector3f color = new Vector3f();
    /**
     * Counts down once per tick from 2: ticks where it is 1 or 0 deal damage, and negative values
     * are the gap before a possible re-strike.
     */
    protected int life;
    public long seed;
    /**
     * Number of re-strikes left, 1 to 3, so a light gives 2 to 4 bursts in all.
     */
    protected int flashes;
    private Player owner;
    private int index;
    /**
     * Set once a vision item has been charged, so one light adds at most one charge.
     */
    private boolean used;

    public ColorLight(EntityType<?> type, Level level) {
        super(type, level);
        this.noCulling = true;
        this.life = 2;
        this.seed = this.random.nextLong();
        this.flashes = this.random.nextInt(3) + 1;
    }

    public ColorLight(Level world, Player owner, Color color) {
        this(TYPE, world);
        this.color.set(color.value);
        this.owner = owner;
        // The ordinal is what attach() broadcasts; clients map it back through Color.values().
        index = color.ordinal();
    }

    @Override
    public void tick() {
        super.tick();
        // A light built by the type-only constructor has no owner, so the server drops it; clients
        // never have an owner and skip this check.
        if (!level().isClientSide && owner == null) {
            discard();
            return;
        }
        // Only the very first tick has life 2, because a re-strike resets life to 1, so the sounds
        // and block effects happen once.
        if (this.life == 2) {
            if (this.level().isClientSide()) {
                this.level().playLocalSound(this.getX(), this.getY(), this.getZ(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 10000.0F, 0.8F + this.random.nextFloat() * 0.2F, false);
                this.level().playLocalSound(this.getX(), this.getY(), this.getZ(), SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.WEATHER, 2.0F, 0.5F + this.random.nextFloat() * 0.2F, false);
            } else {
                this.powerLightningRod();
                Vec3 vec3 = this.position();
                // The tiny downward offset picks the block the light stands on rather than the one
                // it occupies.
                LightningBolt.clearCopperOnLightningStrike(this.level(), BlockPos.containing(vec3.x, vec3.y - 1.0E-6, vec3.z));
            }
        }

        --this.life;
        if (this.life < 0) {
            if (this.flashes == 0) {
                this.discard();
            } else if (this.life < -this.random.nextInt(10)) {
                --this.flashes;
                // Setting life to 1 makes this same tick and the next one damaging again.
                this.life = 1;
                this.seed = this.random.nextLong();
            }
        }
        if (this.life >= 0) {
            if (this.level().isClientSide) {
                this.level().setSkyFlashTime(2);
            } else {
                // The box reaches 3 blocks sideways and below but 9 above, so it covers a tall
                // column over the strike point.
                List<Entity> targets = level().getEntities(this, new AABB(getX() - 3, getY() - 3, getZ() - 3, getX() + 3, getY() + 6 + 3, getZ() + 3), Entity::isAlive);
                // A vision item is charged only while the owner stands in the strike area.
                boolean first = !used && targets.contains(owner);
                for (Entity entity : targets) {
                    if (first && entity instanceof VisionItemEntity item && item.charge < 3) {
                        used = true;
                        first = false;
                        if (++item.charge == 3) {
                            item.activate();
                            CustomTriggers.VISION_ACTIVATE.trigger((ServerPlayer) owner);
                        }
                    } else if (!(entity instanceof ItemEntity) && !(entity instanceof ExperienceOrb)) {
                        Element element = Element.fromType(Element.Type.Electro, 1);
                        // The owner takes the FateSelf damage type and everyone else takes Fate,
                        // each dealt as 162 non-critical Electro damage without knockback.
                        ElementDamageSource source = new ElementDamageSource(damageSources().damageTypes.getHolderOrThrow(entity == owner ? DamageTypes.FateSelf : DamageTypes.Fate), this, owner, element)
                                .setCritical(false)
                                .setKnockback(false);
                        if (!cooldown.canHurt(entity)) {
                            continue;
                        }
                        cooldown.set(entity, 10);
                        entity.hurt(source, 162);
                    }
                }
            }
        }
    }

    public boolean shouldRenderAtSqrDistance(double distance) {
        // The limit is 64 blocks scaled by the view setting, compared with the squared distance it
        // is given.
        double d0 = 64.0D * getViewScale();
        return distance < d0 * d0;
    }

    protected void readAdditionalSaveData(@NotNull CompoundTag compoundTag) {
    }

    protected void addAdditionalSaveData(@NotNull CompoundTag compoundTag) {
    }

    @Override
    public void handleEntityEvent(int eventId, SyncData data) {
        if (eventId == 0) {
            // Expects data slot 0 to be a Color ordinal as sent by attach().
            color.set(Color.values()[(int) data.value(0)].value);
        }
    }

    private void powerLightningRod() {
        Vec3 vec3 = position();
        BlockPos blockpos = BlockPos.containing(vec3.x, vec3.y - 1.0E-6, vec3.z);
        BlockState blockstate = level().getBlockState(blockpos);
        if (blockstate.getBlock() instanceof LightningRodBlock block) {
            block.onLightningStrike(blockstate, level(), blockpos);
        }
    }

    protected void defineSynchedData(SynchedEntityData.@NotNull Builder builder) {

    }

    public static EntityType<ColorLight> getEntityType() {
        return TYPE;
    }

    public void attach() {
        level().addFreshEntity(this);
        // Colour is not in synched data, so this event is the only way clients learn it.
        EntityEventPacket.broadcast(this, 0, true, new SyncData().i(index));
    }

    public enum Color {
        GOLDEN(1, 0.792156f, 0.0941176f),
        PURPLE(0.772549f, 0.247058f, 0.8117647f),
        BLUE(0.2666666f, 0.7176471f, 0.9764705f);
        private final Vector3f value;

        Color(float red, float green, float blue) {this.value = new Vector3f(red, green, blue);}

        /**
         * Returns a copy so callers cannot change the shared constant.
         */
        public Vector3f get() {
            return new Vector3f(value);
        }
    }
}
