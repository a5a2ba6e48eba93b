/*
 * Declares a callback for an entity event given by an int id with SyncData.
 */
package net.talrivel.genshincraft.interfaces;

import net.talrivel.genshincraft.network.SyncData;

public interface EntityEventHandler {
    void handleEntityEvent(int pId, SyncData data);
}
