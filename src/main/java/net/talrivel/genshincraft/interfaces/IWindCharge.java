/*
 * Declares an upgrade flag that can be set and queried.
 */
package net.talrivel.genshincraft.interfaces;

public interface IWindCharge {
    void setUpgrade();

    boolean isUpgraded();
}
