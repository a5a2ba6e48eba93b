package net.talrivel.genshincraft.item.tool;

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
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * Wand that uses one ender pearl per cast to teleport its user where they look: onto the face of
 * the first block within 80 blocks, or to the 80-block point. It has 128 durability.
 */
public class TeleportWand extends Item {
    public TeleportWand() {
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
        // Players with infinite materials need no pearl and pay neither a pearl nor durability.
        if (infinite || player.getInventory().hasAnyMatching(item -> item.is(Items.ENDER_PEARL))) {
            if (!level.isClientSide) {
                HitResult hit = player.pick(80, 1, false);
                // On a block hit the user lands on the bottom centre of the space in front of the
                // face that was hit.
                Vec3 pos = hit.getType() == HitResult.Type.BLOCK && hit instanceof BlockHitResult block ? Vec3.atBottomCenterOf(block.getBlockPos().relative(block.getDirection())) : hit.getLocation();
                level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1F, 1F);
                player.teleportTo(pos.x, pos.y, pos.z);
                player.resetFallDistance();
                level.playSound(null, pos.x, pos.y, pos.z, SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1F, 1F);
                if (!infinite) {
                    // Removes exactly one pearl, including from the player's crafting grid slots.
                    player.getInventory().clearOrCountMatchingItems(item -> item.is(Items.ENDER_PEARL), 1, player.inventoryMenu.getCraftSlots());
                    stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                }
            }
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }
        return InteractionResultHolder.fail(stack);
    }
}
