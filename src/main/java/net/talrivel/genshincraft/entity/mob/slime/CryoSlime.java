package net.talrivel.genshincraft.entity.mob.slime;

import net.talrivel.genshincraft.element.Element;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Cryo slime: its melee hits apply Cryo at gauge 1, and Cryo damage cannot hurt it.
 */
public class CryoSlime extends ElementalSlime {
    private static final EntityType<CryoSlime> Type = builder(CryoSlime::new).build("cryo_slime");

    public CryoSlime(EntityType<? extends Monster> type, Level level) {
        super(type, level, Element.Type.Cryo);
    }

    public static EntityType<CryoSlime> getEntityType() {
        return Type;
    }
}
