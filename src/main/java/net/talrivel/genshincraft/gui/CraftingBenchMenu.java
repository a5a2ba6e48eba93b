/*
 * Runs a three-page workbench menu. The page number sets both the slot layout and which server
 * actions apply: page 0 crafts recipes straight from the player's inventory, page 1 turns
 * artifacts in a 12-slot container into sanctifying materials, and page 2 levels one artifact by
 * spending materials from that same container. The constructor adds bench slots first and the 36
 * player slots last, and quickMoveStack, quickMove and removed all depend on those index ranges
 * for each page. The cp method changes page by opening a new menu with the same level access.
 */
package net.talrivel.genshincraft.gui;

import com.google.common.collect.ImmutableList;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.util.ArrayList;

import net.talrivel.genshincraft.advancement.CustomTriggers;
import net.talrivel.genshincraft.data.ArtifactContents;
import net.talrivel.genshincraft.interfaces.IArtifactLink;
import net.talrivel.genshincraft.item.artifact.ArtifactAttribute;
import net.talrivel.genshincraft.item.artifact.ArtifactItem;
import net.talrivel.genshincraft.recipe.CraftingBenchRecipe;
import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;

import org.jetbrains.annotations.NotNull;

import static net.talrivel.genshincraft.block.GenshinBlocks.crafting_bench;
import static net.talrivel.genshincraft.data.GenshinComponents.ARTIFACT_CONTENTS;
import static net.talrivel.genshincraft.data.GenshinComponents.ARTIFACT_LEVEL;
import static net.talrivel.genshincraft.item.GenshinItems.sanctifying_essence;
import static net.talrivel.genshincraft.item.GenshinItems.sanctifying_unction;

public final class CraftingBenchMenu extends ArtifactMenu implements IArtifactLink {
	/**
	 * The registered type builds the client copy through the buffer constructor, which reads the
	 * page as one int.
	 */
	public static final MenuType<CraftingBenchMenu> Type = IMenuTypeExtension.create(CraftingBenchMenu::new);

	/**
	 * Layout selector: 0 has only player slots, 1 has twelve artifact slots, 2 has one artifact
	 * slot plus six material slots; any other value also gets only player slots.
	 */
	final int page;
	private final Container inventory;
	private final ContainerLevelAccess access;
	ResourceLocation recipe;

	/**
	 * Client-side constructor: it uses its own 12-slot container and ContainerLevelAccess.NULL, so
	 * removed does nothing and stillValid returns true on this side.
	 */
	public CraftingBenchMenu(int id, Inventory inventory, RegistryFriendlyByteBuf byteBuf) {
		this(id, inventory, new SimpleContainer(12), ContainerLevelAccess.NULL, byteBuf.readInt());
	}

	public CraftingBenchMenu(int id, Inventory inventory, Container inventory1, ContainerLevelAccess access, int page) {
		super(Type, id);
		this.inventory = inventory1;
		this.access = access;
		this.page = page;
		// Page 1 holds two 3x2 grids of artifact-only slots, with container indices 0-5 at x 18
		// and 6-11 at x 106. Here i % 3 picks the column and an index above 2 (or above 8) picks
		// the lower row, so index 7 lands at x 124, y 24.
		if (page == 1) {
			for (int i = 0; i < 6; i++) {
				addSlot(new Slot(inventory1, i, 18 + i % 3 * 18, i > 2 ? 42 : 24) {
					@Override
					public boolean mayPlace(ItemStack stack) {
						return stack.getItem() instanceof ArtifactItem;
					}
				});
			}
			for (int i = 6; i < 12; i++) {
				addSlot(new Slot(inventory1, i, 106 + i % 3 * 18, i > 8 ? 42 : 24) {
					@Override
					public boolean mayPlace(ItemStack stack) {
						return stack.getItem() instanceof ArtifactItem;
					}
				});
			}
		} else if (page == 2) {
			// On page 2, container index 0 takes the artifact to enhance and indices 1-6 accept
			// only the two sanctifying materials, matching what enhancing reads from slot 0 and
			// counts across the container.
			addSlot(new Slot(inventory1, 0, 20 + 18, 24 + 3) {
				@Override
				public boolean mayPlace(ItemStack stack) {
					return stack.getItem() instanceof ArtifactItem;
				}
			});
			for (int i = 0; i < 6; i++) {
				addSlot(new Slot(inventory1, i + 1, 91 + i % 3 * 18, i > 2 ? 45 : 27) {
					@Override
					public boolean mayPlace(ItemStack stack) {
						return stack.is(sanctifying_essence) || stack.is(sanctifying_unction);
					}
				});
			}
		}
		// Player slots always follow the bench slots: 27 main-inventory slots (inventory indices
		// 9-35), then the 9 hotbar slots (0-8), so the hotbar is always the last nine menu slots.
		int k;
		for (k = 0; k < 3; ++k) {
			for (int j = 0; j < 9; ++j) {
				addSlot(new Slot(inventory, j + (k + 1) * 9, 8 + j * 18, 84 + k * 18));
			}
		}
		for (k = 0; k < 9; ++k) {
			addSlot(new Slot(inventory, k, 8 + k * 18, 142));
		}
	}

