/*
 * A gift box that, when used on the server, removes one box unless the player has infinite
 * materials and gives one of five listed items, each equally likely.
 */
package net.talrivel.genshincraft.item.misc;

import java.util.List;

import net.talrivel.genshincraft.item.MiscItems;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

public class TrinketGiftBox extends Item {
    public TrinketGiftBox() {
        super(new Item.Properties().rarity(Rarity.EPIC));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        if (!level.isClientSide) {
            ItemStack itemstack = player.getItemInHand(usedHand);
            if (!player.hasInfiniteMaterials())
                itemstack.shrink(1);
            // nextInt(5) returns 0 to 4, which covers the five list entries;
            // placeItemBackInInventory drops the item if the inventory has no room.
            player.getInventory().placeItemBackInInventory(new ItemStack(List.of(MiscItems.red_orb, MiscItems.green_orb, MiscItems.blue_orb, MiscItems.moon_shards, MiscItems.stellar_glow).get(level.random.nextInt(5))));
        }
        // Success is reported on both sides, but only the server changes the inventory.
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(usedHand), level.isClientSide());
    }
}
