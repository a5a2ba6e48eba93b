/*
 * Carries every mod packet class through one bidirectional payload type. Each IPacket class
 * registered with register(Class) gets an int id, kept in two maps, one for each direction. A
 * payload is written as that id followed by the packet's own write output. Reading looks the id
 * up, allocates the class through Helper.directAlloc and lets that instance read the rest. On the
 * main thread, handle receives the sending ServerPlayer, or null when the payload arrives on the
 * client. Classes must be registered before a payload is built for them.
 */
package net.talrivel.genshincraft.network;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;

import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.misc.Helper;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.MainThreadPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.jetbrains.annotations.NotNull;

public final class CustomPacket implements CustomPacketPayload {
	private static final Type<CustomPacket> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("genshincraft", "custom_packet")
	);
	private static final StreamCodec<RegistryFriendlyByteBuf, CustomPacket> CODEC = StreamCodec.ofMember(
			CustomPacket::writePacketData,
			CustomPacket::readPacketData
	);

	/**
	 * Id-to-class lookup used when decoding; ids is the reverse map used when encoding.
	 */
	private static final Int2ObjectMap<Class<? extends IPacket>> packets = new Int2ObjectOpenHashMap<>();
	private static final Object2IntMap<Class<? extends IPacket>> ids = new Object2IntOpenHashMap<>();

	/**
	 * Shared by every getId call and reset before each use.
	 */
	private static final CRC32 crc = new CRC32();
	private int id;
	private IPacket packet;

	CustomPacket(IPacket packet) {
		set(packet);
	}

	@NotNull
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
	
    private void writePacketData(RegistryFriendlyByteBuf buf) {
		buf.writeInt(id);
		packet.write(buf);
	}

	private static CustomPacket readPacketData(RegistryFriendlyByteBuf buf) {
		CustomPacket payload = Helper.directAlloc(CustomPacket.class);
		// The id is read first because it selects which class parses the remaining bytes,
		// mirroring writePacketData.
		payload.id = buf.readInt();
		payload.packet = Helper.directAlloc(packets.get(payload.id));
		payload.packet.read(buf);
		return payload;
	}

	public void send() {
		PacketDistributor.sendToServer(this);
	}

	public void send(ServerPlayer player) {
		PacketDistributor.sendToPlayer(player, this);
	}

	public void send(List<ServerPlayer> players) {
		for (ServerPlayer player : players) PacketDistributor.sendToPlayer(player, this);
	}

	/**
	 * Only a server level has players to send to; any other level sends nothing.
	 */
	public void send(Level level) {
		if (level instanceof ServerLevel serverLevel) {
			for (ServerPlayer player : serverLevel.players()) {
				PacketDistributor.sendToPlayer(player, this);
			}
		}
	}

	public void sendAll() {
		PacketDistributor.sendToAllPlayers(this);
	}

	public void set(IPacket packet) {
		this.packet = packet;
		// An unregistered class yields the map's default value of 0, because getInt returns that
		// for a missing key.
		this.id = ids.getInt(packet.getClass());
	}

	public IPacket get() {
		return packet;
	}

	// Packet id is the CRC32 of the class name
	private static int getId(Class<?> packet) {
		crc.reset();
		crc.update(packet.getName().getBytes(StandardCharsets.UTF_8));
		// The cast keeps the low 32 bits of the checksum, so ids can be negative. Ids depend only
		// on the class name, so both sides agree without sharing a registration order.
		return (int) crc.getValue();
	}

	static void register(Class<? extends IPacket> clazz) {
		int id = getId(clazz);
		// Registering the same class twice also ends here, since its name gives the same id.
		if (packets.containsKey(id)) {
			throw new RuntimeException("Duplicate packet id " + id);
		}
		packets.put(id, clazz);
		ids.put(clazz, id);
	}

	public static void register(PayloadRegistrar registrar) {
		registrar.playBidirectional(TYPE, CODEC, new MainThreadPayloadHandler<>((payload, context) -> {
            // On the client the context player is not a ServerPlayer, so handle receives null.
            payload.packet.handle(context.player() instanceof ServerPlayer player ? player : null);
        }));
	}
}
