package net.talrivel.genshincraft.item.misc;

import net.talrivel.genshincraft.entity.misc.ThrownIntertwinedFate;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

/**
 * A wish. Using it throws one fate; the thrown entity rolls the reward and drops it where it lands.
 */
public class IntertwinedFate extends Item {
    public IntertwinedFate() {
        super(new Item.Properties().rarity(Rarity.EPIC));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.SNOWBALL_THROW, SoundSource.NEUTRAL, 0.5F, 0.4F / (level.getRandom().nextFloat() * 0.4F + 0.8F));
        if (!level.isClientSide) {
            var fate = new ThrownIntertwinedFate(level, player);
            fate.setItem(stack);
            // Launched along the look direction at speed 1.5 with spread 1.
            fate.shootFromRotation(player, player.getXRot(), player.getYRot(), 0, 1.5F, 1);
            level.addFreshEntity(fate);
        }
        player.awardStat(Stats.ITEM_USED.get(this));
        // Players with infinite materials keep the fate.
        stack.consume(1, player);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
