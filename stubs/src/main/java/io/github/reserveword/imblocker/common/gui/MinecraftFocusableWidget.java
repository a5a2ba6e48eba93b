// Stand-in for IMBlocker's io.github.reserveword.imblocker.common.gui.MinecraftFocusableWidget (no input-method work).
package io.github.reserveword.imblocker.common.gui;

public interface MinecraftFocusableWidget {
    default void imblocker$onFocusChanged(boolean focused) {
    }
}
