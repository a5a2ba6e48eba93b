// Stand-in for NeoForge's net.neoforged.neoforge.client.event.RegisterMenuScreensEvent.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterMenuScreensEvent extends Event implements IModBusEvent {
    private final Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> screens;

    public RegisterMenuScreensEvent(Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> screens) {
        this.screens = screens;
    }

    // The constructor is taken raw: its lambda then receives the plain menu type, which callers cast.
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void register(MenuType<?> menuType, MenuScreens.ScreenConstructor screenConstructor) {
        if (screens.putIfAbsent(menuType, screenConstructor) != null) throw new IllegalStateException("Duplicate screen for " + menuType);
    }
}
