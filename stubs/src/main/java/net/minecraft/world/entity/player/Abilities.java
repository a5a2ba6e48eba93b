// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities (game-mode abilities of a player).
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;

public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    public boolean instabuild;
    public boolean mayBuild = true;

    public void addSaveData(CompoundTag tag) {
        CompoundTag abilities = new CompoundTag();
        abilities.putBoolean("invulnerable", invulnerable);
        abilities.putBoolean("flying", flying);
        abilities.putBoolean("mayfly", mayfly);
        abilities.putBoolean("instabuild", instabuild);
        abilities.putBoolean("mayBuild", mayBuild);
        // Fly and walk speeds are not saved here; Minecraft's abilities also store them under this
        // tag.
        tag.put("abilities", abilities);
    }

    public void loadSaveData(CompoundTag tag) {
        if (tag.contains("abilities")) {
            CompoundTag abilities = tag.getCompound("abilities");
            invulnerable = abilities.getBoolean("invulnerable");
            flying = abilities.getBoolean("flying");
            mayfly = abilities.getBoolean("mayfly");
            instabuild = abilities.getBoolean("instabuild");
            mayBuild = abilities.getBoolean("mayBuild");
        }
    }
}
