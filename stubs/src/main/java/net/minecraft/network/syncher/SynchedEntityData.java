// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData (an entity's synced key/value store).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_REGISTRY = new HashMap<>();
    private final SyncedDataHolder entity;
    private final DataItem<?>[] itemsById;
    private boolean isDirty;

    SynchedEntityData(SyncedDataHolder entity, DataItem<?>[] itemsById) {
        this.entity = entity;
        this.itemsById = itemsById;
    }

    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> clazz, EntityDataSerializer<T> serializer) {
        int id;
        if (ID_REGISTRY.containsKey(clazz)) id = ID_REGISTRY.get(clazz) + 1;
        else {
            id = 0;
            for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (ID_REGISTRY.containsKey(c)) {
                    id = ID_REGISTRY.get(c) + 1;
                    break;
                }
            }
        }
        if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        ID_REGISTRY.put(clazz, id);
        return serializer.createAccessor(id);
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> getItem(EntityDataAccessor<T> accessor) {
        int id = accessor.id();
        if (id < 0 || id >= itemsById.length || itemsById[id] == null) throw new IllegalArgumentException("Unknown data item " + id + " for " + entity);
        return (DataItem<T>) itemsById[id];
    }

    public boolean hasItem(EntityDataAccessor<?> accessor) {
        return accessor.id() >= 0 && accessor.id() < itemsById.length && itemsById[accessor.id()] != null;
    }

    public <T> T get(EntityDataAccessor<T> accessor) {
        return getItem(accessor).value;
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        set(accessor, value, false);
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force) {
        DataItem<T> item = getItem(accessor);
        if (force || !Objects.equals(value, item.value)) {
            item.value = value;
            entity.onSyncedDataUpdated(accessor);
            isDirty = true;
        }
    }

    /**
     * Nothing here clears this flag, so it stays true once any set has stored a value; Minecraft's
     * packDirty resets it after collecting the changed values.
     */
    public boolean isDirty() {
        return isDirty;
    }

    public static class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;

        public DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }

        public T getValue() {
            return value;
        }
    }

    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
    }

    public static class Builder {
        private final SyncedDataHolder entity;
        private final DataItem<?>[] itemsById = new DataItem<?>[255];

        public Builder(SyncedDataHolder entity) {
            this.entity = entity;
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            int id = accessor.id();
            if (itemsById[id] != null) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
            itemsById[id] = new DataItem<>(accessor, value);
            return this;
        }

        /**
         * Gaps are allowed here, and the array is cut after the highest defined id; Minecraft's
         * builder instead sizes the array from the id count of the entity class and throws if any
         * id is left undefined.
         */
        public SynchedEntityData build() {
            int size = 0;
            for (int i = 0; i < itemsById.length; i++) if (itemsById[i] != null) size = i + 1;
            DataItem<?>[] items = new DataItem<?>[size];
            System.arraycopy(itemsById, 0, items, 0, size);
            return new SynchedEntityData(entity, items);
        }
    }
}
