/*
 * Each use plays the throw sound, has the server alone spawn a bomb entity that carries the held
 * stack, then counts the use and removes one bomb on both sides. Players with infinite materials
 * keep theirs.
 */
package net.talrivel.genshincraft.item.misc;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A throwable bomb: using it throws one, which explodes where it lands.
 */
public class PortableExplosives extends Item {
    public PortableExplosives() {
        super(new Item.Properties());
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.SNOWBALL_THROW, SoundSource.NEUTRAL, 0.5F, 0.4F / (level.getRandom().nextFloat() * 0.4F + 0.8F));
        if (!level.isClientSide) {
            // The entity class has the same simple name as this item, so it is written fully
            // qualified.
            var bomb = new net.talrivel.genshincraft.entity.misc.PortableExplosives(level, player);
            // The stack is handed to the entity before consume shrinks it further down.
            bomb.setItem(stack);
            level.addFreshEntity(bomb);
        }
        player.awardStat(Stats.ITEM_USED.get(this));
        stack.consume(1, player);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
