/*
 * Pairs an effect with a level for display and keeps a shared table of which effects may be shown
 * and the highest level shown for each. The static block fills the table when the class is first
 * used: every effect in the minecraft namespace at 255, three mod effects with their own caps,
 * then RegisterEffectRenderEvent is posted so handlers can add entries. registerRenderEffect keeps
 * the first cap given for an effect and accepts only reference holders.
 */
package net.talrivel.genshincraft.render;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import net.talrivel.genshincraft.api.RegisterEffectRenderEvent;
import net.talrivel.genshincraft.effect.GenshinEffects;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.fml.ModLoader;

public record EffectRender(Holder<MobEffect> effect, int level) {
	/**
	 * Effects absent from the table read as the map's default 0, which BossBarOverlay treats as
	 * not shown.
	 */
	static final Object2IntOpenHashMap<MobEffect> renderEffects = new Object2IntOpenHashMap<>();

	static {
		BuiltInRegistries.MOB_EFFECT.holders().forEach(h -> {
			if (h.key().location().getNamespace().equals("minecraft"))
				registerRenderEffect(h, 255);
		});
		registerRenderEffect(GenshinEffects.ENTANGLEMENT, 5);
		registerRenderEffect(GenshinEffects.ENLARGER, 255);
		registerRenderEffect(GenshinEffects.FRAGILE, 1);
		ModLoader.postEvent(new RegisterEffectRenderEvent());
	}

	public static void registerRenderEffect(Holder<MobEffect> effect, int level) {
		// The first registration wins, so the caps set here before the event cannot be changed by
		// later calls.
		if (!renderEffects.containsKey(effect.value()) && effect.kind() == Holder.Kind.REFERENCE)
			renderEffects.put(effect.value(), level);
	}

	public static boolean isRenderEffect(Holder<MobEffect> effect) {
		return renderEffects.containsKey(effect.value());
	}
}
