package net.talrivel.genshincraft.entity.mob.slime;

import net.talrivel.genshincraft.element.Element;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Electro slime: its melee hits apply Electro at gauge 1, and Electro damage cannot hurt it.
 */
public class ElectroSlime extends ElementalSlime {
    private static final EntityType<ElectroSlime> Type = builder(ElectroSlime::new).build("electro_slime");

    public ElectroSlime(EntityType<? extends Monster> type, Level level) {
        super(type, level, Element.Type.Electro);
    }

    public static EntityType<ElectroSlime> getEntityType() {
        return Type;
    }
}
