/*
 * Adds per-player state to the server player. Wish points are saved under "WishPoints" and carried
 * over on respawn. A tick timer hands out original resin. A down-attack flag is set through
 * setDownAttack and consumed on landing by causeFallDamage or doCheckFallDamage. Artifacts and
 * trinkets are copied in restoreFrom, and menu providers implementing IExtendMenuProvider get
 * their extra opening data written by writeData.
 */
package net.talrivel.genshincraft.mixin.entity;

import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;
import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.entity.misc.ElementalParticle;
import net.talrivel.genshincraft.interfaces.IArtifactLink;
import net.talrivel.genshincraft.interfaces.IExtendMenuProvider;
import net.talrivel.genshincraft.interfaces.IServerPlayer;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.misc.DamageTypes;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.misc.SpecialDamageSource;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.DownAttackPacket;
import net.talrivel.genshincraft.network.packet.ParticlePacket;
import net.talrivel.genshincraft.sound.GenshinSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin extends Player implements IServerPlayer {
    @Unique private boolean downAttacking;
    /**
     * Tick counter for resin. It isn't saved or copied in restoreFrom, so each new player object
     * counts from zero.
     */
    @Unique private int timer;
    @Unique private int points;
    @Shadow public abstract boolean hasDisconnected();
    public ServerPlayerMixin(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(level, pos, yRot, gameProfile);
    }

    @Inject(method = "addAdditionalSaveData", at = @At("HEAD"))
    private void addAdditionalSaveData(CompoundTag compound, CallbackInfo ci) {
        compound.putInt("WishPoints", points);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("HEAD"))
    private void readAdditionalSaveData(CompoundTag compound, CallbackInfo ci) {
        // A tag without the key yields 0, so older saves start with no wish points.
        points = compound.getInt("WishPoints");
    }

    @Inject(method = "doCheckFallDamage", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Player;checkFallDamage(DZLnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/core/BlockPos;)V", shift = At.Shift.AFTER))
    private void doCheckFallDamage(double y, double x, double z, boolean onGround, CallbackInfo ci) {
        // Covers landing paths where causeFallDamage didn't clear the flag, so clients always get
        // the Done packet once the player is on the ground.
        if (onGround && downAttacking) {
            downAttacking = false;
            Networking.createPacket(new DownAttackPacket.Done((ServerPlayer) (Object) this)).send(((ServerLevel) level()).players());
        }
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void tick(CallbackInfo ci) {
        // Pushes artifact changes to the link channel every tick while a menu implementing
        // IArtifactLink is open.
        if (containerMenu instanceof IArtifactLink) getArtifactLinkChannel().update(getArtifactInventory(), (ServerPlayer) (Object) this);
        // With timer counting up after the check, one resin is given every 2400 ticks, about two
        // minutes at 20 ticks per second.
        if (timer == 2400) {
            ItemStack stack = GenshinItems.original_resin.getDefaultInstance();
            // Dead or disconnected players can't take items, so the stack is dropped in the world
            // instead.
            if (isAlive() && !hasDisconnected()) getInventory().placeItemBackInInventory(stack);
            else drop(stack, false);
            timer = 0;
        }
        timer++;
    }

    @Inject(method = "restoreFrom", at = @At("HEAD"))
    private void restore(ServerPlayer oldPlayer, boolean alive, CallbackInfo ci) {
        // Copied at HEAD, so points carry over whether or not the rest of restoreFrom copies the
        // inventory.
        points = oldPlayer.getWishPoints();
    }

    @Inject(method = "restoreFrom", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Inventory;replaceWith(Lnet/minecraft/world/entity/player/Inventory;)V"))
    private void restoreFrom(ServerPlayer oldPlayer, boolean alive, CallbackInfo ci) {
        for (int i = 0; i < 5; i++) getArtifacts().getItems().set(i, oldPlayer.getArtifacts().getItem(i));
        getArtifacts().setChanged();
        getArtifactInventory().restore(oldPlayer);
        getTrinkets().restore(oldPlayer.getTrinkets());
    }

    @Inject(method = "openMenu(Lnet/minecraft/world/MenuProvider;Ljava/util/function/Consumer;)Ljava/util/OptionalInt;", at = @At("HEAD"))
    private void openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> consumer, CallbackInfoReturnable<OptionalInt> cir, @Local(argsOnly = true) LocalRef<Consumer<RegistryFriendlyByteBuf>> ref) {
        if (provider instanceof IExtendMenuProvider extend) {
            ref.set(extend::writeData);
        }
    }

    @Unique
    private Element.Type getElement() {
        throw new IllegalStateException("Mixin failed to apply");
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float damageMultiplier, @NotNull DamageSource damageSource) {
        if (downAttacking) {
            ItemStack stack = getMainHandItem();
            var type = getElement();
            // Hits everything in a 6 by 2 by 6 box around the player's feet except items,
            // experience orbs, elemental particles and the player.
            var entities = level().getEntities(this, new AABB(position().subtract(3, 0, 3), position().add(3, 2, 3)), en -> !(en instanceof ItemEntity) && !(en instanceof ExperienceOrb) && !(en instanceof ElementalParticle));
            DamageSource damageSource1 = new DamageSource(damageSources().damageTypes.getHolderOrThrow(DamageTypes.DownAttack), this);
            // Element type Null means no element, so the source is passed to
            // Helper.getSpecialDamage, which may give it a colour for the particle below.
            if (type != Element.Type.Null) damageSource1 = new ElementDamageSource(damageSource1, Element.fromType(type, 1));
            else damageSource1 = Helper.getSpecialDamage(stack, damageSource1);
            level().playSound(null, getX(), getY(), getZ(), GenshinSounds.DONG, SoundSource.PLAYERS, 1, 1);
            // Particle type 4 uses the special source's colour, or white (0xFFFFFF) when the
            // source isn't a SpecialDamageSource.
            Networking.createPacket(new ParticlePacket(position(), 0, 0, 0, damageSource1 instanceof SpecialDamageSource s ? s.color() : 0xFFFFFF).type(4)).send(((ServerLevel) level()).players());
            Networking.createPacket(new DownAttackPacket.Done((ServerPlayer) (Object) this)).send(((ServerLevel) level()).players());
            for (Entity entity : entities) {
                float dmg = getAttackDamage(entity);
                // Falls over 15 blocks multiply by 4, others by 2.5, and half the item's attack
                // bonus is added. For example, base 6 and a fall of 20 give 24 plus half the
                // bonus.
                entity.hurt(damageSource1, dmg * (fallDistance > 15 ? 4 : 2.5f) + stack.getItem().getAttackDamageBonus(entity, dmg, damageSource1) / 2);
                // The weapon loses 1 durability per entity hit, and 1 more after the loop even if
                // nothing was hit.
                stack.hurtAndBreak(1, this, EquipmentSlot.MAINHAND);
            }
            stack.hurtAndBreak(1, this, EquipmentSlot.MAINHAND);
            // Falls under 10 blocks deal no fall damage to the player and return false.
            if (fallDistance < 10) {
                downAttacking = false;
                return false;
            }
            // The flag is cleared only after the vanilla call, so it is still true while that fall
            // damage is applied.
            var ret = super.causeFallDamage(fallDistance, damageMultiplier, damageSource);
            downAttacking = false;
            return ret;
        }
        // Not down-attacking: ordinary fall damage with no changes.
        return super.causeFallDamage(fallDistance, damageMultiplier, damageSource);
    }

    @Override
    public void setDownAttack(boolean downAttack) {
        this.downAttacking = downAttack;
    }

    @Override
    public boolean isDownAttacking() {
        return downAttacking;
    }

    @Override
    public int getWishPoints() {
        return points;
    }

    @Override
    public void addWishPoints() {
        points++;
    }

    @Override
    public void subWishPoints() {
        // Takes a flat 30 with no lower bound check; 45 points become 15.
        points -= 30;
    }
}
