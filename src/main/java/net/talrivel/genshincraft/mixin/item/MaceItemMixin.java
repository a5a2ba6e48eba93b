/*
 * Scales the extra damage that MaceItem reports from getAttackDamageBonus by 24, so a bonus of 2
 * becomes 48.
 */
package net.talrivel.genshincraft.mixin.item;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.world.item.MaceItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(MaceItem.class)
public class MaceItemMixin {
    @ModifyReturnValue(method = "getAttackDamageBonus", at = @At("RETURN"))
    private float getAttackDamageBonus(float old) { return old * 24; }
}
