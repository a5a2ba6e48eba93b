// Stand-in for REI's me.shedaniel.rei.api.client.view.ViewSearchBuilder (plain state, opens no screen).
package me.shedaniel.rei.api.client.view;

import java.util.ArrayList;
import java.util.List;
import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.entry.EntryStack;

public class ViewSearchBuilder {
    private final List<EntryStack<?>> recipesFor = new ArrayList<>();
    private final List<EntryStack<?>> usagesFor = new ArrayList<>();
    private CategoryIdentifier<?> preferredOpenedCategory;

    public static ViewSearchBuilder builder() {
        return new ViewSearchBuilder();
    }

    public ViewSearchBuilder addRecipesFor(EntryStack<?> stack) {
        recipesFor.add(stack);
        return this;
    }

    public ViewSearchBuilder addUsagesFor(EntryStack<?> stack) {
        usagesFor.add(stack);
        return this;
    }

    public ViewSearchBuilder setPreferredOpenedCategory(CategoryIdentifier<?> category) {
        preferredOpenedCategory = category;
        return this;
    }

    public CategoryIdentifier<?> getPreferredOpenedCategory() {
        return preferredOpenedCategory;
    }

    /**
     * Opens no screen in this stub, unlike REI, which shows the matching recipe views.
     */
    public void open() {
    }
}
