// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager (plays nothing).
package net.minecraft.client.sounds;

public class SoundManager {
}
