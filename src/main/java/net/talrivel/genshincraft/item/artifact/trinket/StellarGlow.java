/*
 * Rare trinket whose only effect is a boolean flag on the player. apply sets the STELLAR_JUBILEE
 * attachment to true whatever the level, and remove sets it back to false. The flag is left for
 * other code to read. Its tooltip is a blue title line followed by a gray description line.
 */
package net.talrivel.genshincraft.item.artifact.trinket;

import java.util.List;

import net.talrivel.genshincraft.data.GenshinAttachments;
import net.talrivel.genshincraft.item.artifact.TrinketItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Rarity;

public class StellarGlow extends TrinketItem {
    public StellarGlow() {
        super(new Properties().rarity(Rarity.RARE));
    }

    @Override
    protected void applyTooltips(List<Component> list) {
        list.add(Component.translatable("tooltip.trinket.stellar_jubilee").withStyle(ChatFormatting.BLUE));
        list.add(Component.translatable("tooltip.trinket.stellar_jubilee.desc").withStyle(ChatFormatting.GRAY));
    }

    @Override
    public void apply(Player player, int level) {
        player.setData(GenshinAttachments.STELLAR_JUBILEE, true);
    }

    @Override
    public void remove(Player player) {
        player.setData(GenshinAttachments.STELLAR_JUBILEE, false);
    }
}
