// Stand-in for NeoForge's net.neoforged.neoforge.common.util.AttributeTooltipContext.
package net.neoforged.neoforge.common.util;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.TooltipFlag;
import org.jetbrains.annotations.Nullable;

public record AttributeTooltipContext(@Nullable Player player, Item.TooltipContext context, TooltipFlag flag) {
    public static AttributeTooltipContext of(@Nullable Player player, Item.TooltipContext context, TooltipFlag flag) {
        return new AttributeTooltipContext(player, context, flag);
    }
}
