/*
 * Extends the client player with a freeze that blocks movement input, a vision flag, and a musket
 * animation counter that also suppresses sprinting. setMusketAnimation sets which way the counter
 * moves, the tick hook moves it one step per tick, and getMusketAnimationTick exposes its value.
 */
package net.talrivel.genshincraft.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.authlib.GameProfile;

import net.talrivel.genshincraft.interfaces.ILocalPlayer;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LocalPlayer.class)
public abstract class LocalPlayerMixin extends AbstractClientPlayer implements ILocalPlayer {
    public LocalPlayerMixin(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    @Unique
    private boolean visionEnable;

    @Unique
    private int musketAnim;

    @Unique
    private boolean musketAnimSwitch;

    /**
     * Wraps the Input.tick call inside aiStep so input can be suppressed before it becomes
     * movement.
     */
    @WrapOperation(method = "aiStep", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/Input;tick(ZF)V"))
    private void tick(Input instance, boolean sneaking, float speedMultiplier, Operation<Void> original) {
        if (isFrozen()) {
            // While the player is frozen, all key flags and impulses are cleared and the original
            // tick is skipped, so the player cannot walk, jump or sneak.
            instance.right = instance.left = instance.up = instance.down = instance.shiftKeyDown = instance.jumping = false;
            instance.leftImpulse = instance.forwardImpulse = 0;
            return;
        }
        original.call(instance, sneaking, speedMultiplier);
    }

    @Inject(method = "tick", at = @At("RETURN"))
    private void tick(CallbackInfo ci) {
        // The counter rises by one per tick, up to 5, while the switch is on, and falls back to 0
        // when it is off; for example, three ticks on give 3, then three ticks off give 0.
        if (musketAnimSwitch) {
            if (musketAnim < 5) musketAnim++;
            setSprinting(false);
        } else if (musketAnim > 0) musketAnim--;
    }

    @Override
    public void setSprinting(boolean sprinting) {
        // Any request to sprint becomes false while the musket switch is on.
        super.setSprinting(!musketAnimSwitch && sprinting);
    }

    @Override
    public boolean isVisionEnable() {
        return visionEnable;
    }

    @Override
    public void setVisionEnable(boolean enable) {
        visionEnable = enable;
    }

    @Override
    public void setMusketAnimation(boolean anim) {
        musketAnimSwitch = anim;
    }

    @Override
    public int getMusketAnimationTick() {
        return musketAnim;
    }
}
