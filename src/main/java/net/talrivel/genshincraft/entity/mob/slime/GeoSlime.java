package net.talrivel.genshincraft.entity.mob.slime;

import net.talrivel.genshincraft.element.Element;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Geo slime: its melee hits apply Geo at gauge 1, and Geo damage cannot hurt it.
 */
public class GeoSlime extends ElementalSlime {
    private static final EntityType<GeoSlime> Type = builder(GeoSlime::new).build("geo_slime");

    public GeoSlime(EntityType<? extends Monster> type, Level level) {
        super(type, level, Element.Type.Geo);
    }

    public static EntityType<GeoSlime> getEntityType() {
        return Type;
    }
}
