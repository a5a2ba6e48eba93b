package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.SkillPacket;
import net.talrivel.genshincraft.skill.ElementalBurst;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Burst item a vision holds in its burst slot. type is the burst's element, which decides how much
 * energy an elemental particle gives.
 */
public abstract class ElementalBurstItem extends Item {
    private final ElementalBurst burst;
    public final Element.Type type;

    protected ElementalBurstItem(ElementalBurst burst) {
        super(new Item.Properties().stacksTo(1));
        this.burst = burst;
        this.type = burst.getElement().getType();
    }

    public ElementalBurst get() {
        return burst;
    }

    /**
     * Client-only. Asks the server to start the burst; it checks cooldown and energy again there.
     */
    @OnlyIn(Dist.CLIENT)
    public void start() {
        Networking.createPacket(new SkillPacket(burst)).send();
    }
}
