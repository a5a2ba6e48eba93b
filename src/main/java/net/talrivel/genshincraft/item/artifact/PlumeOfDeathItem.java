package net.talrivel.genshincraft.item.artifact;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * Artifact piece that a right-click equips into artifact slot 1. Its tooltip ends with the yellow
 * plume label.
 */
public abstract non-sealed class PlumeOfDeathItem extends ArtifactItem {
	public PlumeOfDeathItem(Properties properties) {
		super(properties);
	}

	@Override
	public void appendHoverText(ItemStack itemStack, TooltipContext context, List<Component> components, TooltipFlag flag) {
		getSet().applyTooltips(components);
		components.add(Component.empty());
		components.add(Component.translatable("tooltip.artifact.plume_of_death").withStyle(ChatFormatting.YELLOW));
	}

	@Override
	public @NotNull InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		// Only the server moves stacks. The client, and any use while slot 1 is occupied, fall
		// through to the default use.
		if (!level.isClientSide) {
			ItemStack artifact = player.getItemInHand(hand);
			ItemStack stack = player.getArtifacts().getItem(1);
			if (stack.isEmpty()) {
				player.getArtifacts().setItem(1, artifact);
				// stack is empty here, so this clears the hand once the piece sits in the slot.
				player.setItemInHand(hand, stack);
				level.playSeededSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ARMOR_EQUIP_GENERIC, player.getSoundSource(), 1, 1, level.random.nextLong());
				return InteractionResultHolder.success(artifact);
			}
		}
		return super.use(level, player, hand);
	}
}
