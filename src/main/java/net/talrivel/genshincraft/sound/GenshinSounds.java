package net.talrivel.genshincraft.sound;

import net.talrivel.genshincraft.GenshinCraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * The mod's sound events. Each id is the field name in lowercase under the mod namespace, for
 * example genshincraft:fail, and the client finds the sound through that id in sounds.json.
 */
public class GenshinSounds {
    public static final SoundEvent BLUE = register("blue");
    public static final SoundEvent BUCHA = register("bucha");
    public static final SoundEvent CHUA = register("chua");
    public static final SoundEvent CHUANG = register("chuang");
    public static final SoundEvent DINGCA = register("dingca");
    public static final SoundEvent DONG = register("dong");
    public static final SoundEvent DUN = register("dun");
    public static final SoundEvent FAIL = register("fail");
    public static final SoundEvent FONGWA = register("fongwa");
    public static final SoundEvent FOODUANG = register("fooduang");
    public static final SoundEvent GAWA = register("gawa");
    public static final SoundEvent GUABINBIN = register("guabinbin");
    public static final SoundEvent GUNFIRE = register("gunfire");
    public static final SoundEvent YA = register("ya");

    /**
     * The event is built once when the class loads, and the supplier returns that same instance,
     * so callers can use the field before the registry is filled.
     */
    private static SoundEvent register(String name) {
        SoundEvent event = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(GenshinCraft.MOD_ID, name));
        GenshinCraft.SOUNDS.register(name, () -> event);
        return event;
    }
}
