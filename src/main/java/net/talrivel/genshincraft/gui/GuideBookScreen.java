/*
 * Shows the guide book as a header with a breadcrumb and a centred row of category icons, a
 * GenshinListView of entries on the left, a search box, and a reading pane right of x 240. Every
 * mouse event passed to the list has the list origin (28,50) subtracted. createList rebuilds the
 * list from selectedCategory, the current filter and lang whenever the category, filter or search
 * text changes; the constructor already builds it through setFilter, before init sets its height.
 * render lays out the selected entry each frame and records the hovered entry, which mouseClicked
 * then acts on. Text-pane scrolling eases back when pushed past either end.
 */
package net.talrivel.genshincraft.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.talrivel.genshincraft.guidebook.GuideBook;
import net.talrivel.genshincraft.guidebook.GuideBookCategory;
import net.talrivel.genshincraft.guidebook.GuideBookManager;
import net.talrivel.genshincraft.guidebook.render.LineFeed;
import net.talrivel.genshincraft.guidebook.render.RenderEntry;
import net.talrivel.genshincraft.render.Fonts;
import net.talrivel.genshincraft.render.Render;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

public class GuideBookScreen extends BeautifulBackgroundScreen {
    private static final Component title = Component.translatable("menu.genshincraft.guidebook").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont8x));
    private static final Component splitter = Component.literal("/").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont8x));
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/gui/tutorial.png");
    private static final ResourceLocation tray = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/gui/guidebook_tray.png");
    private static final ResourceLocation border = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/gui/image_border.png");
    private static final ResourceLocation button = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/gui/switch_button.png");
    /**
     * Keeps every entry; select checks for this exact instance by identity.
     */
    public static final Filter ALWAYS = (language, holder) -> true;
    /**
     * Language code read once at construction and used for visibility, titles and filtering.
     */
    private final String lang;
    /**
     * Starts on the category whose id path is "all", which select also falls back to.
     */
    private ResourceLocation selectedCategory = ResourceLocation.fromNamespaceAndPath("genshincraft", "all");
    private GenshinListView<GuideBookCategory.Holder> listView;
    /**
     * Index into the header images; mouseClicked moves it without bounds and render clamps it.
     */
    private int imgIndex;
    /**
     * Entry under the mouse in the text pane, cleared and set again on each render.
     */
    private RenderEntry hovered;
    /**
     * scroll is the text offset in pixels, 0 at the top and negative when scrolled down; the other
     * three are recomputed only when the laid-out height changes.
     */
    private float maxScroll, maxHeight, scrollHeight, scroll;
    private Filter filter;
    private final GenshinTextBox search;

    public GuideBookScreen() {
        super(title, new BeautifulBackground.BuildArgs(280, 2, 0.25f));
        this.lang = Minecraft.getInstance().getLanguageManager().getSelected();
        this.search = new GenshinTextBox(Minecraft.getInstance().font, 28, 32, 177, 14, 200, Component.translatable("menu.genshincraft.guidebook.search").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont8x))) {
            @Override
            protected void textChanged(String text) {
                // Plain, case-sensitive substring match on the localized title; empty text
                // restores ALWAYS, so select sees no active filter.
                setFilter(text.isEmpty() ? ALWAYS : (language, holder) -> holder.value().getOrDefault(language).title().contains(text));
            }
        };
        setFilter(ALWAYS);
    }

    @Override
    protected void init() {
        super.init();
        // Height from the list top at y 50 down to 10 px above the bottom.
        listView.setHeight(height - 10 - 50);
        listView.flush();
        addRenderableWidget(search);
    }

    @Override
    public void render(GuiGraphics graphics, int i, int i1, float v) {
        super.render(graphics, i, i1, v);
        Render render = new Render();
        Matrix4f matrix4f = graphics.pose().last().pose();
        hovered = null;

        render.fill(matrix4f, 0, 0, width, 30, 0, 0x40000000);
        render.draw();
        // Tints the icon and header text until the colour is reset to white after the draw.
        RenderSystem.setShaderColor(0.8352941f, 0.7411765f, 0.56078434f, 1);
        render.push(icon, matrix4f, 15, 4, 24, 24, 0, 0, 0, 1, 1);
        render.pushText(font, title.getVisualOrderText(), 48, 12, -1, false, matrix4f, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        // Splitter and category name follow the title with 2 px gaps.
        render.pushText(font, splitter.getVisualOrderText(), 50 + font.genshinFontWidth(title), 12, -1, false, matrix4f, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        render.pushText(font, Component.translatable(selectedCategory.toLanguageKey("guidebook.category")).withStyle(Style.EMPTY.withFont(Fonts.GenshinFont8x)).getVisualOrderText(), 52 + font.genshinFontWidth(title) + font.genshinFontWidth(splitter), 12, -1, false, matrix4f, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        render.draw();
        RenderSystem.setShaderColor(1, 1, 1, 1);

        var map = GuideBookManager.instance.categories();
        // Icons are 16 px with 8 px gaps; for 3 categories w is 64 and the row starts at
        // (width-64)/2. mouseClicked repeats this geometry, so both must change together.
        int w = map.size() * 16 + (map.size() - 1) * 8;
        int x = (width - w) / 2;
        for(var id : map.keySet()) {
            var texture = id.withPrefix("textures/guidebook/category/").withSuffix(id.equals(selectedCategory) ? "_selected.png" : ".png");
            // An 18x18 tray sits one pixel around the selected icon.
            if(id.equals(selectedCategory)) render.push(tray, matrix4f, x - 1, 7, 18, 18, 0, 0, 0, 1, 1);
            render.push(texture, matrix4f, x, 8, 16, 16, 0, 0, 0, 1, 1);
            x += 24;
        }
        render.draw();

        listView.render(render, graphics, font, 28, 50, i - 28, i1 - 50, matrix4f, v);
        GuideBookCategory.Holder selected = listView.selected();
        // Without a selected entry the reading pane stays empty.
        if(selected == null) return;

        GuideBook.Localization book = selected.value().getOrDefault(lang);
        List<RenderEntry> entries = book.contents().stream().map(GuideBook.Content::entries).flatMap(Collection::stream).toList();
        MutableComponent title = Component.literal(book.title()).withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
        var img = book.find("header-img");
        // The title goes below the image carousel when the entry has a header-img, otherwise near
        // the top.
        int y = img == null ? 40 : 144;
        graphics.enableScissor(240, 30, width - 3, height - 10);
        if(img != null) {
            var list = ((GuideBook.MarkContent)img.right()).finds("li");
            List<GuideBook.MarkContent> images = list.right();
            // Clamping also corrects imgIndex after unbounded arrow clicks.
            imgIndex = Mth.clamp(imgIndex, 0, images.size() - 1);
            String path = images.get(imgIndex).getLiteral();
            // A path with a colon is a full resource location; otherwise it is resolved in the
            // namespace of the selected entry's id.
            ResourceLocation resource = path.contains(":") ? ResourceLocation.parse(path) : selected.id().withPath(path);
            // The pane centre is 240+(width-240)/2; the 153.6x86.4 image starts 76.8 px left of
            // it, and the 156x89 border sits about a pixel outside.
            render.push(resource, matrix4f, (240f + (width - 240) / 2f) - 384f / 5, 40, 153.6f, 86.4f, 0, 0, 0, 1, 1);
            render.push(border, matrix4f, (240f + (width - 240) / 2f) - 390f / 5, 194f / 5, 156, 89, 0, 0, 0, 1, 1);
            // An arrow shows only when there is an image that way; mouseClicked tests the same 16
            // px squares at y 74.
            if(imgIndex + 1 < images.size()) render.push(button, matrix4f, 240f + (width - 240) / 2f + 430f / 5, 370f / 5, 16, 16, 0, 0, 0, 1, 1);
            if(imgIndex - 1 >= 0) render.push(button, matrix4f, (240f + (width - 240) / 2f) - 430f / 5 - 16, 370f / 5, 16, 16, 0, 1, 0, 0, 1);
            if(images.size() > 1) {
                StringBuilder builder = new StringBuilder();
                for(int j = 0; j < images.size(); j++) {
                    // For example, 3 images with imgIndex 1 give "◇◆◇".
                    if(j == imgIndex) builder.append('◆');
                    else builder.append('◇');
                }
                MutableComponent pagination = Component.literal(builder.toString()).withStyle(Style.EMPTY.withFont(Fonts.GenshinFont8x));
                render.pushText(font, pagination.getVisualOrderText(), (240f + (width - 240) / 2f) - font.genshinFontWidth(pagination) / 2f, 128, 0xFF6DA5D4, false, matrix4f, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
            }
        }
        render.pushText(font, title.getVisualOrderText(), (width - 240) / 2f - font.genshinFontWidth(title) / 2f + 240, y, 0xFFF7F3EF, false, matrix4f, Font.DisplayMode.SEE_THROUGH, 0, 15728880);

        render.draw();
        graphics.disableScissor();
        y += 12;
        List<List<RenderEntry>> lines = new ArrayList<>();
        List<RenderEntry> line = new ArrayList<>();
        for(var entry : entries) {
            // An entry that starts a line closes the current line first, except that a
            // mergeEmptyLine entry leaves an empty line open, so no blank line is added; LineFeed
            // entries only break lines and are never drawn.
            if(entry.lineFeedStart() && (!entry.mergeEmptyLine() || !line.isEmpty())) {
                lines.add(line);
                line = new ArrayList<>();
            }
            if(entry instanceof LineFeed) continue;
            line.add(entry);
            if(entry.lineFeedEnd()) {
                lines.add(line);
                line = new ArrayList<>();
            }
        }
        // Trailing entries without a closing feed still form a last line.
        if(!line.isEmpty()) lines.add(line);
        if(lines.isEmpty()) return;

        // h is the visible height of the text area.
        int h = this.height - 10 - y;
        int yy = y;
        // Overscroll past the top or past maxScroll eases back by a tenth of the excess per frame;
        // scroll 30 becomes 27, then 24.3.
        if(scroll > 0) scroll -= scroll / 10;
        if(scroll < -maxScroll) scroll -= (maxScroll + scroll) / 10;
        graphics.enableScissor(240, yy, width - 3, height - 10);
        // Each line is 8 px tall, and the gap between two lines is the largest bottomLeading above
        // plus the largest topLeading below. With first line top 2 and bottom 3 and second line
        // top 4, the lines land at y+scroll+2 and y+scroll+17.
        yy += (int) scroll + lines.getFirst().stream().mapToInt(RenderEntry::topLeading).max().orElse(0);
        renderLine(lines.getFirst(), render, graphics, matrix4f, yy, y, i, i1, v);
        yy += 8;
        for(int j = 1; j < lines.size(); j++) {
            line = lines.get(j);
            yy += lines.get(j - 1).stream().mapToInt(RenderEntry::bottomLeading).max().orElse(0) + line.stream().mapToInt(RenderEntry::topLeading).max().orElse(0);
            renderLine(line, render, graphics, matrix4f, yy, y, i, i1, v);
            yy += 8;
        }
        graphics.disableScissor();
        // The scrollbar at width-3 lies outside the text scissor, which ends there, so a wider
        // scissor is opened.
        graphics.enableScissor(0, y, width, height - 10);
        // Total text height with scroll taken back out; in the example above, with the second
        // line's bottom 0, all is 25.
        int all = yy - y - (int)scroll + lines.getLast().stream().mapToInt(RenderEntry::bottomLeading).max().orElse(0);
        if(maxHeight != all) {
            maxHeight = all;
            maxScroll = maxHeight > h ? maxHeight - h : 0;
            // Thumb length scales the visible part over the total; h 200 and maxHeight 400 give
            // maxScroll 200 and a 100 px thumb.
            scrollHeight = maxHeight > h ? (float) h / maxHeight * (float) h : h;
        }
        render.fill(matrix4f, width - 3, y, width - 2, height - 10, 0, 0x33233144);
        // Maps scroll 0..-maxScroll onto y..y+h-thumb; with those numbers, scroll -200 puts the
        // thumb top at y+100.
        float scroll = (float) y + (maxHeight > h ? (-this.scroll * (h - scrollHeight) / (maxHeight - h)) : -this.scroll);
        render.fill(matrix4f, width - 3, scroll, width - 2, scroll + scrollHeight, 0, 0xFFB5B2B1);
        render.draw();
        graphics.disableScissor();
        // The tooltip is drawn last and outside any scissor, so it covers everything.
        if(hovered != null) hovered.renderTooltip(render, graphics, font, matrix4f, i, i1, v);
    }

    private void renderLine(List<RenderEntry> line, Render render, GuiGraphics graphics, Matrix4f matrix4f, int y, int minY, int i, int i1, float v) {
        int x = 240;
        for(RenderEntry entry : line) {
            // An entry becomes hovered only when its render returns true and the mouse y is inside
            // the text area, so lines scrolled out of view can't take clicks.
            if(entry.render(render, graphics, font, matrix4f, x, y, i, i1, v) && i1 >= minY && i1 < height - 10) hovered = entry;
            x += entry.width(graphics, font);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Every click drops focus first; super.mouseClicked at the end can focus the search box
        // again.
        setFocused(null);
        if(mouseY < 30 && mouseY >= 7) {
            var map = GuideBookManager.instance.categories();
            int w = map.size() * 16 + (map.size() - 1) * 8;
            int x = (width - w) / 2;
            for(var entry : map.entrySet()) {
                if(mouseX >= x && mouseX < x + 16) {
                    selectedCategory = entry.getKey();
                    createList(entry.getValue());
                    return true;
                }
                x += 24;
            }
        }

        // When the list takes the click, the carousel and text scroll start over.
        if(listView.mouseClicked(mouseX - 28, mouseY - 50, button)) {
            imgIndex = 0;
            scroll = 0;
            return true;
        }

        // hovered comes from the last rendered frame.
        if(hovered != null) {
            hovered.clicked(mouseX, mouseY, button);
            return true;
        }

        // These tests ignore whether the arrow is shown; render clamps imgIndex afterwards.
        if(mouseY >= 370f / 5 && mouseY < 370f / 5 + 16) {
            float x = (240f + (width - 240) / 2f) - 430f / 5;
            if(mouseX >= x - 16 && mouseX < x) {
                imgIndex--;
                return true;
            }
            x = 240f + (width - 240) / 2f + 430f / 5;
            if(mouseX >= x && mouseX < x + 16) {
                imgIndex++;
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if(listView.mouseScrolled(mouseX - 28, mouseY - 50, scrollY)) return true;
        // 15 px per wheel step, with positive scrollY moving the text down; the event is always
        // consumed.
        scroll += (float) (scrollY * 15);
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double scrollX, double scrollY) {
        // Only left-button drags scroll, moving the text one pixel per pixel dragged.
        if(button != 0) return super.mouseDragged(mouseX, mouseY, button, scrollX, scrollY);
        if(listView.mouseDragged(mouseX - 28, mouseY - 50, scrollY)) return true;
        scroll += (float) scrollY;
        return true;
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
        listView.mouseMoved(mouseX - 28, mouseY - 50);
    }

    @Override
    public void tick() {
        super.tick();
        listView.tick();
        search.tick();
        var widget = getFocused();
        // Clears screen focus once the focused widget has dropped it itself, as the search box
        // does on Enter or Escape.
        if(widget != null && !widget.isFocused()) setFocused(null);
    }

    private void createList(GuideBookCategory category) {
        // A new view each time, so the earlier selection and list scroll are lost; the first
        // remaining entry is selected.
        listView = new GenshinListView<>();
        listView.setHeight(height - 10 - 50);
        for(var holder : category) {
            if(!holder.value().visible(lang) || !filter.test(lang, holder)) continue;
            listView.add(holder, Component.literal(holder.value().getOrDefault(lang).title()).withStyle(Style.EMPTY.withFont(Fonts.GenshinFont8x)));
        }
        listView.flush();
        listView.select(0);
        imgIndex = 0;
        scroll = 0;
    }

    /**
     * Goes through the box so it shows the text and its textChanged builds the filter.
     */
    public void setFilter(String filter) { search.setText(filter); }

    public void setFilter(Filter filter) {
        // Set before createList, which reads it.
        this.filter = filter;
        createList(GuideBookManager.instance.categories().get(selectedCategory));
    }

    public void select(ResourceLocation location) {
        // Drops any search filter so the target entry cannot be filtered out.
        if(filter != ALWAYS) setFilter(ALWAYS);
        var holder = GuideBookManager.instance.categories().get(selectedCategory).get(location);
        if(holder == null) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("genshincraft", "all");
            var list = GuideBookManager.instance.categories().get(id);
            holder = list.get(location);
            // If neither the current category nor "all" holds location, the selection stays as it
            // was.
            if(holder == null) return;
            selectedCategory = id;
            createList(list);
        }
        listView.select(holder);
    }

    public interface Filter {
        boolean test(String language, GuideBookCategory.Holder holder);
    }
}
