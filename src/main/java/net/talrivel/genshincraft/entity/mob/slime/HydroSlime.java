package net.talrivel.genshincraft.entity.mob.slime;

import net.talrivel.genshincraft.element.Element;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Hydro slime: its melee hits apply Hydro at gauge 1, and Hydro damage cannot hurt it.
 */
public class HydroSlime extends ElementalSlime {
    private static final EntityType<HydroSlime> Type = builder(HydroSlime::new).build("hydro_slime");

    public HydroSlime(EntityType<? extends Monster> type, Level level) {
        super(type, level, Element.Type.Hydro);
    }

    public static EntityType<HydroSlime> getEntityType() {
        return Type;
    }
}
