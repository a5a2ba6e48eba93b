// Stand-in for NeoForge's net.neoforged.neoforge.event.TagsUpdatedEvent (fired after tags are (re)bound).
package net.neoforged.neoforge.event;

import net.minecraft.core.RegistryAccess;
import net.neoforged.bus.api.Event;

public class TagsUpdatedEvent extends Event {
    private final RegistryAccess registryAccess;

    public TagsUpdatedEvent(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public RegistryAccess getRegistryAccess() {
        return registryAccess;
    }
}
