/*
 * Adjusts three NeoForge common hooks. Drowning damage is scaled up, server chat decoration is
 * passed through ServerEvents.onChat, and chest loot gains two random artifacts. The hooks are
 * static and share only the tag key that lets loot tables opt out of the artifact injection.
 */
package net.talrivel.genshincraft.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.talrivel.genshincraft.item.artifact.ArtifactItem;
import net.talrivel.genshincraft.network.ServerEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.neoforged.neoforge.common.CommonHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.Slice;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CommonHooks.class)
public class CommonHooksMixin {
	/**
	 * Loot tables under this tag never receive injected artifacts.
	 */
	@Unique
	private static final TagKey<LootTable> NO_INJECT = TagKey.create(Registries.LOOT_TABLE,
			ResourceLocation.fromNamespaceAndPath("genshincraft", "no_inject"));

	@Redirect(method = "onLivingBreathe", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
	private static boolean hurt(LivingEntity instance, DamageSource source, float amount) {
		// This uses the same 32.4 factor applied to base max health, so drowning keeps its
		// proportion. For example, 2 damage against a base of 20 becomes 64.8 against 648.
		return instance.hurt(source, amount * 32.4F);
	}

	@SuppressWarnings("InvalidMemberReference")
	@ModifyReturnValue(method = "lambda$getServerChatSubmittedDecorator$1", at = @At("RETURN"), slice = @Slice(from = @At(value = "RETURN", ordinal = 1)), remap = false)
	private static Component decorate(Component component,
									  @Local(argsOnly = true) ServerPlayer sender) {
		// The slice limits the change to returns from the second one onward. A null component
		// stays null and is not handed to onChat.
		return component == null ? null : ServerEvents.onChat(sender, component);
	}

	@Inject(method = "modifyLoot(Lnet/minecraft/resources/ResourceLocation;Lit/unimi/dsi/fastutil/objects/ObjectArrayList;Lnet/minecraft/world/level/storage/loot/LootContext;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;", at = @At("RETURN"))
	private static void modifyLoot(ResourceLocation lootTableId, ObjectArrayList<ItemStack> generatedLoot, LootContext lootContext, CallbackInfoReturnable<ObjectArrayList<ItemStack>> cir) {
		// The table id is resolved through the loot context's registry lookup. If no table is
		// registered under that id, nothing is added.
		lootContext.getResolver().get(Registries.LOOT_TABLE, ResourceKey.create(Registries.LOOT_TABLE, lootTableId)).ifPresent(ref -> {
			// Only tables with the chest parameter set qualify, so entity, block and fishing loot
			// are untouched. Each qualifying roll has two separately generated artifacts appended
			// to the generated list.
			if (!ref.is(NO_INJECT) && ref.value().getParamSet() == LootContextParamSets.CHEST) {
				generatedLoot.add(ArtifactItem.createRandom(lootContext.getRandom()));
				generatedLoot.add(ArtifactItem.createRandom(lootContext.getRandom()));
			}
		});
	}
}
