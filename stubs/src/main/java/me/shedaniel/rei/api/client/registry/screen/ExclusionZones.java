// Stand-in for REI's me.shedaniel.rei.api.client.registry.screen.ExclusionZones (plain state: keeps what is registered).
package me.shedaniel.rei.api.client.registry.screen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExclusionZones {
    private final Map<Class<?>, List<ExclusionZonesProvider<?>>> providers = new LinkedHashMap<>();

    public <T> void register(Class<? extends T> screenClass, ExclusionZonesProvider<? extends T> provider) {
        providers.computeIfAbsent(screenClass, c -> new ArrayList<>()).add(provider);
    }

    public List<ExclusionZonesProvider<?>> getProviders(Class<?> screenClass) {
        return providers.getOrDefault(screenClass, List.of());
    }
}
