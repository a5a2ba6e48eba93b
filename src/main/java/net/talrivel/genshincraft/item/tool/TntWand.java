package net.talrivel.genshincraft.item.tool;

import net.talrivel.genshincraft.entity.misc.MagicTnt;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

/**
 * Wand that uses one TNT per cast to place a lit MagicTnt where the user looks, at the first block
 * within 80 blocks or at the 80-block point. It has 128 durability.
 */
public class TntWand extends Item {
    public TntWand() {
        super(new Properties().durability(128).rarity(Rarity.UNCOMMON));
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return true;
    }

    @Override
    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);
    }

    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) {
        stack.hurtAndBreak(1, entity, EquipmentSlot.MAINHAND);
        return true;
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        boolean infinite = player.hasInfiniteMaterials();
        // Players with infinite materials need no TNT and pay neither TNT nor durability.
        if (infinite || player.getInventory().hasAnyMatching(item -> item.is(Items.TNT))) {
            if (!level.isClientSide) {
                var pos = player.pick(80, 1, false).getLocation();
                level.addFreshEntity(new MagicTnt(level, pos.x, pos.y, pos.z, player));
                level.playSound(null, pos.x, pos.y, pos.z, SoundEvents.TNT_PRIMED, SoundSource.BLOCKS, 1F, 1F);
                if (!infinite) {
                    // Removes exactly one TNT, including from the player's crafting grid slots.
                    player.getInventory().clearOrCountMatchingItems(item -> item.is(Items.TNT), 1, player.inventoryMenu.getCraftSlots());
                    stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                }
            }
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }
        return InteractionResultHolder.fail(stack);
    }
}
