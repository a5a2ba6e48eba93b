/*
 * Changes the client-side player in three ways. While frozen, it swaps the skin texture for one
 * from DynamicTextureManager and turns gravity off. It widens or narrows the field of view for the
 * quantum bow and the electro musket. It also keeps a down-attack flag set through
 * IPlayer.setDownAttack, which starts or clears an animation on the genshincraft:animation layer.
 * While that flag is set, landing passes the held item and a DownAttack damage source to
 * Helper.getSpecialDamage.
 */
package net.talrivel.genshincraft.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.authlib.GameProfile;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import net.talrivel.genshincraft.interfaces.ILocalPlayer;
import net.talrivel.genshincraft.interfaces.IPlayer;
import net.talrivel.genshincraft.item.MiscItems;
import net.talrivel.genshincraft.misc.DamageTypes;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.render.DynamicTextureManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractClientPlayer.class)
public abstract class AbstractClientPlayerMixin extends Player implements IPlayer {
	public AbstractClientPlayerMixin(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
		super(level, pos, yRot, gameProfile);
	}

	/**
	 * Runs after vanilla has built the skin. When the player is frozen, it returns a copy in which
	 * only the texture is replaced by the one DynamicTextureManager derives from the original, and
	 * cape, elytra, model and secure flag stay the same.
	 */
	@Inject(method = "getSkin", at = @At("RETURN"), cancellable = true)
	private void getSkin(CallbackInfoReturnable<PlayerSkin> info) {
		if(!isFrozen()) return;
		PlayerSkin skin = info.getReturnValue();
		ResourceLocation location = DynamicTextureManager.getTexture(skin.texture());
		info.setReturnValue(new PlayerSkin(location, skin.textureUrl(), skin.capeTexture(), skin.elytraTexture(),
				skin.model(), skin.secure()));
	}

	/**
	 * Wraps the item test inside the FOV calculation so the quantum bow counts as a match for
	 * whatever item vanilla checks there, giving it the same zoom behaviour.
	 */
	@WrapOperation(method = "getFieldOfViewModifier", at = @At(value = "INVOKE",
			target = "Lnet/minecraft/world/item/ItemStack;is(Lnet/minecraft/world/item/Item;)Z"))
	private boolean getFieldOfViewModifier(ItemStack instance, Item item, Operation<Boolean> operation) {
		return instance.is(MiscItems.quantum_bow) || operation.call(instance, item);
	}

	/**
	 * Injects where the FOV code fetches the use item. It overrides the result only when the use
	 * key is held, this is the local player, and the main hand holds the electro musket.
	 */
	@Inject(method = "getFieldOfViewModifier", at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/client/player/AbstractClientPlayer;getUseItem()Lnet/minecraft/world/item/ItemStack;"
	), cancellable = true)
	private void getFieldOfViewModifier(CallbackInfoReturnable<Float> info, @Local float fov) {
		if(Minecraft.getInstance().options.keyUse.isDown() && this instanceof ILocalPlayer lp && getMainHandItem().is(MiscItems.electro_musket)) {
			// Zoom grows with the musket animation tick: the tick divided by 5 is squared, and
			// capped at 1 once it exceeds 1. For example, tick 2 gives 0.4 squared = 0.16, a
			// target of 1 - 0.032 = 0.968, while tick 5 or more gives 0.8.
			float f3 = lp.getMusketAnimationTick() / 5f;
			if (f3 > 1){
				f3 = 1;
			} else {
				f3 = f3 * f3;
			}
			// Blends from 1.0 toward the zoomed value by the FOV effect scale option, so a scale
			// of 0 removes the zoom entirely.
			info.setReturnValue(Mth.lerp(Minecraft.getInstance().options.fovEffectScale().get().floatValue(), 1.0F, 1.0f - f3 * 0.2f));
		}
	}

	/**
	 * Both fields are read once, when the player is constructed. The genshincraft:animation layer
	 * must therefore already be registered at that point, because setDownAttack calls setAnimation
	 * on it directly.
	 */
	@Unique
	private final PlayerAnimationAccess.PlayerAssociatedAnimationData data = PlayerAnimationAccess.getPlayerAssociatedData((AbstractClientPlayer) (Object) this);
	@Unique
	private final ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) data.get(ResourceLocation.fromNamespaceAndPath("genshincraft", "animation"));

	/**
	 * Gravity is off while frozen; otherwise the vanilla setting applies.
	 */
	@Override
	public boolean isNoGravity() {
		return isFrozen() || super.isNoGravity();
	}

	/**
	 * Down-attack flag. It is changed only by setDownAttack, so it stays set until a call passes
	 * false.
	 */
	@Unique
	private boolean down;

	/**
	 * While down-attacking, special damage is triggered on every landing, whatever the distance.
	 * Falls under 10 then deal no fall damage: a fall of 8 is ignored, while a fall of 12 takes
	 * vanilla damage.
	 */
	@Override
	public boolean causeFallDamage(float fallDistance, float damageMultiplier, @NotNull DamageSource source) {
		if(down) {
			Helper.getSpecialDamage(getMainHandItem(), new DamageSource(damageSources().damageTypes.getHolderOrThrow(DamageTypes.DownAttack), this));
			if (fallDistance < 10) return false;
			return super.causeFallDamage(fallDistance, damageMultiplier, source);
		}
		return super.causeFallDamage(fallDistance, damageMultiplier, source);
	}

	/**
	 * Passing true plays a new instance of the registered down_attack animation on the mod's
	 * layer. Passing false clears the layer.
	 */
	@Override
	public void setDownAttack(boolean value) {
		down = value;
		animation.setAnimation(value ? PlayerAnimationRegistry.getAnimation(ResourceLocation.fromNamespaceAndPath("genshincraft", "down_attack")).playAnimation() : null);
	}

	@Override
	public boolean isDownAttacking() {
		return down;
	}
}
