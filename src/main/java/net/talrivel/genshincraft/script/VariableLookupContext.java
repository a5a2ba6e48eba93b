package net.talrivel.genshincraft.script;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * Supplies variables to chat interpolation. Contexts are asked in the order they were added and
 * the first non-null value is used.
 */
public interface VariableLookupContext {
    /**
     * The value of name for player, or null when this context has no such variable.
     */
    @Nullable
    Object lookup(String name, ServerPlayer player);
}
