/*
 * Food item that stacks to 5 and picks its nutrition tier from an int code. When eating finishes,
 * it also heals the eater by a fixed share of maximum health.
 */
package net.talrivel.genshincraft.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class GenshinCraftFood extends Item {
	private static final FoodProperties High = new FoodProperties.Builder().nutrition(6).saturationModifier(0.6f).build();
	private static final FoodProperties Normal = new FoodProperties.Builder().nutrition(3).saturationModifier(0.3f).build();
	private static final FoodProperties Low = new FoodProperties.Builder().nutrition(2).saturationModifier(0.1f).build();

	public GenshinCraftFood(int type) {
		// Code 2 selects Low and 1 selects Normal; any other value, including 0 or a negative
		// number, falls through to High.
		super(new Properties().stacksTo(5).food(type == 2 ? Low : type == 1 ? Normal : High));
	}

	@Override
	public @NotNull ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
		// Healing runs before super handles the eaten stack; with 20 max health this restores 6.
		entity.heal(entity.getMaxHealth() * 0.3f);
		return super.finishUsingItem(stack, level, entity);
	}
}
