/*
 * Screen for that menu: a scrollable list of portal names on the left and, for the selected entry,
 * a preview image, name, difficulty, wrapped description and a connect button on a right panel
 * starting at x 240. Text and images are queued into a Render and drawn by draw(). Clicking
 * connect sends a packet with the entry's index in the menu's list unless the player is already in
 * that entry's dimension. Every mouse event reaches the list shifted by (28, 50), the origin it
 * renders at.
 */
package net.talrivel.genshincraft.gui;

import net.talrivel.genshincraft.data.PortalEntry;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.CreatePlanePortalPacket;
import net.talrivel.genshincraft.render.Fonts;
import net.talrivel.genshincraft.render.Render;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class CreatePlanePortalScreen extends BeautifulBackgroundContainerScreen<CreatePlanePortalMenu> {
    private final static Component title = Component.translatable("menu.genshincraft.create_portal").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
    private final static Component connect = Component.translatable("menu.genshincraft.create_portal.connect").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
    private final static Component tooltip = Component.translatable("menu.genshincraft.create_portal.connect.tooltip");
    private final static Component disable = Component.translatable("menu.genshincraft.create_portal.connect.already_in");
    private final static ResourceLocation border = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/gui/image_border.png");
    private final GenshinListView<PortalEntry> listView;

    public CreatePlanePortalScreen(CreatePlanePortalMenu menu, Inventory inventory, Component component) {
        super(menu, inventory, component, new BeautifulBackground.BuildArgs(280, 2f, 0xBA0A0E2A, 0xBA030518, 0.25f));
        this.listView = new GenshinListView<>();
        menu.portals.forEach(entry -> listView.add(entry, entry.name().copy().withStyle(Style.EMPTY.withFont(Fonts.GenshinFont8x))));
    }

    @Override
    protected void init() {
        super.init();
        // Leaves 50 pixels above for the title and 10 below.
        listView.setHeight(height - 10 - 50);
        listView.flush();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        assert minecraft != null && minecraft.level != null;
        super.render(graphics, mouseX, mouseY, partialTicks);
        var render = new Render();
        var matrix4f = graphics.pose().last().pose();
        render.pushText(font, title.getVisualOrderText(), 18, 12, -1, false, matrix4f, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        // Flushed before the list renders, so the title and the panel are separate batches.
        render.draw();
        listView.render(render, graphics, font, 28, 50, mouseX - 28, mouseY - 50, matrix4f, partialTicks);
        var selected = listView.selected();
        if (selected == null) return;
        var name = selected.name().copy().withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
        // Up to 8 shows that many stars; higher values show the number.
        var difficulty = Component.translatable("menu.genshincraft.create_portal.difficulty",
                Component.literal(selected.difficulty() <= 8 ? "★".repeat(selected.difficulty()) : String.valueOf(selected.difficulty())).withStyle(Style.EMPTY.withColor(difficultyColor(selected.difficulty())))
        ).withStyle(Style.EMPTY.withFont(Fonts.GenshinFont8x));
        // Panel centre is 240 + (width-240)/2; the image is 384*0.4 = 153.6 wide and 16:9, so 86.4
        // tall, with its left edge 76.8 left of that centre.
        render.push(selected.image(), matrix4f, 240 + (width - 240) / 2f - 192 * 0.4f, 40, 384 * 0.4f, 384 * 0.4f * (9f / 16), 0, 0, 0, 1, 1);
        // Frame extends 1.2 pixels beyond the image on each side.
        render.push(border, matrix4f, 240 + (width - 240) / 2f - 192 * 0.4f - 1.2f, 40 - 1.2f, 384 * 0.4f + 2 * 1.2f, 89f, 0, 0, 0, 1, 1);
        render.pushText(font, name.getVisualOrderText(), (width - 240) / 2f - font.genshinFontWidth(name) / 2f + 240, 94 + 40, 0xFFF7F3EF, false, matrix4f, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        render.pushText(font, difficulty.getVisualOrderText(), (width - 240) / 2f - font.genshinFontWidth(difficulty) / 2f + 240, 94 + 40 + 10, 0xFFF7F3EF, false, matrix4f, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        int offset = 0;
        // Wraps to width-245 and steps down 9 pixels a line from y 158.
        for (var text : font.genshinFontSplit(selected.description().copy().withStyle(Style.EMPTY.withFont(Fonts.GenshinFont8x)), width - 245)) {
            render.pushText(font, text, 240, 97 + 61 + offset, 0xFFECE5D8, false, matrix4f, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
            offset += 9;
        }
        // The 80-by-20 connect button is centred on the panel, 30 pixels from the bottom;
        // mouseClicked tests the same rectangle.
        float xx = 240 + (width - 240) / 2f - 40;
        int yy = height - 30;
        boolean hovered = mouseX >= xx && mouseX < xx + 80 && mouseY >= yy && mouseY < yy + 20;
        // Already being in the entry's dimension greys the button and swaps its tooltip.
        boolean in = selected.dimension().equals(minecraft.level.dimension());
        render.fill(matrix4f, xx, yy, xx + 80, yy + 20, 0, in ? 0xAA306142 : (hovered ? 0xAA639475 : 0xAA528364));
        render.pushText(font, connect.getVisualOrderText(), 240 + (width - 240) / 2f - font.genshinFontWidth(connect) / 2f, yy + 8, in ? 0xFF888888 : 0xFFFFFFFF, false, matrix4f, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        render.draw();
        // Drawn after draw() so the tooltip lies over the panel.
        if (hovered) graphics.renderTooltip(font, in ? disable : this.tooltip, mouseX, mouseY);
    }

    /**
     * Four bands: 1 or less, 2 to 4, 5 to 7, and 8 or more, each its own colour.
     */
    private static int difficultyColor(int level) {
        if (level <= 1) return 0x00FF00;
        if (level < 5) return 0xFFFF00;
        if (level < 8) return 0xFF0000;
        return 0x333333;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The list gets each click first.
        if (listView.mouseClicked(mouseX - 28, mouseY - 50, button)) return true;
        float xx = 240 + (width - 240) / 2f - 40;
        int yy = height - 30;
        if (mouseX >= xx && mouseX < xx + 80 && mouseY >= yy && mouseY < yy + 20) {
            assert minecraft != null && minecraft.level != null;
            var selected = listView.selected();
            // Clicks on the button are always consumed, even with no selection or when the player
            // is already there.
            if (selected == null) return true;
            if (!selected.dimension().equals(minecraft.level.dimension())) {
                // indexOf uses equals and returns the first match, giving the entry's position in
                // menu.portals.
                Networking.createPacket(new CreatePlanePortalPacket(menu.portals.indexOf(selected))).send();
                return true;
            } else return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        if (listView.mouseScrolled(mouseX - 28, mouseY - 50, deltaY)) return true;
        return super.mouseScrolled(mouseX, mouseY, deltaX, deltaY);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button == 0 && listView.mouseDragged(mouseX - 28, mouseY - 50, dragY)) return true;
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
        // Forwards moves without calling super.
        listView.mouseMoved(mouseX - 28, mouseY - 50);
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        listView.tick();
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {}

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {}

    @Override
    public boolean isPauseScreen() {
        // In singleplayer the game pauses while this screen is open.
        return true;
    }
}
