/*
 * Tracks effects and their amplifiers in insertion order with a dirty flag, and writes them to a
 * buffer as a count followed by registry id and amplifier pairs. update and remove set the flag
 * only when the map actually changes, and isDirty reports that until reset clears it. read decodes
 * the same layout into an immutable EffectRender list.
 */
package net.talrivel.genshincraft.render;

import com.google.common.collect.ImmutableList;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.effect.MobEffect;

public class EffectsCache {
	private final Object2IntLinkedOpenHashMap<MobEffect> effects;
	private boolean dirty;

	public EffectsCache() {
		effects = new Object2IntLinkedOpenHashMap<>();
		// A return of -1 means absent, so remove can tell a real removal from a miss.
		effects.defaultReturnValue(-1);
	}

	public EffectsCache copy() {
		var r = new EffectsCache();
		// The copy starts clean because the dirty flag is not carried over.
		r.effects.putAll(this.effects);
		return r;
	}

	public void update(Holder<MobEffect> effect, int amplifier) {
		if (!effects.containsKey(effect.value())) {
			effects.put(effect.value(), amplifier);
			dirty = true;
		} else if (effects.getInt(effect.value()) != amplifier) {
			effects.put(effect.value(), amplifier);
			dirty = true;
		}
	}

	public void remove(Holder<MobEffect> effect) {
		if (effects.removeInt(effect.value()) != -1)
			dirty = true;
	}

	public void write(FriendlyByteBuf buf) {
		buf.writeInt(effects.size());
		for (var e : effects.object2IntEntrySet()) {
			buf.writeInt(BuiltInRegistries.MOB_EFFECT.getId(e.getKey()));
			buf.writeInt(e.getIntValue());
		}
	}

	public static ImmutableList<EffectRender> read(FriendlyByteBuf buf) {
		int size = buf.readInt();
		var builder = ImmutableList.<EffectRender>builder();
		for (int i = 0; i < size; i++) {
			// Id and level are read in the order write emits them, and the amplifier becomes the
			// EffectRender level.
			builder.add(new EffectRender(BuiltInRegistries.MOB_EFFECT.asHolderIdMap().byId(buf.readInt()), buf.readInt()));
		}
		return builder.build();
	}

	public boolean isDirty() {
		return dirty;
	}

	public void reset() {
		dirty = false;
	}
}
