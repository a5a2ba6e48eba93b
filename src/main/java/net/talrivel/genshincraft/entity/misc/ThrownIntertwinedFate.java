/*
 * A thrown wish projectile rolls a rarity when a living shooter throws it, trails cloud particles
 * tinted toward that rarity's color, and turns the roll into a reward on impact. The quality value
 * is the shared state. The shooter constructor sets it, NBT keeps it under "Quality", and the
 * spawn packet carries it to the client, where customInit stores it for clientTick. On the server,
 * onHit uses the same value to pick the light color, roll the dropped item and decide whether the
 * golden trigger fires.
 */
package net.talrivel.genshincraft.entity.misc;

import net.talrivel.genshincraft.advancement.CustomTriggers;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.interfaces.CustomInitialize;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.misc.WishSystem;
import net.talrivel.genshincraft.network.EntityCustomInitPacket;
import net.talrivel.genshincraft.network.SyncData;
import net.talrivel.genshincraft.particle.CustomCloudParticle;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class ThrownIntertwinedFate extends ThrowableItemProjectile implements CustomInitialize, BypassEntity {
    /**
     * Entity type shared by every instance: a 0.25 block box, tracked by clients within range 4,
     * position updates every 10 ticks, and not summonable by command.
     */
    private static final EntityType<ThrownIntertwinedFate> Type = EntityType.Builder.<ThrownIntertwinedFate>of(ThrownIntertwinedFate::new, MobCategory.MISC)
            .sized(0.25f, 0.25f)
            .clientTrackingRange(4)
            .updateInterval(10)
            .noSummon()
            .build("intertwined_fate");
    /**
     * Rarity of this wish, 0 to 2. It stays 0 in the registry constructor until customInit or NBT
     * load sets it.
     */
    private int quality;

    public ThrownIntertwinedFate(EntityType<? extends ThrowableItemProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public ThrownIntertwinedFate(Level level, LivingEntity shooter) {
        super(Type, shooter, level);
        // Roll the wish quality: 2 = golden, 1 = purple, 0 = blue
        double v = shooter.getRandom().nextDouble();
        // Cut points on one uniform roll: below 0.056 gives golden (5.6%), 0.056 up to 0.2 gives
        // purple (14.4%), and the rest gives blue (80%); a roll of 0.1 is purple.
        int i = 0;
        if (v < 0.056) {
            i = 2;
        } else if (v < 0.2) {
            i = 1;
        }
        quality = i;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Quality", this.quality);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.quality = tag.getInt("Quality");
    }

    @OnlyIn(Dist.CLIENT)
    private void clientTick() {
        Minecraft minecraft = Minecraft.getInstance();
        SpriteSet spriteSet = minecraft.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD));
        Vector3f color = new Vector3f(1, 1, 1);
        // White for the first 10 ticks, then blends toward the rarity color over 40 ticks: at tick
        // 30 the factor is (30 - 10) / 40 = 0.5, and from tick 50 the clamp holds it at full
        // color.
        if (tickCount > 10) {
            color.lerp((switch (quality) {
                case 1 -> ColorLight.Color.PURPLE;
                case 2 -> ColorLight.Color.GOLDEN;
                default -> ColorLight.Color.BLUE;
            }).get(), Mth.clamp((tickCount - 10) / 40f, 0, 1));
        }
        // One particle per client tick at eye height, with no velocity and a lifetime of 10 ticks.
        CustomCloudParticle particle = new CustomCloudParticle((ClientLevel) level(), getX(), getY() + getEyeHeight(), getZ(), 0, 0, 0, spriteSet, color.x, color.y, color.z, 1);
        particle.setLifetime(10);
        minecraft.particleEngine.add(particle);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            clientTick();
        }
    }

    @Override
    protected @NotNull Item getDefaultItem() {
        return GenshinItems.intertwined_fate;
    }

    @Override
    public void onHit(@NotNull HitResult result) {
        super.onHit(result);
        // Client copies run only the base hit; the server alone spawns rewards and discards.
        if (level().isClientSide) {
            return;
        }
        // Rewards need a server player owner; without one the projectile is still discarded with
        // no drop.
        if (getOwner() instanceof ServerPlayer player) {
            Level level = level();
            ColorLight light = new ColorLight(level, player, switch (quality) {
                case 1 -> ColorLight.Color.PURPLE;
                case 2 -> ColorLight.Color.GOLDEN;
                default -> ColorLight.Color.BLUE;
            });
            light.setPos(position());
            light.attach();
            level().addFreshEntity(new ItemEntity(level(), getX(), getY(), getZ(), WishSystem.rollItem(quality, level().random)));
            player.addWishPoints();
            if (quality == 2) {
                CustomTriggers.WISH_GOLDEN.trigger(player);
            }
        }
        discard();
    }

    @Override
    public @NotNull Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity entity) {
        // Quality goes in as the first value of the spawn data so customInit can read it back at
        // index 0.
        return EntityCustomInitPacket.create(this, entity, new SyncData().i(quality));
    }

    @Override
    public void customInit(SyncData data) {
        this.quality = data.value(0);
    }

    public static EntityType<ThrownIntertwinedFate> getEntityType() {
        return Type;
    }
}
