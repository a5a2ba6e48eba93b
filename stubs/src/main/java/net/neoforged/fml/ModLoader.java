// Stand-in for FML's net.neoforged.fml.ModLoader (posts mod-bus events to every loaded mod's bus).
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public final class ModLoader {
    private static final List<ModContainer> CONTAINERS = new ArrayList<>();

    private ModLoader() {
    }

    public static void addContainer(ModContainer container) {
        CONTAINERS.add(container);
    }

    public static List<ModContainer> getContainers() {
        return CONTAINERS;
    }

    public static <T extends Event & IModBusEvent> void postEvent(T event) {
        for (ModContainer container : List.copyOf(CONTAINERS)) {
            if (container.getEventBus() != null) container.getEventBus().post(event);
        }
    }

    public static <T extends Event & IModBusEvent> T postEventWithReturn(T event) {
        postEvent(event);
        return event;
    }
}
