// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager (the loaded recipes by id).
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Has no getRecipeFor, so matching against an input is not offered.
 */
public class RecipeManager {
    private final Map<ResourceLocation, RecipeHolder<?>> byId = new LinkedHashMap<>();

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        byId.clear();
        for (RecipeHolder<?> holder : recipes) byId.put(holder.id(), holder);
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return byId.values();
    }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> list = new ArrayList<>();
        for (RecipeHolder<?> holder : byId.values()) if (holder.value().getType() == type) list.add((RecipeHolder<T>) holder);
        return list;
    }
}
