// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType (volume and pitch only; plays nothing).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F);
    public static final SoundType GRASS = new SoundType(1.0F, 1.0F);
    public static final SoundType CROP = new SoundType(1.0F, 1.0F);
    public static final SoundType GLASS = new SoundType(1.0F, 1.0F);
    public static final SoundType METAL = new SoundType(1.0F, 1.5F);
    public static final SoundType WOOD = new SoundType(1.0F, 1.0F);
    public static final SoundType ANVIL = new SoundType(0.3F, 1.0F);
    private final float volume;
    private final float pitch;

    public SoundType(float volume, float pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }
}
