package net.talrivel.genshincraft.entity.mob.slime;

import net.talrivel.genshincraft.element.Element;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Dendro slime: its melee hits apply Dendro at gauge 1, and Dendro damage cannot hurt it.
 */
public class DendroSlime extends ElementalSlime {
    private static final EntityType<DendroSlime> Type = builder(DendroSlime::new).build("dendro_slime");

    public DendroSlime(EntityType<? extends Monster> type, Level level) {
        super(type, level, Element.Type.Dendro);
    }

    public static EntityType<DendroSlime> getEntityType() {
        return Type;
    }
}