	/**
	 * Shift-click handling. On pages 1 and 2 a stack leaving the bench goes first to the player's
	 * artifact inventory and only then into player slots, filled from the end. A stack from the
	 * player goes into the bench, and if it does not fit it is offered to the artifact inventory.
	 * Page 0 only moves stacks between the main inventory and the hotbar. Returning EMPTY ends the
	 * repeated shift-click loop.
	 */
	@Override
	public @NotNull ItemStack quickMoveStack(Player player, int slotX) {
		ItemStack itemstack = ItemStack.EMPTY;
		Slot slot = this.slots.get(slotX);
		if (slot.hasItem()) {
			ItemStack itemstack1 = slot.getItem();
			itemstack = itemstack1.copy();
			if (page == 1) {
				if (slotX < 12) {
					// When tryAdd takes the whole stack, the slot is emptied and the method
					// returns here, skipping the shrink check below.
					if (player.getArtifactInventory().tryAdd(itemstack1)) {
						slot.setByPlayer(ItemStack.EMPTY);
						player.getArtifactInventory().setChanged();
						return ItemStack.EMPTY;
					} else if (!this.moveItemStackTo(itemstack1, 12, this.slots.size(), true)) {
						return ItemStack.EMPTY;
					}
				} else if (!this.moveItemStackTo(itemstack1, 0, 12, false)) {
					if (player.getArtifactInventory().tryAdd(itemstack1)) {
						slot.setByPlayer(ItemStack.EMPTY);
						player.getArtifactInventory().setChanged();
					}
					return ItemStack.EMPTY;
				}
			} else if (page == 2) {
				// Page 2 has seven bench slots, so 7 is the split between bench and player slots.
				if (slotX < 7) {
					if (player.getArtifactInventory().tryAdd(itemstack1)) {
						slot.setByPlayer(ItemStack.EMPTY);
						player.getArtifactInventory().setChanged();
						return ItemStack.EMPTY;
					} else if (!this.moveItemStackTo(itemstack1, 7, this.slots.size(), true)) {
						return ItemStack.EMPTY;
					}
				} else if (!this.moveItemStackTo(itemstack1, 0, 7, false)) {
					if (player.getArtifactInventory().tryAdd(itemstack1)) {
						slot.setByPlayer(ItemStack.EMPTY);
						player.getArtifactInventory().setChanged();
					}
					return ItemStack.EMPTY;
				}
			} else if (page == 0) {
				if (slotX < 27) {
					if (!moveItemStackTo(itemstack1, 27, this.slots.size(), false))
						return ItemStack.EMPTY;
				} else if (!this.moveItemStackTo(itemstack1, 0, 27, false)) {
					return ItemStack.EMPTY;
				}
			}
			// moveItemStackTo shrinks itemstack1 in place, so an emptied source slot is cleared
			// and a partial move only marks the slot changed.
			if (itemstack1.isEmpty()) {
				slot.setByPlayer(ItemStack.EMPTY);
			} else {
				slot.setChanged();
			}
		}
		return itemstack;
	}

	/**
	 * Inserts the given stack into the bench first (all twelve slots on page 1, only the artifact
	 * slot on page 2), then the hotbar, then the main inventory. The stack is shrunk in place, and
	 * the artifact inventory is marked changed only when all of it was placed. Page 0 does
	 * nothing.
	 */
	@Override
	public void quickMove(Player player, ItemStack itemStack) {
		if (page == 1) {
			this.moveItemStackTo(itemStack, 0, 12, false);
			if (!itemStack.isEmpty()) {
				this.moveItemStackTo(itemStack, this.slots.size() - 9, this.slots.size(), false);
				if (!itemStack.isEmpty()) {
					this.moveItemStackTo(itemStack, this.slots.size() - 36, this.slots.size() - 9, false);
				}
			}
			if (itemStack.isEmpty()) {
				player.getArtifactInventory().setChanged();
			}
		} else if (page == 2) {
			this.moveItemStackTo(itemStack, 0, 1, false);
			if (!itemStack.isEmpty()) {
				this.moveItemStackTo(itemStack, this.slots.size() - 9, this.slots.size(), false);
				if (!itemStack.isEmpty()) {
					this.moveItemStackTo(itemStack, this.slots.size() - 36, this.slots.size() - 9, false);
				}
			}
			if (itemStack.isEmpty()) {
				player.getArtifactInventory().setChanged();
			}
		}
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		// Only pages 1 and 2 hold bench contents. With NULL access the lambda never runs, so items
		// return to the player only on the server.
		if (page >= 1) {
			this.access.execute((level, blockPos) -> this.clearContainer(player, this.inventory));
		}
	}

