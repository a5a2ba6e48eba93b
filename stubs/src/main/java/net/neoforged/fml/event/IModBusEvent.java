// Stand-in for FML's net.neoforged.fml.event.IModBusEvent (marker for mod-bus events).
package net.neoforged.fml.event;

public interface IModBusEvent {
}
