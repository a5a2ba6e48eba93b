/*
 * Extends the living-entity state for players with down-attack flags and attack damage against a
 * target. It also adds vision, artifact and trinket inventories, an artifact link channel,
 * registration of per-player handlers and element application.
 */
package net.talrivel.genshincraft.interfaces;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.gui.ArtifactLinkChannel;
import net.talrivel.genshincraft.item.artifact.ArtifactInventory;
import net.talrivel.genshincraft.item.artifact.TrinketsInventory;
import net.talrivel.genshincraft.item.element.VisionInventory;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;

public interface IPlayer extends ILivingEntity {
    void setDownAttack(boolean downAttack);

    boolean canDownAttack();

    boolean isDownAttacking();

    float getAttackDamage(Entity entity);

    VisionInventory getVision();

    SimpleContainer getArtifacts();

    TrinketsInventory getTrinkets();

    ArtifactInventory getArtifactInventory();

    ArtifactLinkChannel getArtifactLinkChannel();

    /**
     * Adds a PlayerHandler, which carries optional attack and tick callbacks and a removed flag.
     */
    void addHandler(PlayerHandler handler);

    void setElement(Element.Type element, int duration, int chance);

    void forceSweepAttack();
}
