// Stand-in for NeoForge's net.neoforged.neoforge.attachment.AttachmentHolder (map-backed IAttachmentHolder base).
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

public abstract class AttachmentHolder implements IAttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    @Override
    public boolean hasData(AttachmentType<?> type) {
        return attachments.containsKey(type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        if (attachments.containsKey(type)) return (T) attachments.get(type);
        T value = type.createDefault();
        if (value != null) attachments.put(type, value);
        return value;
    }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) {
        // Null data is stored as is here; NeoForge rejects null data.
        T previous = (T) attachments.put(type, data);
        if (type.syncHandler() != null) syncData(type);
        return previous;
    }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T removeData(AttachmentType<T> type) {
        T previous = (T) attachments.remove(type);
        if (previous != null && type.syncHandler() != null) syncData(type);
        return previous;
    }

    /** Sends a synced attachment that changed (or was removed) to the clients that see this holder. */
    protected abstract void syncData(AttachmentType<?> type);
}
