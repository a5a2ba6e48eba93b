package net.talrivel.genshincraft.item.misc;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * A fruit gathered in the world: a light food.
 */
public class GenshinFruit extends Item {
    private static final FoodProperties FOOD = new FoodProperties.Builder().nutrition(2).saturationModifier(0.3f).build();

    public GenshinFruit() {
        super(new Item.Properties().food(FOOD));
    }

    /**
     * A fruit that is also its plant: it places the block and can be eaten like the other fruits.
     */
    public static class BlockWrap extends BlockItem {
        public BlockWrap(Block block) {
            super(block, new Item.Properties().food(FOOD));
        }
    }
}
