/*
 * Declares a hook that initializes the implementer from a SyncData payload.
 */
package net.talrivel.genshincraft.interfaces;

import net.talrivel.genshincraft.network.SyncData;

public interface CustomInitialize {
    void customInit(SyncData data);
}
