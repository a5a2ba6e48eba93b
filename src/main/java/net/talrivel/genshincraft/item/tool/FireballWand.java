/*
 * Wand that shoots a MagicFireball on right click, paid for with one fire charge from the
 * inventory plus 1 durability. Melee hits and block breaking also wear it by 1 durability each.
 * Players with infinite materials can fire without holding charges, and their shots cost nothing.
 */
package net.talrivel.genshincraft.item.tool;

import net.talrivel.genshincraft.entity.misc.MagicFireball;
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
 * Uncommon wand with 128 durability, shared by hits, mined blocks and paid shots.
 */
public class FireballWand extends Item {
    public FireballWand() {
        super(new Properties().durability(128).rarity(Rarity.UNCOMMON));
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Always reports a hit so that postHurtEnemy runs and applies the wear.
        return true;
    }

    @Override
    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Wear is always taken from the main-hand slot.
        stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);
    }

    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) {
        // Any mined block costs 1 durability, whatever its hardness.
        stack.hurtAndBreak(1, entity, EquipmentSlot.MAINHAND);
        return true;
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Read once so that the check below and the cost step further down agree.
        boolean infinite = player.hasInfiniteMaterials();
        // Without infinite materials, at least one fire charge anywhere in the inventory is
        // needed. With none, the method falls through to fail.
        if (infinite || player.getInventory().hasAnyMatching(item -> item.is(Items.FIRE_CHARGE))) {
            // Only the server spawns the entity and takes the cost; the client just gets the
            // success result.
            if (!level.isClientSide) {
                var projectile = new MagicFireball(level, player, player.getForward());
                // x and z are moved 4 times along the forward vector, and y is set to mid-body
                // height plus 0.5, so the fireball starts ahead of the player rather than inside
                // them.
                projectile.setPos(player.getX() + player.getForward().x * 4, player.getY(0.5D) + 0.5D, projectile.getZ() + player.getForward().z * 4);
                level.addFreshEntity(projectile);
                level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.GHAST_SHOOT, SoundSource.PLAYERS, 5F, 1F);
                if (!infinite) {
                    // Removes exactly one fire charge. The crafting grid slots are passed in as
                    // well, so charges placed there can also be taken.
                    player.getInventory().clearOrCountMatchingItems(item -> item.is(Items.FIRE_CHARGE), 1, player.inventoryMenu.getCraftSlots());
                    // Wear goes to whichever hand holds the wand, so an off-hand wand is damaged
                    // in the off-hand slot.
                    stack.hurtAndBreak(1, player, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
                }
            }
            // Success on the client and consume on the server, so the hand swings once.
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }
        return InteractionResultHolder.fail(stack);
    }
}
