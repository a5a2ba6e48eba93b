// Stand-in for REI's me.shedaniel.rei.api.client.gui.widgets.Button (plain state, draws nothing).
package me.shedaniel.rei.api.client.gui.widgets;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import me.shedaniel.math.Rectangle;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends WidgetWithBounds {
    private final Rectangle bounds;
    private final Component text;
    private final List<Component> tooltip = new ArrayList<>();
    private Consumer<Button> onClick;

    public Button(Rectangle bounds, Component text) {
        this.bounds = bounds;
        this.text = text;
    }

    public Component getText() {
        return text;
    }

    public Button onClick(Consumer<Button> onClick) {
        this.onClick = onClick;
        return this;
    }

    public Button tooltipLine(Component line) {
        tooltip.add(line);
        return this;
    }

    public List<Component> getTooltipLines() {
        return tooltip;
    }

    @Override
    public Rectangle getBounds() {
        return bounds;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0 || onClick == null || !containsMouse(mouseX, mouseY)) return false;
        onClick.accept(this);
        return true;
    }

    /**
     * Draws nothing in this stub, unlike REI's button, which draws its frame and text.
     */
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
    }
}
