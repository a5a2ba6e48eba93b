// Stand-in for Minecraft's net.minecraft.world.item.HoeItem.
package net.minecraft.world.item;

public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, Properties properties) {
        // Unlike Minecraft, using it on dirt tills nothing.
        super(tier, mineable("hoe"), properties);
    }
}
