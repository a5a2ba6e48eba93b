/*
 * Keeps REI's overlay off CreatePlanePortalScreen by answering FAIL for it. The class check uses
 * ==, so subclasses of that screen are not handled here.
 */
package net.talrivel.genshincraft.linkage.rei;

import me.shedaniel.rei.api.client.registry.screen.OverlayDecider;

import net.talrivel.genshincraft.gui.CreatePlanePortalScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.InteractionResult;

public class CustomOverlayDecider implements OverlayDecider {
    @Override
    public <R extends Screen> boolean isHandingScreen(Class<R> arg) {
        return arg == CreatePlanePortalScreen.class;
    }

    @Override
    public <R extends Screen> InteractionResult shouldScreenBeOverlaid(R screen) {
        return InteractionResult.FAIL;
    }
}
