// Stand-in for NeoForge's net.neoforged.neoforge.attachment.AttachmentType (default value and optional sync handler).
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;
import org.jetbrains.annotations.Nullable;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValueSupplier;
    @Nullable
    private final AttachmentSyncHandler<T> syncHandler;

    private AttachmentType(Builder<T> builder) {
        this.defaultValueSupplier = builder.defaultValueSupplier;
        this.syncHandler = builder.syncHandler;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValueSupplier) {
        return new Builder<>(defaultValueSupplier);
    }

    public T createDefault() {
        return defaultValueSupplier.get();
    }

    @Nullable
    public AttachmentSyncHandler<T> syncHandler() {
        return syncHandler;
    }

    /**
     * Offers only sync here, while NeoForge's builder also sets up serialization and copying on
     * death.
     */
    public static class Builder<T> {
        private final Supplier<T> defaultValueSupplier;
        @Nullable
        private AttachmentSyncHandler<T> syncHandler;

        private Builder(Supplier<T> defaultValueSupplier) {
            this.defaultValueSupplier = defaultValueSupplier;
        }

        public Builder<T> sync(AttachmentSyncHandler<T> syncHandler) {
            this.syncHandler = syncHandler;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
