// Stand-in for NeoForge's net.neoforged.neoforge.client.event.RegisterGuiLayersEvent (ordered HUD layers).
package net.neoforged.neoforge.client.event;

import java.util.List;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final List<Layer> layers;

    public RegisterGuiLayersEvent(List<Layer> layers) {
        this.layers = layers;
    }

    public void registerBelow(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        int index = indexOf(other);
        if (index < 0) throw new IllegalArgumentException("Unknown layer " + other);
        layers.add(index, new Layer(id, layer));
    }

    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        layers.add(new Layer(id, layer));
    }

    private int indexOf(ResourceLocation id) {
        for (int i = 0; i < layers.size(); i++) if (layers.get(i).name().equals(id)) return i;
        return -1;
    }

    public record Layer(ResourceLocation name, LayeredDraw.Layer layer) {
    }
}
