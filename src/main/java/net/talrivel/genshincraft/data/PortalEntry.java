/*
 * Describes one portal destination from the plane_portal registry: a target dimension plus display
 * data (image, color, difficulty, texts) and a priority. The Codec reads it from data with name
 * and priority optional, and the stream codec sends it to clients. The compact constructor fills
 * in a missing name. getValid keeps only entries whose dimension exists on the running server,
 * highest priority first, and find picks the entry for one level from that list.
 */
package net.talrivel.genshincraft.data;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public record PortalEntry(
		ResourceKey<Level> dimension,
		ResourceLocation image,
		int color,
		int difficulty,
		Component description,
		Component name,
		int priority
) {
	/**
	 * Shared sentinel used as the codec default for name; the compact constructor recognises it by
	 * identity, so only this exact instance triggers the fallback name.
	 */
	private static final Component EMPTY = Component.empty();
	public static final ResourceKey<Registry<PortalEntry>> REGISTRY_KEY = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("genshincraft", "plane_portal"));
	public static final Codec<PortalEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			ResourceKey.codec(Registries.DIMENSION).fieldOf("dimension").forGetter(PortalEntry::dimension),
			ResourceLocation.CODEC.fieldOf("image").forGetter(PortalEntry::image),
			Codec.INT.fieldOf("color").forGetter(PortalEntry::color),
			Codec.INT.fieldOf("difficulty").forGetter(PortalEntry::difficulty),
			ComponentSerialization.CODEC.fieldOf("description").forGetter(PortalEntry::description),
			ComponentSerialization.CODEC.optionalFieldOf("name", EMPTY).forGetter(PortalEntry::name),
			Codec.INT.optionalFieldOf("priority", 0).forGetter(PortalEntry::priority)
	).apply(instance, PortalEntry::new));
	/**
	 * Fields are written and read in the same fixed order, and changing one side without the other
	 * misreads every later field. The name is sent after the constructor's fallback has run, so
	 * the client receives the resolved name.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, PortalEntry> STREAM_CODEC = new StreamCodec<>() {
		private static final StreamCodec<ByteBuf, ResourceKey<Level>> DC = ResourceKey.streamCodec(Registries.DIMENSION);

		@Override
		public void encode(RegistryFriendlyByteBuf buffer, PortalEntry object) {
			DC.encode(buffer, object.dimension);
			ResourceLocation.STREAM_CODEC.encode(buffer, object.image);
			buffer.writeInt(object.color);
			buffer.writeInt(object.difficulty);
			ComponentSerialization.TRUSTED_STREAM_CODEC.encode(buffer, object.description);
			ComponentSerialization.TRUSTED_STREAM_CODEC.encode(buffer, object.name);
			buffer.writeInt(object.priority);
		}

		@Override
		public PortalEntry decode(RegistryFriendlyByteBuf buffer) {
			var dimension = DC.decode(buffer);
			var image = ResourceLocation.STREAM_CODEC.decode(buffer);
			var color = buffer.readInt();
			var difficulty = buffer.readInt();
			var desc = ComponentSerialization.TRUSTED_STREAM_CODEC.decode(buffer);
			var name = ComponentSerialization.TRUSTED_STREAM_CODEC.decode(buffer);
			var i = buffer.readInt();
			return new PortalEntry(dimension, image, color, difficulty, desc, name, i);
		}
	};

	/**
	 * For dimension minecraft:the_nether in registry minecraft:dimension, the short registry key
	 * is "dimension", so the fallback name is the translation key dimension.minecraft.the_nether.
	 */
	public PortalEntry {
		// No explicit name: fall back to the dimension's translation key
		if (name == EMPTY) name = Component.translatable(dimension.location().toLanguageKey(dimension.registry().toShortLanguageKey()));
	}

	public static List<PortalEntry> getValid(MinecraftServer server) {
		var builder = ImmutableList.<PortalEntry>builder();
		// Entries whose dimension has no level on this server are dropped, and the rest are sorted
		// by priority descending, so priorities 5, 0, 10 come out as 10, 5, 0.
		server.registryAccess().registryOrThrow(REGISTRY_KEY).stream()
				.filter(v -> server.levelKeys().contains(v.dimension))
				.sorted(Comparator.comparingInt(PortalEntry::priority).reversed())
				.forEach(builder::add);
		return builder.build();
	}

	/**
	 * Scans the priority-sorted valid list, so if several entries target this level's dimension
	 * the highest-priority one wins; returns null when none matches. The list is rebuilt on every
	 * call.
	 */
	public static PortalEntry find(ServerLevel level) {
		return getValid(level.getServer()).stream()
				.filter(i -> i.dimension().equals(level.dimension()))
				.findFirst()
				.orElse(null);
	}
}