	@Override
	public boolean stillValid(Player player) {
		// The default true applies when the access has no level, as on the client copy. Otherwise
		// the block must still be a crafting bench and the player within 4.0 blocks.
		return this.access.evaluate((level, blockPos) -> level.getBlockState(blockPos).is(crafting_bench)
				&& player.canInteractWithBlock(blockPos, 4.0), true);
	}

	/**
	 * Returns how many whole batches the container can pay for. For each input it sums matching
	 * stack counts, divides by the required count, and keeps the smallest quotient. Example:
	 * needing 2 of one item with 7 held and 3 of another with 5 held gives min(3, 1) = 1. A recipe
	 * with no inputs yields Integer.MAX_VALUE.
	 */
	private int getMaxCount(CraftingBenchRecipe recipe, Container container) {
		var inputs = recipe.getInputs();
		int count = Integer.MAX_VALUE;
		for (var input : inputs) {
			int temp = 0;
			for (int i = 0; i < container.getContainerSize(); i++) {
				var stack = container.getItem(i);
				if (stack.getItem() == input.item() && input.components().test(stack)) {
					temp += stack.getCount();
				}
			}
			count = Math.min(temp / input.count(), count);
		}
		return count;
	}

	/**
	 * Raises the artifact in slot 0 by one level, up to level 5, paying from the bench container.
	 * The cost splits into tens paid in essence and units paid in unction, so price 23 needs 2
	 * essence and 3 unction. Without enough essence, the full 23 may be paid in unction instead.
	 * When neither rule can be met, nothing is taken and the level stays the same.
	 */
	public void enhancing(ServerPlayer player) {
		var itemStack = getSlot(0).getItem();
		if (itemStack.getItem() instanceof ArtifactItem item) {
			int level = itemStack.getOrDefault(ARTIFACT_LEVEL, 0);
			if (level >= 5) {
				player.sendSystemMessage(Component.translatable("menu.genshincraft.max_level").withStyle(ChatFormatting.RED));
				return;
			}
			int price = ArtifactItem.costFor(level, item.getSet().highQuality());
			int high = price / 10;
			int normal = price - high * 10;
			int highCount = inventory.countItem(sanctifying_essence);
			int normalCount = inventory.countItem(sanctifying_unction);
			if (highCount >= high && normalCount >= normal) {
				ContainerHelper.clearOrCountMatchingItems(inventory, stack -> stack.is(sanctifying_essence), high, false);
				ContainerHelper.clearOrCountMatchingItems(inventory, stack -> stack.is(sanctifying_unction), normal, false);
			} else if (normalCount >= price) {
				// pay the whole price with the lesser material
				ContainerHelper.clearOrCountMatchingItems(inventory, stack -> stack.is(sanctifying_unction), price, false);
			} else {
				player.sendSystemMessage(Component.translatable("menu.genshincraft.count_not_enough").withStyle(ChatFormatting.RED));
				return;
			}
			// The level and the new addition are written onto the same stack object held in slot
			// 0, so the slot is not set again.
			itemStack.set(ARTIFACT_LEVEL, level + 1);
			var contents = itemStack.get(ARTIFACT_CONTENTS);
			var random = player.getRandom();
			assert contents != null;
			// The branch depends on whether createAddition yields four entries from the current
			// additions. Both branches append one new value, drawn from a randomly chosen
			// compatible set.
			if (ArtifactAttribute.createAddition(contents.addition()).length == 4) {
				// all additions rolled: keep only the sets already present and upgrade one of them
				var compatibleSets = ArtifactItem.compatibleSets(contents.main());
				var addition = new IntArrayList(contents.addition());
				var iterator = compatibleSets.iterator();
				// The label lets any set that shares a value with the current additions skip
				// removal; sets sharing none are removed.
				out:
				while (iterator.hasNext()) {
					var list = iterator.next();
					for (int i : contents.addition()) {
						if (list.contains(i)) {
							continue out;
						}
					}
					iterator.remove();
				}
				// random.nextInt needs a positive bound, so at least one compatible set, holding
				// at least one value, must remain here.
				var newAddition = compatibleSets.get(random.nextInt(compatibleSets.size()));
				addition.add(newAddition.getInt(random.nextInt(newAddition.size())));
				itemStack.set(ARTIFACT_CONTENTS, new ArtifactContents(contents.main(), addition.toIntArray()));
			} else {
				// drop the sets already present so a new addition is rolled
				var compatibleSets = ArtifactItem.compatibleSets(contents.main());
				var addition = new IntArrayList(contents.addition());
				// Each current addition removes at most the first set containing it, so the new
				// value comes from a set none of the current additions matched.
				for (var x : contents.addition()) {
					for (int i = 0; i < compatibleSets.size(); i++) {
						var list = compatibleSets.get(i);
						if (list.contains(x)) {
							compatibleSets.remove(i);
							break;
						}
					}
				}
				var newAddition = compatibleSets.get(random.nextInt(compatibleSets.size()));
				addition.add(newAddition.getInt(random.nextInt(newAddition.size())));
				itemStack.set(ARTIFACT_CONTENTS, new ArtifactContents(contents.main(), addition.toIntArray()));
			}
			player.playNotifySound(SoundEvents.ARROW_HIT_PLAYER, SoundSource.MASTER, 1, 1);
		}
	}

