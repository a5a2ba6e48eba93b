// Stand-in for REI's me.shedaniel.rei.api.client.registry.screen.OverlayDecider.
package me.shedaniel.rei.api.client.registry.screen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.InteractionResult;

public interface OverlayDecider {
    <R extends Screen> boolean isHandingScreen(Class<R> screen);

    default <R extends Screen> InteractionResult shouldScreenBeOverlaid(R screen) {
        return InteractionResult.PASS;
    }
}
