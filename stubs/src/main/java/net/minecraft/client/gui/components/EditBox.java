// Stand-in for Minecraft's net.minecraft.client.gui.components.EditBox (single-line text field holding its value).
package net.minecraft.client.gui.components;

import java.util.function.BiFunction;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private BiFunction<String, Integer, FormattedCharSequence> formatter = (text, offset) -> FormattedCharSequence.forward(text, Style.EMPTY);

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setFormatter(BiFunction<String, Integer, FormattedCharSequence> formatter) {
        this.formatter = formatter;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!isFocused() || !active || Character.isISOControl(codePoint)) return false;
        // Always appends at the end; Minecraft's EditBox inserts at the cursor, caps length (32 by
        // default), applies its filter and notifies its responder.
        value += codePoint;
        return true;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
