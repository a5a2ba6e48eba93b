/*
 * Records upgrades applied to an item as an ordered array of ids, stored in the TOOL_UPGRADE data
 * component, where repeated ids count as repeated upgrades. add appends one id by building a new
 * instance instead of changing the old array, and get falls back to the shared EMPTY value.
 */
package net.talrivel.genshincraft.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;
import java.util.stream.IntStream;

import net.talrivel.genshincraft.network.CommonCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record ToolUpgrade(int[] ids) {
	public static final Codec<ToolUpgrade> CODEC = RecordCodecBuilder.create(
			i -> i.group(
					Codec.INT_STREAM.fieldOf("ids").forGetter(t -> Arrays.stream(t.ids))
			).apply(i, t -> new ToolUpgrade(t.toArray()))
	);
	public static final StreamCodec<RegistryFriendlyByteBuf, ToolUpgrade> STREAM_CODEC = StreamCodec.composite(
			CommonCodec.INT_ARRAY, ToolUpgrade::ids,
			ToolUpgrade::new
	);
	public static final ToolUpgrade EMPTY = new ToolUpgrade(new int[0]);

	private ToolUpgrade(ToolUpgrade origin, int i) {
		this(IntStream.concat(Arrays.stream(origin.ids), IntStream.of(i)).toArray());
	}

	public boolean contains(int i) {
		return Arrays.stream(ids).anyMatch(j -> j == i);
	}

	/**
	 * For ids [3, 3, 7], count(3) gives 2 and count(5) gives 0.
	 */
	public int count(int i) {
		return (int) Arrays.stream(ids).filter(j -> j == i).count();
	}

	/**
	 * Overridden because a record's generated equality compares the array by reference; here two
	 * upgrades are equal when they hold the same ids in the same order.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof ToolUpgrade t && Arrays.equals(ids, t.ids);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(ids);
	}

	public static ToolUpgrade get(ItemStack stack) {
		return stack.getOrDefault(GenshinComponents.TOOL_UPGRADE, EMPTY);
	}

	public static void add(ItemStack stack, int i) {
		stack.set(GenshinComponents.TOOL_UPGRADE, new ToolUpgrade(get(stack), i));
	}

	/**
	 * Zero times yields null rather than EMPTY; with(4, 3) gives [4, 4, 4].
	 */
	public static ToolUpgrade with(int id, int times) {
		if (times == 0) return null;
		var array = new int[times];
		Arrays.fill(array, id);
		return new ToolUpgrade(array);
	}
}
