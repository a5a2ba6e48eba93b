package net.talrivel.genshincraft.gui;

import java.util.List;

import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.OpenWishShopPacket.Redeem;
import net.talrivel.genshincraft.network.packet.WishShopPacket;
import net.talrivel.genshincraft.render.Fonts;
import net.talrivel.genshincraft.render.Render;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

/**
 * The wish shop: the redeemable stacks in a list on the left, the selected one with its price on
 * the right, and the player's wish points at the top. Buying sends the stack's index in the shop;
 * the server checks the points, gives the stack and closes the screen.
 */
public class WishShopScreen extends BeautifulBackgroundScreen {
    private static final Style font8 = Style.EMPTY.withFont(Fonts.GenshinFont8x), font12 = Style.EMPTY.withFont(Fonts.GenshinFont12x);
    private static final Component title = Component.translatable("menu.genshincraft.wish_shop").withStyle(font12);
    private static final Component redeem = Component.translatable("menu.genshincraft.wish_shop.redeem").withStyle(font12);
    private static final Component lack = Component.translatable("menu.genshincraft.points_not_enough");
    private final int point;
    private final List<Redeem> redeems;
    private final GenshinListView<Redeem> listView = new GenshinListView<>();

    public WishShopScreen(int point, List<Redeem> redeems) {
        super(title, new BeautifulBackground.BuildArgs(280, 2, 0.25f));
        this.point = point;
        this.redeems = redeems;
        redeems.forEach(r -> listView.add(r, r.stack().getHoverName().copy().withStyle(font8)));
    }

    @Override
    protected void init() {
        super.init();
        // 50 px from the top and a 10 px margin below, as on the portal screen.
        listView.setHeight(height - 10 - 50);
        listView.flush();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        super.render(graphics, mouseX, mouseY, partialTicks);
        var render = new Render();
        var m = graphics.pose().last().pose();
        var points = Component.translatable("menu.genshincraft.wish_shop.points", point).withStyle(font8);
        render.pushText(font, title.getVisualOrderText(), 18, 12, -1, false, m, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        render.pushText(font, points.getVisualOrderText(), width - 18 - font.genshinFontWidth(points), 14, 0xFFECE5D8, false, m, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        render.draw();
        // The list draws at (28, 50); every input handler shifts the mouse the same way.
        listView.render(render, graphics, font, 28, 50, mouseX - 28, mouseY - 50, m, partialTicks);
        var selected = listView.selected();
        if (selected == null) return;
        // The stack is drawn four times its size (64 px), centred in the right pane.
        float cx = 240 + (width - 240) / 2f;
        graphics.pose().pushPose();
        graphics.pose().translate(cx - 32, 50, 0);
        graphics.pose().scale(4, 4, 1);
        graphics.renderItem(selected.stack(), 0, 0);
        graphics.pose().popPose();
        var name = selected.stack().getHoverName().copy().append(" ×" + selected.stack().getCount()).withStyle(font12);
        var cost = Component.translatable("menu.genshincraft.wish_shop.cost", selected.cost()).withStyle(font8);
        render.pushText(font, name.getVisualOrderText(), cx - font.genshinFontWidth(name) / 2f, 124, 0xFFF7F3EF, false, m, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        render.pushText(font, cost.getVisualOrderText(), cx - font.genshinFontWidth(cost) / 2f, 138, point >= selected.cost() ? 0xFFECE5D8 : 0xFFFF5555, false, m, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        // The 80x20 button, 30 px above the bottom; mouseClicked repeats this geometry.
        boolean hovered = mouseX >= cx - 40 && mouseX < cx + 40 && mouseY >= height - 30 && mouseY < height - 10;
        boolean enough = point >= selected.cost();
        render.fill(m, cx - 40, height - 30, cx + 40, height - 10, 0, !enough ? 0xAA306142 : (hovered ? 0xAA639475 : 0xAA528364));
        render.pushText(font, redeem.getVisualOrderText(), cx - font.genshinFontWidth(redeem) / 2f, height - 22, enough ? 0xFFFFFFFF : 0xFF888888, false, m, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        render.draw();
        if (hovered && !enough) graphics.renderTooltip(font, lack, mouseX, mouseY);
        else if (mouseX >= cx - 32 && mouseX < cx + 32 && mouseY >= 50 && mouseY < 114)
            graphics.renderTooltip(font, selected.stack(), mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (listView.mouseClicked(mouseX - 28, mouseY - 50, button)) return true;
        float cx = 240 + (width - 240) / 2f;
        var selected = listView.selected();
        if (button == 0 && mouseX >= cx - 40 && mouseX < cx + 40 && mouseY >= height - 30 && mouseY < height - 10) {
            // The index in the received list is the index in the server's shop.
            if (selected != null && point >= selected.cost())
                Networking.createPacket(new WishShopPacket(redeems.indexOf(selected))).send();
            return true;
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
        listView.mouseMoved(mouseX - 28, mouseY - 50);
    }

    @Override
    public void tick() {
        super.tick();
        listView.tick();
    }
}
