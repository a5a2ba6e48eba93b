// Stand-in for REI's me.shedaniel.rei.api.common.entry.EntryIngredient (plain state).
package me.shedaniel.rei.api.common.entry;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class EntryIngredient extends AbstractList<EntryStack<?>> {
    private final List<EntryStack<?>> stacks;
    private EntryIngredient[] focusGroup;

    public EntryIngredient(List<EntryStack<?>> stacks) {
        this.stacks = List.copyOf(stacks);
    }

    public static EntryIngredient empty() {
        return new EntryIngredient(List.of());
    }

    public static Builder builder() {
        return new Builder();
    }

    public static void unifyFocuses(EntryIngredient... ingredients) {
        for (EntryIngredient ingredient : ingredients) ingredient.focusGroup = ingredients;
    }

    public EntryIngredient[] getFocusGroup() {
        return focusGroup;
    }

    @Override
    public EntryStack<?> get(int index) {
        return stacks.get(index);
    }

    @Override
    public int size() {
        return stacks.size();
    }

    public static class Builder {
        private final List<EntryStack<?>> stacks = new ArrayList<>();

        public Builder add(EntryStack<?> stack) {
            stacks.add(stack);
            return this;
        }

        public EntryIngredient build() {
            return new EntryIngredient(stacks);
        }
    }
}
