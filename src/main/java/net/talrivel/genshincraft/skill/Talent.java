package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.network.packet.SkillPacket;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * A skill or burst a vision can start. Each instance takes the next SkillPacket id as it is made,
 * so talents made in the same order on both sides share their ids.
 */
public abstract sealed class Talent permits ElementalSkill, ElementalBurst {
    protected Talent() {
        SkillPacket.register(this);
    }

    public abstract ResourceLocation getIcon();

    /**
     * Runs on the server once the vision has checked and updated its cooldown.
     */
    public abstract void start(ServerPlayer player, ItemStack stack);

    /**
     * Cooldown in seconds.
     */
    public abstract float getCD();

    public abstract int getEnergyCost();

    /**
     * A new Element each call, as callers change it in place.
     */
    public abstract Element getElement();

    public abstract Component getName();
}
