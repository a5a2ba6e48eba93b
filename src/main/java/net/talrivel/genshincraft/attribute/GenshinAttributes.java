/*
 * Defines the mod's custom entity attributes and adds each to the attribute registry during class
 * initialization, exposing them as Holders. Each constructor takes a translation key, a default
 * value, and a minimum and maximum; PercentageAttribute values display as percentages, so 0.05 is
 * shown as 5 percent.
 */
package net.talrivel.genshincraft.attribute;

import net.talrivel.genshincraft.GenshinCraft;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.neoforge.common.PercentageAttribute;

public class GenshinAttributes {
    public static final Holder<Attribute> ELEMENTAL_MASTERY = register("elemental_mastery",
            new RangedAttribute("attribute.genshincraft.elemental_mastery", 0, 0, 99999));
    /**
     * Defaults to 0.05 (5 percent) and is capped at 1, a certain critical hit.
     */
    public static final Holder<Attribute> CRITICAL_RATE = register("critical_rate",
            new PercentageAttribute("attribute.genshincraft.critical_rate", 0.05, 0, 1));
    /**
     * Defaults to 0.5, shown as 50 percent, and may rise to 10, shown as 1000 percent.
     */
    public static final Holder<Attribute> CRITICAL_DAMAGE = register("critical_damage",
            new PercentageAttribute("attribute.genshincraft.critical_damage", 0.5, 0, 10));
    public static final Holder<Attribute> REACTION_INTENSITY = register("reaction_intensity",
            new RangedAttribute("attribute.genshincraft.reaction_intensity", 0, 0, 3));
    /**
     * Defaults to 1, shown as 100 percent, within 0 to 10.
     */
    public static final Holder<Attribute> ENERGY_RECHARGE = register("energy_recharge",
            new PercentageAttribute("attribute.genshincraft.energy_recharge", 1, 0, 10));
    public static final Holder<Attribute> DEFENSE = register("defense",
            new RangedAttribute("attribute.genshincraft.defense", 505, 0, 99999));

    /**
     * The supplier returns the instance built in the field initializer, and callers receive it as
     * a Holder<Attribute>, the form attribute lookups and modifiers take.
     */
    private static Holder<Attribute> register(String name, Attribute attribute) {
        return GenshinCraft.ATTRIBUTES.register(name, () -> attribute).getDelegate();
    }
}
