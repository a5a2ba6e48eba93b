// Stand-in for Minecraft's net.minecraft.client.KeyMapping (a named key binding with its pressed state and click count).
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final String category;
    private final int key;
    private boolean isDown;
    public int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.key = keyCode;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        // Counts a click on each press here, whereas Minecraft's setDown only stores the state.
        if (down && !isDown) clickCount++;
        this.isDown = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean matches(int keyCode, int scanCode) {
        return keyCode == key;
    }

    public String getName() {
        return name;
    }

}
