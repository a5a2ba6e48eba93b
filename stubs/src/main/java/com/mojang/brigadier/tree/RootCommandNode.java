// Stand-in for Brigadier's com.mojang.brigadier.tree.RootCommandNode (nameless root of a command tree).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super(null, s -> true, null, s -> java.util.Collections.singleton(s.getSource()), false);
    }

    public String getName() {
        return "";
    }

    public void parse(StringReader reader, CommandContextBuilder<S> contextBuilder) {
    }

    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return Suggestions.empty();
    }

    @Override
    public String toString() {
        return "<root>";
    }
}
