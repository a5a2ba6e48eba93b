/*
 * Declares a field-less event type; implementing IModBusEvent marks it for the mod event bus.
 */
package net.talrivel.genshincraft.api;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class AddTrounceBlossomLootEvent extends Event implements IModBusEvent {
}
