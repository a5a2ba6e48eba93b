/*
 * After GenshinTextBox.setFocused finishes, the new focus state is passed to the focus-change hook
 * of the MinecraftFocusableWidget interface, which this mixin makes the text box implement.
 */
package net.talrivel.genshincraft.mixin.compat;

import io.github.reserveword.imblocker.common.gui.MinecraftFocusableWidget;

import net.talrivel.genshincraft.gui.GenshinTextBox;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GenshinTextBox.class, remap = false)
public abstract class GenshinTextBoxMixin implements MinecraftFocusableWidget {
    @Inject(method = "setFocused", at = @At("TAIL"))
    public void focusChanged(boolean isFocused, CallbackInfo ci) {
        // Runs at TAIL, so the hook sees the focus value only after the text box has finished
        // updating its own state.
        imblocker$onFocusChanged(isFocused);
    }
}
