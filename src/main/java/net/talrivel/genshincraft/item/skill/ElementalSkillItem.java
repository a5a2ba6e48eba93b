package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.SkillPacket;
import net.talrivel.genshincraft.skill.ElementalSkill;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Skill item a vision holds in its skill slot. Each item makes its one talent with itself, so the
 * talents take their SkillPacket ids in item registration order on both sides.
 */
public abstract class ElementalSkillItem extends Item {
    private final ElementalSkill skill;

    protected ElementalSkillItem(ElementalSkill skill) {
        super(new Item.Properties().stacksTo(1));
        this.skill = skill;
    }

    public ElementalSkill get() {
        return skill;
    }

    /**
     * Client-only. Asks the server to start the skill; it checks the vision again there.
     */
    @OnlyIn(Dist.CLIENT)
    public void start() {
        Networking.createPacket(new SkillPacket(skill)).send();
    }
}
