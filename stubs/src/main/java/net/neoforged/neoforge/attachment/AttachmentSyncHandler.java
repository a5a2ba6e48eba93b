// Stand-in for NeoForge's net.neoforged.neoforge.attachment.AttachmentSyncHandler (writes/reads a synced attachment).
package net.neoforged.neoforge.attachment;

import net.minecraft.network.RegistryFriendlyByteBuf;
import org.jetbrains.annotations.Nullable;

public interface AttachmentSyncHandler<T> {
    void write(RegistryFriendlyByteBuf buf, T attachment, boolean initialSync);

    @Nullable
    T read(IAttachmentHolder holder, RegistryFriendlyByteBuf buf, @Nullable T previousValue);
}
