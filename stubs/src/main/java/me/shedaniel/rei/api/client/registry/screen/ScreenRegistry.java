// Stand-in for REI's me.shedaniel.rei.api.client.registry.screen.ScreenRegistry (plain state: keeps what is registered).
package me.shedaniel.rei.api.client.registry.screen;

import java.util.ArrayList;
import java.util.List;

public class ScreenRegistry {
    private final List<FocusedStackProvider> focusedStackProviders = new ArrayList<>();
    private final List<OverlayDecider> deciders = new ArrayList<>();

    public void registerFocusedStack(FocusedStackProvider provider) {
        focusedStackProviders.add(provider);
    }

    public void registerDecider(OverlayDecider decider) {
        deciders.add(decider);
    }

    public List<FocusedStackProvider> getFocusedStackProviders() {
        return focusedStackProviders;
    }

    public List<OverlayDecider> getDeciders() {
        return deciders;
    }
}
