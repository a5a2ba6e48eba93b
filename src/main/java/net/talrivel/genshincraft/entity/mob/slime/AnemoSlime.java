package net.talrivel.genshincraft.entity.mob.slime;

import net.talrivel.genshincraft.element.Element;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Anemo slime: its melee hits apply Anemo at gauge 1, and Anemo damage cannot hurt it.
 */
public class AnemoSlime extends ElementalSlime {
    private static final EntityType<AnemoSlime> Type = builder(AnemoSlime::new).build("anemo_slime");

    public AnemoSlime(EntityType<? extends Monster> type, Level level) {
        super(type, level, Element.Type.Anemo);
    }

    public static EntityType<AnemoSlime> getEntityType() {
        return Type;
    }
}
