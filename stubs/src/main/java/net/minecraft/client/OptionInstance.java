// Stand-in for Minecraft's net.minecraft.client.OptionInstance (one named option value).
package net.minecraft.client;

public final class OptionInstance<T> {
    private final String caption;
    private T value;

    public OptionInstance(String caption, T initialValue) {
        this.caption = caption;
        this.value = initialValue;
    }

    public String caption() {
        return caption;
    }

    public T get() {
        return value;
    }

    /**
     * Stores any value, whereas Minecraft's validates it and runs an update callback.
     */
    public void set(T value) {
        this.value = value;
    }
}
