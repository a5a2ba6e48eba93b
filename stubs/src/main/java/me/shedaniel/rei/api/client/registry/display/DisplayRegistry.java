// Stand-in for REI's me.shedaniel.rei.api.client.registry.display.DisplayRegistry (plain state: keeps what is registered).
package me.shedaniel.rei.api.client.registry.display;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import me.shedaniel.rei.api.client.registry.display.visibility.DisplayVisibilityPredicate;
import me.shedaniel.rei.api.common.display.Display;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;

public class DisplayRegistry {
    private static final DisplayRegistry INSTANCE = new DisplayRegistry();
    private final List<Display> displays = new ArrayList<>();
    private final List<Object> unfilled = new ArrayList<>();
    private final List<Filler<?>> fillers = new ArrayList<>();
    private final List<RecipeFiller<?>> recipeFillers = new ArrayList<>();
    private final List<DisplayVisibilityPredicate> visibilityPredicates = new ArrayList<>();

    public static DisplayRegistry getInstance() {
        return INSTANCE;
    }

    public RecipeManager getRecipeManager() {
        return Minecraft.getInstance().level.getRecipeManager();
    }

    public void add(Display display) {
        displays.add(display);
    }

    public void add(Object object) {
        if (object instanceof Display display) {
            add(display);
            return;
        }
        boolean filled = false;
        for (Filler<?> filler : fillers) {
            Display display = filler.fill(object);
            if (display != null) {
                add(display);
                filled = true;
            }
        }
        if (!filled) unfilled.add(object);
    }

    public <T> void registerFiller(Class<T> typeClass, Function<? super T, ? extends Display> filler) {
        fillers.add(new Filler<>(typeClass, filler));
    }

    public <T extends Recipe<?>, D extends Display> void registerRecipeFiller(Class<T> typeClass, RecipeType<? super T> recipeType, Function<RecipeHolder<T>, D> filler) {
        // Recipe fillers are only stored in this stub; REI runs them over the recipe manager's
        // recipes to make displays.
        recipeFillers.add(new RecipeFiller<>(typeClass, recipeType, filler));
    }

    public void registerVisibilityPredicate(DisplayVisibilityPredicate predicate) {
        visibilityPredicates.add(predicate);
    }

    public List<Display> getDisplays() {
        return displays;
    }

    public List<Object> getUnfilled() {
        return unfilled;
    }

    public List<RecipeFiller<?>> getRecipeFillers() {
        return recipeFillers;
    }

    public List<DisplayVisibilityPredicate> getVisibilityPredicates() {
        return visibilityPredicates;
    }

    public record Filler<T>(Class<T> typeClass, Function<? super T, ? extends Display> filler) {
        Display fill(Object object) {
            return typeClass.isInstance(object) ? filler.apply(typeClass.cast(object)) : null;
        }
    }

    public record RecipeFiller<T extends Recipe<?>>(Class<T> typeClass, RecipeType<? super T> recipeType, Function<RecipeHolder<T>, ? extends Display> filler) {
    }
}
