// Stand-in for NeoForge's net.neoforged.neoforge.network.payload.SyncAttachmentsPayload (a synced attachment of an entity, as its handler wrote it; no data when removed).
package net.neoforged.neoforge.network.payload;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.jetbrains.annotations.Nullable;

public record SyncAttachmentsPayload(int entity, AttachmentType<?> attachment, byte @Nullable [] data) implements CustomPacketPayload {
    public static final Type<SyncAttachmentsPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("neoforge", "sync_attachments"));
    private static final StreamCodec<RegistryFriendlyByteBuf, AttachmentType<?>> ATTACHMENT_CODEC = ByteBufCodecs.registry(NeoForgeRegistries.Keys.ATTACHMENT_TYPES);
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncAttachmentsPayload> STREAM_CODEC = StreamCodec.of((buf, p) -> {
        buf.writeVarInt(p.entity);
        ATTACHMENT_CODEC.encode(buf, p.attachment);
        buf.writeBoolean(p.data != null);
        if (p.data != null) buf.writeByteArray(p.data);
    }, buf -> new SyncAttachmentsPayload(buf.readVarInt(), ATTACHMENT_CODEC.decode(buf), buf.readBoolean() ? buf.readByteArray() : null));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
