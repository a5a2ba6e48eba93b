// Stand-in for Minecraft's net.minecraft.client.resources.language.LanguageManager (selected language code).
package net.minecraft.client.resources.language;

public class LanguageManager {
    private String currentCode;

    public LanguageManager(String currentCode) {
        this.currentCode = currentCode;
    }

    public void setSelected(String code) {
        this.currentCode = code;
    }

    public String getSelected() {
        return currentCode;
    }
}
