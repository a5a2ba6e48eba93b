/*
 * Adds an element tooltip line to item tooltips on the client when the stack carries an elemental
 * infusion, inserting it right after the first line that getTooltipLines adds.
 */
package net.talrivel.genshincraft.mixin.client;

import com.llamalad7.mixinextras.sugar.Local;

import java.util.List;

import net.talrivel.genshincraft.data.ElementalInfusionContent;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.item.tool.QuantumSword;
import net.talrivel.genshincraft.render.ElementTooltip;
import net.minecraft.core.component.DataComponentHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@OnlyIn(Dist.CLIENT)
@Mixin(ItemStack.class)
public abstract class ItemStackMixin implements DataComponentHolder {
    @Shadow
    public abstract boolean is(TagKey<Item> tag);

    @Shadow
    public abstract Item getItem();

    @Inject(method = "getTooltipLines", at = @At(value = "INVOKE", shift = At.Shift.AFTER, target = "Ljava/util/List;add(Ljava/lang/Object;)Z", ordinal = 0))
    private void add(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag, CallbackInfoReturnable<List<Component>> returnable,
                     @Local(ordinal = 0) List<Component> list) {
        // Quantum swords never get this line, whatever components they hold.
        if (getItem() instanceof QuantumSword) return;
        ElementalInfusionContent content = get(GenshinComponents.ELEMENTAL_INFUSION);
        // The line is added for a PERMANENT_INFUSION component or for an ELEMENTAL_INFUSION whose
        // type is nonzero; a missing infusion or type 0 adds nothing. The double cast through
        // Object is needed because the mixin class is not declared as ItemStack.
        if (has(GenshinComponents.PERMANENT_INFUSION) || content != null && content.type != 0)
            list.add(new ElementTooltip.ElementComponent((ItemStack) (Object) this));
    }
}
