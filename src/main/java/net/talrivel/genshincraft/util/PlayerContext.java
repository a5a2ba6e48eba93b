package net.talrivel.genshincraft.util;

import net.talrivel.genshincraft.script.VariableLookupContext;
import net.minecraft.server.level.ServerPlayer;

/**
 * Variables about the player who sent the message: name, health, max_health, x, y, z (block
 * coordinates), dimension, level (experience level) and item (the main-hand item's name).
 */
public class PlayerContext implements VariableLookupContext {
    @Override
    public Object lookup(String name, ServerPlayer player) {
        return switch (name) {
            case "name" -> player.getDisplayName();
            case "health" -> player.getHealth();
            case "max_health" -> player.getMaxHealth();
            case "x" -> player.getBlockX();
            case "y" -> player.getBlockY();
            case "z" -> player.getBlockZ();
            case "dimension" -> player.level().dimension().location().toString();
            case "level" -> player.experienceLevel;
            case "item" -> player.getMainHandItem().getDisplayName();
            default -> null;
        };
    }
}
