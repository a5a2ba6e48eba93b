/*
 * Wand that calls a MagicLightningBolt onto whatever the player is looking at within 80 blocks,
 * paid for with one diamond and 1 durability. The server traces the view for both a block and an
 * entity and puts the bolt on the nearer hit. One stored upgrade turns on the bolt's upgraded mode
 * and adds a tooltip line. Hits and mined blocks also cost 1 durability each, and players with
 * infinite materials fire for free.
 */
package net.talrivel.genshincraft.item.tool;

import java.util.List;

import net.talrivel.genshincraft.data.ToolUpgrade;
import net.talrivel.genshincraft.entity.misc.MagicLightningBolt;
import net.talrivel.genshincraft.render.ElementTooltip;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.NotNull;

/**
 * Uncommon wand with 128 durability shared by shots, hits and mined blocks.
 */
public class LightningWand extends Item {
    public LightningWand() {
        super(new Properties().durability(128).rarity(Rarity.UNCOMMON));
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Always reports a hit so the wear in postHurtEnemy applies.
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
        // Any diamond in the inventory allows the cast; otherwise the method returns fail.
        if (infinite || player.getInventory().hasAnyMatching(item -> item.is(Items.DIAMOND))) {
            if (!level.isClientSide) {
                // Reach of 80 blocks; the squared value is kept as well, since the entity search
                // limit and the distance checks are squared.
                var distance = 80D;
                var distanceSq = distance * distance;
                var start = player.getEyePosition();
                var block = player.pick(distance, 1, false);
                var blockDistance = block.getLocation().distanceToSqr(start);
                // When a block is hit, the reach shrinks to it: a block 30 blocks away gives
                // distanceSq = 900 and distance = 30. On a miss, the full 80 blocks stay.
                if (block.getType() != HitResult.Type.MISS) distance = Math.sqrt(distanceSq = blockDistance);
                var end = player.getViewVector(1);
                // Entity trace along the same (possibly shortened) ray, over the stretched user
                // box grown by 1. It keeps only pickable non-spectators and limits results to
                // distanceSq.
                var entity = ProjectileUtil.getEntityHitResult(player, start, start.add(end.x * distance, end.y * distance, end.z * distance), player.getBoundingBox().expandTowards(end.scale(distance)).inflate(1), e -> !e.isSpectator() && e.isPickable(), distanceSq);
                // The entity wins only when it is strictly nearer than the block point; a tie or a
                // null entity falls back to the block result, miss included.
                var hit = entity == null || entity.getLocation().distanceToSqr(start) >= blockDistance ? block : entity;
                var projectile = new MagicLightningBolt(level, player, upgraded(stack));
                // The bolt is placed straight at the chosen point, with no travel from the wand.
                projectile.setPos(hit.getLocation());
                level.addFreshEntity(projectile);
                if (!infinite) {
                    // Removes one diamond, looking at the crafting grid slots as well.
                    player.getInventory().clearOrCountMatchingItems(item -> item.is(Items.DIAMOND), 1, player.inventoryMenu.getCraftSlots());
                    stack.hurtAndBreak(1, player, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
                }
            }
            // Success on the client and consume on the server, returned whether or not the server
            // spawned anything.
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }
        return InteractionResultHolder.fail(stack);
    }

    private static boolean upgraded(ItemStack stack) {
        // Only upgrade 0 counts; any other stored upgrade leaves the wand plain.
        return ToolUpgrade.get(stack).contains(0);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> list, TooltipFlag flag) {
        // Un-upgraded wands add no tooltip line.
        if (upgraded(stack)) list.add(new ElementTooltip.SpecialComponent(1));
    }
}
