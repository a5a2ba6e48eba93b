// Stand-in for Minecraft's net.minecraft.network.syncher.SyncedDataHolder (owner notified of synced data changes).
package net.minecraft.network.syncher;

import java.util.List;

public interface SyncedDataHolder {
    void onSyncedDataUpdated(EntityDataAccessor<?> accessor);

    void onSyncedDataUpdated(List<SynchedEntityData.DataValue<?>> values);
}
