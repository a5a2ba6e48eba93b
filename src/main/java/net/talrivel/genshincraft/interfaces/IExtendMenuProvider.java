/*
 * Declares a hook that writes extra data into a registry-aware buffer.
 */
package net.talrivel.genshincraft.interfaces;

import net.minecraft.network.RegistryFriendlyByteBuf;

public interface IExtendMenuProvider {
    void writeData(RegistryFriendlyByteBuf extraData);
}
