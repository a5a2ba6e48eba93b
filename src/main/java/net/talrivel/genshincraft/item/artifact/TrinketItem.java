/*
 * Base for trinket items, each limited to one per stack. Subclasses supply the effects through
 * apply and remove, and their own tooltip lines, which are shown above a blank line and a yellow
 * trinket label.
 */
package net.talrivel.genshincraft.item.artifact;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public abstract class TrinketItem extends Item {
	public TrinketItem(Properties properties) {
		// The limit is set on the passed properties before the parent constructor reads them, so
		// it holds whatever properties a subclass passes.
		super(properties.stacksTo(1));
	}

	@Override
	public void appendHoverText(ItemStack itemStack, TooltipContext context, List<Component> components, TooltipFlag tooltipFlag) {
        applyTooltips(components);
		components.add(Component.empty());
		components.add(Component.translatable("tooltip.artifact.trinket").withStyle(ChatFormatting.YELLOW));
	}

	public abstract void remove(Player player);

    public abstract void apply(Player player, int level);

	protected abstract void applyTooltips(List<Component> components);
}
