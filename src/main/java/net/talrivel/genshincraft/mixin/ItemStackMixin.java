/*
 * Recolours item names and extends tooltips. The redirected styling call picks a name colour from,
 * in order, a block item's block, the item itself, or, for common-rarity stacks, a permanent or
 * elemental infusion. If none applies, the normal styling stays. Just before NeoForge writes the
 * attribute tooltips, artifact stacks add their main attribute and any additional attributes in
 * the same format.
 */
package net.talrivel.genshincraft.mixin;

import com.google.common.collect.ImmutableMultimap;
import com.llamalad7.mixinextras.sugar.Local;

import java.util.List;
import java.util.function.UnaryOperator;

import net.talrivel.genshincraft.data.ArtifactContents;
import net.talrivel.genshincraft.data.ElementalInfusionContent;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.PermanentInfusion;
import net.talrivel.genshincraft.interfaces.ICustomNameColor;
import net.talrivel.genshincraft.item.artifact.ArtifactAttribute;
import net.talrivel.genshincraft.item.element.ElementItem;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.common.util.AttributeTooltipContext;
import net.neoforged.neoforge.common.util.AttributeUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class ItemStackMixin implements DataComponentHolder {
	@Unique
	private static final ResourceLocation empty = ResourceLocation.fromNamespaceAndPath("", "");

	@Shadow
	public abstract Item getItem();

	@Shadow
	public abstract Rarity getRarity();

	@Redirect(method = {"getDisplayName", "getTooltipLines"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/network/chat/MutableComponent;withStyle(Ljava/util/function/UnaryOperator;)Lnet/minecraft/network/chat/MutableComponent;", ordinal = 0))
	private MutableComponent withStyle(MutableComponent instance, UnaryOperator<Style> function) {
		// In each override branch the original style function still runs first and only the colour
		// is replaced, so any other formatting it sets remains.
		if ((getItem() instanceof BlockItem i) && i.getBlock() instanceof ICustomNameColor blockColor)
			return instance.setStyle(function.apply(instance.getStyle()).withColor(blockColor.getCustomNameColor((ItemStack) (Object) this)));
		else if (getItem() instanceof ICustomNameColor customNameColor)
			return instance.setStyle(function.apply(instance.getStyle()).withColor(customNameColor.getCustomNameColor((ItemStack) (Object) this)));
		else if (getRarity() == Rarity.COMMON) {
			if (get(GenshinComponents.PERMANENT_INFUSION) instanceof PermanentInfusion p)
				return instance.setStyle(function.apply(instance.getStyle()).withColor(ElementItem.getElementColor(p.type())));
			else if (get(GenshinComponents.ELEMENTAL_INFUSION) instanceof ElementalInfusionContent e && e.type != 0)
				return instance.setStyle(function.apply(instance.getStyle()).withColor(ElementItem.getElementColor(e.type)));
		}
		// No override applies, so the call behaves exactly as the unmodified one.
		return instance.withStyle(function);
	}

	@Inject(method = "getTooltipLines", at = @At(value = "INVOKE", target = "Lnet/neoforged/neoforge/common/util/AttributeUtil;addAttributeTooltips(Lnet/minecraft/world/item/ItemStack;Ljava/util/function/Consumer;Lnet/neoforged/neoforge/common/util/AttributeTooltipContext;)V"))
	private void addArtifactAttributeTooltip(Item.TooltipContext context, Player player, TooltipFlag flag, CallbackInfoReturnable<List<Component>> cir, @Local List<Component> list) {
		// Stacks without artifact contents get no extra lines.
		ArtifactContents contents = get(GenshinComponents.ARTIFACT_CONTENTS);
		if (contents != null) {
			// The main attribute is rebuilt from the stored data and rendered through
			// AttributeUtil, so its wording matches the normal attribute lines.
			ArtifactAttribute main = ArtifactAttribute.createMain(contents.main());
			//noinspection ConstantValue
			AttributeUtil.applyTextFor((ItemStack) (Object) this, list::add, ImmutableMultimap.of(main.attribute(), main.createModifier(empty)), AttributeTooltipContext.of(player, context, flag));
			// The gray header and the additional lines are written only when at least one
			// additional attribute exists. All additions go into a single multimap, so one
			// applyTextFor call renders them together.
			if (contents.addition().length > 0) {
				list.add(Component.translatable("tooltip.artifact.addition_attribute").withStyle(ChatFormatting.GRAY));
				ArtifactAttribute[] additions = ArtifactAttribute.createAddition(contents.addition());
				ImmutableMultimap.Builder<Holder<Attribute>, AttributeModifier> builder = ImmutableMultimap.builder();
				for (ArtifactAttribute addition : additions)
					builder.put(addition.attribute(), addition.createModifier(empty));
				//noinspection ConstantValue
				AttributeUtil.applyTextFor((ItemStack) (Object) this, list::add, builder.build(), AttributeTooltipContext.of(player, context, flag));
			}
		}
	}
}
