// Stand-in for REI's me.shedaniel.rei.api.common.category.CategoryIdentifier (plain state).
package me.shedaniel.rei.api.common.category;

import me.shedaniel.rei.api.common.display.Display;
import net.minecraft.resources.ResourceLocation;

public final class CategoryIdentifier<D extends Display> {
    private final ResourceLocation identifier;

    private CategoryIdentifier(ResourceLocation identifier) {
        this.identifier = identifier;
    }

    public static <D extends Display> CategoryIdentifier<D> of(ResourceLocation identifier) {
        return new CategoryIdentifier<>(identifier);
    }

    public static <D extends Display> CategoryIdentifier<D> of(String namespace, String path) {
        return of(ResourceLocation.fromNamespaceAndPath(namespace, path));
    }

    public ResourceLocation getIdentifier() {
        return identifier;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CategoryIdentifier<?> other && identifier.equals(other.identifier);
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(identifier);
    }
}
