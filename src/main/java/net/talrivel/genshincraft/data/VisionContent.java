/*
 * Mutable holder of a vision's skill and burst item stacks plus three float values, with a Codec
 * for saved data and a stream codec for network transfer. Each constructed instance takes its own
 * id from a static counter, and equality and hashing use only that id.
 */
package net.talrivel.genshincraft.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public class VisionContent {
	public static final Codec<VisionContent> CODEC = RecordCodecBuilder.create(
			i -> i.group(
					ItemStack.OPTIONAL_CODEC.fieldOf("skill").forGetter(a -> a.skill),
					ItemStack.OPTIONAL_CODEC.fieldOf("burst").forGetter(a -> a.burst),
					Codec.FLOAT.fieldOf("scd").forGetter(a -> a.scd),
					Codec.FLOAT.fieldOf("bcd").forGetter(a -> a.bcd),
					Codec.FLOAT.fieldOf("gen").forGetter(a -> a.gen)
			).apply(i, VisionContent::new)
	);

	public static final StreamCodec<RegistryFriendlyByteBuf, VisionContent> STREAM_CODEC = StreamCodec.of(
			(buf, content) -> writeContent(buf, content),
			buf -> readContent(buf)
	);

	public static final VisionContent EMPTY = new VisionContent();
	private static int counter = 0;
	/**
	 * Identity token. Decoding with either codec always creates a new instance, so a decoded copy
	 * never equals the content it was written from.
	 */
	private final int id;
	/**
	 * Public and mutable; edits do not change equality or the hash, so an instance stays usable as
	 * a map key after its fields change.
	 */
	public ItemStack skill;
	public ItemStack burst;
	public float scd;
	public float bcd;
	public float gen;

	public VisionContent() {
		this(ItemStack.EMPTY, ItemStack.EMPTY, 0, 0, 0);
	}

	public VisionContent(ItemStack skill, ItemStack burst) {
		this(skill, burst, 0, 0, 0);
	}

	public VisionContent(ItemStack skill, ItemStack burst, float scd, float bcd, float gen) {
		this.skill = skill;
		this.burst = burst;
		this.scd = scd;
		this.bcd = bcd;
		this.gen = gen;
		id = counter++;
	}

	// Equality is per created instance, not per field values
	@Override
	public boolean equals(Object obj) {
		return obj instanceof VisionContent content && id == content.id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	/**
	 * Reads in the same order writeContent writes: skill, burst, scd, bcd, gen.
	 */
	private static VisionContent readContent(RegistryFriendlyByteBuf buf) {
		var skill = ItemStack.OPTIONAL_STREAM_CODEC.decode(buf);
		var burst = ItemStack.OPTIONAL_STREAM_CODEC.decode(buf);
		var scd = buf.readFloat();
		var bcd = buf.readFloat();
		var gen = buf.readFloat();
		return new VisionContent(skill, burst, scd, bcd, gen);
	}

	private static void writeContent(RegistryFriendlyByteBuf buf, VisionContent content) {
		ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, content.skill);
		ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, content.burst);
		buf.writeFloat(content.scd);
		buf.writeFloat(content.bcd);
		buf.writeFloat(content.gen);
	}
}
