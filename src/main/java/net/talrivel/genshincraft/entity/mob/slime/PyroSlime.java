package net.talrivel.genshincraft.entity.mob.slime;

import net.talrivel.genshincraft.element.Element;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Pyro slime: its melee hits apply Pyro at gauge 1, and Pyro damage cannot hurt it.
 */
public class PyroSlime extends ElementalSlime {
    // Burning does not hurt the Pyro slime.
    private static final EntityType<PyroSlime> Type = builder(PyroSlime::new).fireImmune().build("pyro_slime");

    public PyroSlime(EntityType<? extends Monster> type, Level level) {
        super(type, level, Element.Type.Pyro);
    }

    public static EntityType<PyroSlime> getEntityType() {
        return Type;
    }
}
