/*
 * Adds a vision slot to every player inventory menu after the normal constructor has finished. The
 * slot is backed by owner.getVision() at index 0 and drawn at 77, 43.
 */
package net.talrivel.genshincraft.mixin;

import com.mojang.datafixers.util.Pair;

import net.talrivel.genshincraft.item.element.VisionItem;
import net.talrivel.genshincraft.item.element.VisionSlot;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(InventoryMenu.class)
public abstract class InventoryMenuMixin extends RecipeBookMenu<CraftingInput, CraftingRecipe> {
	public InventoryMenuMixin(MenuType<?> menuType, int containerId) {
		super(menuType, containerId);
	}

	@Inject(method = "<init>", at = @At("RETURN"))
	private void init(Inventory inventory, boolean active, Player owner, CallbackInfo ci) {
		// Injecting at return places this slot after all the normal slots, so existing slot
		// indices keep their numbers.
		this.addSlot(new VisionSlot(owner.getVision(), 0, 77, 43) {
			@Override
			public boolean mayPlace(@NotNull ItemStack stack) {
				// Only VisionItem instances can be placed. Any other stack is refused.
				return stack.getItem() instanceof VisionItem;
			}

			@Override
			public Pair<ResourceLocation, ResourceLocation> getNoItemIcon() {
				// The empty-slot placeholder texture is taken from the block atlas.
				return Pair.of(InventoryMenu.BLOCK_ATLAS, EMPTY_VISION);
			}
		});
	}
}
