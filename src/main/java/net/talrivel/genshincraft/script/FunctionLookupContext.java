package net.talrivel.genshincraft.script;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * Supplies functions to chat interpolation. Contexts are asked in the order they were added and
 * the first non-null result is used.
 */
public interface FunctionLookupContext {
    /**
     * The result of calling name with the already evaluated args, or null when this context has no
     * such function. A function that exists but rejects its arguments throws.
     */
    @Nullable
    Object call(String name, List<Object> args, ServerPlayer player);
}
