/*
 * Makes the boss bar area rectangle requested through the injected ClientProxy.getBossBarRect
 * cover this mod's own boss bars, using the count reported by BossBarOverlay.renderingCount();
 * @Pseudo lets the game load even when the target class is absent.
 */
package net.talrivel.genshincraft.mixin.compat;

import net.talrivel.genshincraft.render.BossBarOverlay;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Rect2i;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import snownee.jade.util.ClientProxy;

@Mixin(ClientProxy.class)
@Pseudo
public class ClientProxyMixin {
    @Inject(method = "getBossBarRect", at = @At("HEAD"), cancellable = true)
    private static void getBossBarRect(CallbackInfoReturnable<Rect2i> cir) {
        Minecraft client = Minecraft.getInstance();
        int i = BossBarOverlay.renderingCount();
        // With no bars being drawn, the injection returns without setting a value, so the original
        // method runs and supplies its own rectangle.
        if (i == 0) return;
        // The box is 223 wide and centred: x = half the scaled width minus 111, and each bar adds
        // 28 to the height, plus 2. For example, a 480 wide screen with 2 bars gives x 129 and
        // height 58.
        cir.setReturnValue(new Rect2i(client.getWindow().getGuiScaledWidth() / 2 - 111, 0, 223, i * 28 + 2));
    }
}