	/**
	 * Server-side craft for page 0. The recipe is looked up by id and must be a crafting bench
	 * recipe, and count batches are allowed only if getMaxCount over the player's inventory covers
	 * them.
	 */
	public void craft(ServerPlayer player, ResourceLocation location, int count) {
		if (page != 0 || count <= 0) {
			return;
		}
		var holder = player.server.getRecipeManager().byKey(location);
		if (holder.isEmpty() || !(holder.get().value() instanceof CraftingBenchRecipe recipe)) {
			return;
		}
		var inventory = player.getInventory();
		if (count > getMaxCount(recipe, inventory)) {
			player.sendSystemMessage(Component.translatable("menu.genshincraft.count_not_enough").withStyle(ChatFormatting.RED));
			return;
		}
		// Each input removes input.count() times count matching items, with the player's crafting
		// grid passed to clearOrCountMatchingItems as well.
		recipe.getInputs().forEach(input -> inventory.clearOrCountMatchingItems(
				itemStack -> itemStack.getItem() == input.item() && input.components().test(itemStack),
				input.count() * count, player.inventoryMenu.getCraftSlots()));

		var tmp = recipe.getResultItem(null);
		// Output scales with batches, so a recipe yielding 2 crafted 3 times gives one stack of 6.
		var item = tmp.copyWithCount(tmp.getCount() * count);
		// A dead or disconnected player receives nothing into the inventory, so the result is
		// dropped in the world instead.
		if (player.isAlive() && !player.hasDisconnected()) {
			inventory.placeItemBackInInventory(item);
		} else {
			player.drop(item, false);
		}
		// The advancement trigger fires once per call, however many batches were made.
		CustomTriggers.CRAFTING_BENCH_CRAFT.trigger(player);
	}

	/**
	 * Converts each artifact stack in the page 1 container into materials: high-quality sets give
	 * 1 essence and 3 unction, others give 6 unction. The items are copied before clearContent so
	 * the loop still sees them, and the cast requires the container to be a SimpleContainer.
	 */
	public void decompose(ServerPlayer player) {
		if (page != 1) return;
		var items = ImmutableList.copyOf(((SimpleContainer) inventory).getItems());
		inventory.clearContent();
		var gets = new ArrayList<ItemStack>();
		for (var item : items) {
			if (!(item.getItem() instanceof ArtifactItem item1)) continue;
			if (item1.getSet().highQuality()) {
				gets.add(new ItemStack(sanctifying_essence, 1));
				gets.add(new ItemStack(sanctifying_unction, 3));
			} else {
				gets.add(new ItemStack(sanctifying_unction, 6));
			}
		}
		if (player.isAlive() && !player.hasDisconnected()) {
			gets.forEach(player.getInventory()::placeItemBackInInventory);
		} else {
			for (var get : gets)
				player.drop(get, false);
		}
	}

	/**
	 * When b is true the menu steps to the next page, and when false to the previous one, staying
	 * within 0-2. The new menu reuses this menu's level access.
	 */
	public void cp(ServerPlayer player, boolean b) {
		if (b && page < 2) {
			player.openMenu(new CraftingBenchGuiProvider(access, page + 1));
		}
		if (!b && page > 0) {
			player.openMenu(new CraftingBenchGuiProvider(access, page - 1));
		}
	}
}
