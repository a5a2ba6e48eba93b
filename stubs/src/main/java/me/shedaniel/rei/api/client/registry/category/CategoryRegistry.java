// Stand-in for REI's me.shedaniel.rei.api.client.registry.category.CategoryRegistry (plain state: keeps what is registered).
package me.shedaniel.rei.api.client.registry.category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import me.shedaniel.rei.api.client.registry.display.DisplayCategory;
import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.entry.EntryStack;

public class CategoryRegistry {
    private final Map<CategoryIdentifier<?>, DisplayCategory<?>> categories = new LinkedHashMap<>();
    private final Map<CategoryIdentifier<?>, List<EntryStack<?>>> workstations = new LinkedHashMap<>();

    public void add(DisplayCategory<?>... categories) {
        for (DisplayCategory<?> category : categories) this.categories.put(category.getCategoryIdentifier(), category);
    }

    public void addWorkstations(CategoryIdentifier<?> category, EntryStack<?>... stacks) {
        Collections.addAll(workstations.computeIfAbsent(category, c -> new ArrayList<>()), stacks);
    }

    public DisplayCategory<?> get(CategoryIdentifier<?> category) {
        return categories.get(category);
    }

    public List<EntryStack<?>> getWorkstations(CategoryIdentifier<?> category) {
        return workstations.getOrDefault(category, List.of());
    }
}
