// Stand-in for NeoForge's net.neoforged.neoforge.network.registration.NetworkRegistry (registered payloads by id; dispatch to handlers).
package net.neoforged.neoforge.network.registration;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handlers.ClientPayloadHandler;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.payload.AdvancedOpenScreenPayload;
import net.neoforged.neoforge.network.payload.SyncAttachmentsPayload;
import org.jetbrains.annotations.Nullable;

public final class NetworkRegistry {
    private static final Map<ResourceLocation, PayloadRegistration<?>> PAYLOADS = new LinkedHashMap<>();

    static {
        // NeoForge's own payloads.
        register(new PayloadRegistration<>(AdvancedOpenScreenPayload.TYPE, AdvancedOpenScreenPayload.STREAM_CODEC, ClientPayloadHandler::handle, "neoforge", true, false));
        register(new PayloadRegistration<>(SyncAttachmentsPayload.TYPE, SyncAttachmentsPayload.STREAM_CODEC, ClientPayloadHandler::handle, "neoforge", true, false));
    }

    private NetworkRegistry() {
    }

    static void register(PayloadRegistration<?> registration) {
        // A second registration with the same id silently replaces the first here, while
        // NeoForge's registry throws on a duplicate payload id.
        PAYLOADS.put(registration.type().id(), registration);
    }

    @Nullable
    public static PayloadRegistration<?> getRegistration(ResourceLocation id) {
        return PAYLOADS.get(id);
    }

    public static Map<ResourceLocation, PayloadRegistration<?>> getRegistrations() {
        return Collections.unmodifiableMap(PAYLOADS);
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void handlePacket(T payload, IPayloadContext context) {
        PayloadRegistration<T> registration = (PayloadRegistration<T>) PAYLOADS.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        registration.handler().handle(payload, context);
    }
}
