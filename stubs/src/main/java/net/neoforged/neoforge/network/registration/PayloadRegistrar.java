// Stand-in for NeoForge's net.neoforged.neoforge.network.registration.PayloadRegistrar (registers payloads under one version).
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // The handler is stored unwrapped, so it runs on whatever thread dispatches the packet;
        // NeoForge's registrar by default queues it onto the main thread.
        NetworkRegistry.register(new PayloadRegistration<>(type, codec, handler, version, true, false));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        NetworkRegistry.register(new PayloadRegistration<>(type, codec, handler, version, true, true));
        return this;
    }
}
