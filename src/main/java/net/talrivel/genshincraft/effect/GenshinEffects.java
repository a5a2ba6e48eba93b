/*
 * Registers the three effects with GenshinCraft.EFFECTS when the class initialises and keeps the
 * returned holders. Each effect object is created eagerly, before registration.
 */
package net.talrivel.genshincraft.effect;

import net.talrivel.genshincraft.GenshinCraft;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;

public class GenshinEffects {
    public static final Holder<MobEffect> ENTANGLEMENT = register("entanglement", new Entanglement());
    public static final Holder<MobEffect> ENLARGER = register("enlarger", new Enlarger());
    public static final Holder<MobEffect> FRAGILE = register("fragile", new Fragile());

    /**
     * The lambda captures an already-built instance, so every supplier call hands back that same
     * object.
     */
    private static Holder<MobEffect> register(String key, MobEffect effect) {
        return GenshinCraft.EFFECTS.register(key, () -> effect);
    }
}
