// Stand-in for NeoForge's net.neoforged.neoforge.network.payload.AdvancedOpenScreenPayload (opens a menu's screen on the client, with the menu's extra data).
package net.neoforged.neoforge.network.payload;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;

public record AdvancedOpenScreenPayload(int windowId, MenuType<?> menuType, Component name, byte[] additionalData) implements CustomPacketPayload {
    public static final Type<AdvancedOpenScreenPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("neoforge", "advanced_open_screen"));
    private static final StreamCodec<RegistryFriendlyByteBuf, MenuType<?>> MENU_CODEC = ByteBufCodecs.registry(Registries.MENU);
    public static final StreamCodec<RegistryFriendlyByteBuf, AdvancedOpenScreenPayload> STREAM_CODEC = StreamCodec.of((buf, p) -> {
        buf.writeVarInt(p.windowId);
        MENU_CODEC.encode(buf, p.menuType);
        ComponentSerialization.TRUSTED_STREAM_CODEC.encode(buf, p.name);
        buf.writeByteArray(p.additionalData);
    }, buf -> new AdvancedOpenScreenPayload(buf.readVarInt(), MENU_CODEC.decode(buf), ComponentSerialization.TRUSTED_STREAM_CODEC.decode(buf), buf.readByteArray()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
