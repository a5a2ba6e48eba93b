/*
 * Callback receiving a mouse click's cursor coordinates and button index.
 */
package net.talrivel.genshincraft.guidebook.render;

public interface ClickedEvent {
    void clicked(double mouseX, double mouseY, int button);
}
