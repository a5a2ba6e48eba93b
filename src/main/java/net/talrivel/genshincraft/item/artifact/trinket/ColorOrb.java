/*
 * Trinket that grants one attribute modifier whose size grows with the trinket level. The
 * constructor fixes the attribute, the amount per level and whether that amount is flat or a
 * fraction of the base value. apply builds a modifier for the current level and adds it to the
 * player or replaces the one already there. remove deletes it using the same id. The tooltip
 * always shows the level-one modifier.
 */
package net.talrivel.genshincraft.item.artifact.trinket;

import java.util.List;

import net.talrivel.genshincraft.item.artifact.TrinketItem;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;

public class ColorOrb extends TrinketItem {
    private final ResourceLocation id;
    private final Holder<Attribute> attribute;
    private final double base;
    private final boolean multiply;
    /**
     * Level-one modifier, built once in the constructor and used only for the tooltip text.
     */
    private final AttributeModifier tooltip;

    public ColorOrb(String id, Holder<Attribute> attribute, double base, boolean multiply) {
        super(new Properties().rarity(Rarity.UNCOMMON));
        this.id = ResourceLocation.fromNamespaceAndPath("genshincraft", id);
        this.attribute = attribute;
        this.base = base;
        this.multiply = multiply;
        this.tooltip = create(1);
    }

    /**
     * The amount grows linearly with level: a base of 0.05 at level 3 gives 0.15. With multiply
     * set, that is added as 15% of the attribute's base value; otherwise it is added as a flat
     * 0.15.
     */
    private AttributeModifier create(int level) {
        return new AttributeModifier(id,
                base * level,
                multiply ? AttributeModifier.Operation.ADD_MULTIPLIED_BASE : AttributeModifier.Operation.ADD_VALUE
        );
    }

    @Override
    public void remove(Player player) {
        var attr = player.getAttribute(attribute);
        // Returns silently when the player has no instance of this attribute.
        if (attr == null) return;
        attr.removeModifier(id);
    }

    @Override
    public void apply(Player player, int level) {
        var attr = player.getAttribute(attribute);
        if (attr == null) return;
        // Every level reuses the same id, so this replaces the previous level's modifier instead
        // of stacking on it, and remove clears whichever level is active.
        attr.addOrUpdateTransientModifier(create(level));
    }

    @Override
    protected void applyTooltips(List<Component> list) {
        list.add(attribute.value().toComponent(tooltip, TooltipFlag.NORMAL));
    }
}
