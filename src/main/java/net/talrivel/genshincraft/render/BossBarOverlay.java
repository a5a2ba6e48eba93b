/*
 * Keeps up to four boss bars nearest the local player and draws them stacked down from the top of
 * the screen. push adds a render source, re-sorts the shared queue by squared distance to the
 * player and trims it to four; update drops sources that left the player's level, were removed or
 * ask to hide; render lays each one out in turn, each call returning the top of the next. All
 * quads and text go into one Render batch that is drawn once at the end, so nothing appears until
 * every bar has been pushed.
 */
package net.talrivel.genshincraft.render;

import java.util.ArrayList;
import java.util.List;

import net.talrivel.genshincraft.capability.IBossBarRender;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

public class BossBarOverlay {
    private static final ResourceLocation boss_bar_bg = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/gui/boss_bar_bg.png");
    private static final ResourceLocation boss_bar = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/gui/boss_bar.png");
    private static final ResourceLocation boss_bar_damaging = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/gui/boss_bar_damaging.png");
    /**
     * Shared static list, kept sorted nearest-first and cut to four entries by push.
     */
    private static final List<IBossBarRender> queue = new ArrayList<>();

    public static void push(IBossBarRender render, LocalPlayer player) {
        if (queue.size() > 4 && queue.getLast().distanceToSqr(player) > render.distanceToSqr(player)) return;
        // The contains check avoids duplicates, so pushing the same source every frame only
        // re-sorts it.
        if (!queue.contains(render)) queue.add(render);
        // Sorting nearest-first and then clearing from index 4 keeps the four closest; for
        // example, sources at squared distances 1, 4, 9, 16 and 25 leave the one at 25 out.
        queue.sort((a, b) -> Double.compare(a.distanceToSqr(player), b.distanceToSqr(player)));
        if (queue.size() > 4) {
            queue.subList(4, queue.size()).clear();
        }
    }

    public static int renderingCount() {
        return queue.size();
    }

    public static void update(LocalPlayer player) {
        // Sources are dropped from the queue only here, so update must run for bars to disappear
        // after a level change, removal or a hide request.
        queue.removeIf(e -> e.level() != player.level() || e.isRemoved() || e.hideGenshinBossBar(player));
    }

    public static void render(GuiGraphics graphics, int width) {
        if (queue.isEmpty()) return;
        var r = new Render();
        float top = 0;
        for (var render : queue) {
            // Each boss block starts below the rows of the one before it.
            top = render(graphics, width, top, render, r);
        }
        r.draw();
    }

    /**
     * Returns where the next block starts: 28 below a bare block's top, plus 12 each for the
     * element row (when the list isn't empty) and the effect row (when it drew an effect).
     */
    private static float render(GuiGraphics graphics, int width, float top, IBossBarRender render, Render r) {
        // The background is 223 pixels wide and centered, so its left edge sits half of 223, or
        // 111.5, left of screen center.
        float giveWindowX = (float) width / 2 - 111.5f, giveWindowY = top + 26;
        Font font = Minecraft.getInstance().font;
        MutableComponent name = (MutableComponent) render.genshinBossName(), desc = (MutableComponent) render.genshinBossDescription();
        var mat4f = graphics.pose().last().pose();
        // The style is set directly on the component objects the source returned, giving the name
        // the 8x font and the description the 6x font.
        name.setStyle(name.getStyle().withFont(Fonts.GenshinFont8x));
        desc.setStyle(desc.getStyle().withFont(Fonts.GenshinFont6x));
        r.push(boss_bar_bg, mat4f, giveWindowX, top + 20, 223, 6, 0, 0, 0, 1, 1);
        float max = render.genshinBossMaxProgress(), progress = render.genshinBossProgress();
        // k converts progress units to pixels over the 206.25-pixel fill track that starts 8.5 in
        // from the background's edge; for example, max 100 and progress 40 give 82.5 pixels and a
        // U range up to 0.4.
        float k = 206.25f / max;
        float damagingProgress = render.genshinBossProgressRecord() + render.genshinBossProgressing();
        // The damaging layer, sized from the recorded plus pending amount, is pushed before the
        // live bar, so only the part beyond current progress stays uncovered.
        r.push(boss_bar_damaging, mat4f, giveWindowX + 8.5f, top + 20, Mth.clamp(damagingProgress * k, 0, 206.25f), 6, 0, 0, 0, Mth.clamp(damagingProgress / max, 0, 1), 1);
        r.push(boss_bar, mat4f, giveWindowX + 8.5f, top + 20, Mth.clamp(progress * k, 0, 206.25f), 6, 0, 0, 0, Mth.clamp(progress / max, 0, 1), 1);
        // Both lines are centered on the screen using the custom font width; the description sits
        // 8 pixels lower with alpha 0x99.
        r.pushText(font, name.getVisualOrderText(), (float) width / 2 - (float) font.genshinFontWidth(name) / 2 + 2, top + 2, 0xFFFFFFFF,
                false, mat4f, Font.DisplayMode.NORMAL, 0, 15728880);
        r.pushText(font, desc.getVisualOrderText(), (float) width / 2 - (float) font.genshinFontWidth(desc) / 2 + 2, top + 10, 0x99FFFFFF,
                false, mat4f, Font.DisplayMode.NORMAL, 0, 15728880);
        // The element background sprite is looked up once and reused under every icon.
        var sprite = r.atlas.apply(Render.element_bg);
        int i = 0;
        var elements = render.genshinBossRenderElements();
        for (var element : elements) {
            // Hidden elements are skipped without taking a slot, because i only increments for
            // drawn icons.
            if (element.isHidden()) continue;
            var texture = element.getTexture(r);
            // Each 10x10 background sits one pixel up and left of its 8x8 icon, and slots are 12
            // pixels apart.
            r.push(mat4f, giveWindowX + 9 + i * 12 - 1, top + 26, 10, 10, 0,
                    sprite.getU0(), sprite.getV0(), sprite.getU1(), sprite.getV1(), 1, 1, 1, element.getOpacity());
            r.push(mat4f, giveWindowX + 9 + i * 12, top + 27, 8, 8, 0,
                    texture.getU0(), texture.getV0(), texture.getU1(), texture.getV1(), 1, 1, 1, element.getOpacity());
            i++;
        }
        // The element row reserves 12 pixels whenever the list is non-empty, even if every element
        // in it was hidden.
        top += 26 + (elements.isEmpty() ? 0 : 12);
        float effectOffset = 0;
        for (var e : render.genshinBossRenderEffects()) {
            var effect = e.effect();
            // The shown level is capped by the registered limit; an unregistered effect reads as 0
            // from the table and is skipped.
            var level = Math.min(e.level(), EffectRender.renderEffects.getInt(effect.value()));
            if (level <= 0) continue;
            var effectSprite = r.effects.apply(effect);
            // A copied, translated matrix lets each effect draw at local 0,0 without changing the
            // shared pose.
            var matr = new Matrix4f(mat4f).translate(giveWindowX + 8 + effectOffset, top, 0);
            // The tile tint follows the effect category: red for harmful, blue for beneficial,
            // dark gray otherwise.
            int color = switch (effect.value().getCategory()) {
                case HARMFUL -> 0xC0601010;
                case BENEFICIAL -> 0xC0101060;
                default -> 0xC0101010;
            };
            r.fill(matr, 0, 0, 10, 10, 0, color);
            r.pushEffect(matr, 0, 0, 10, 10, 0, effectSprite.getU0(), effectSprite.getV0(), effectSprite.getU1(), effectSprite.getV1());
            // The result of EntityOverlay.getOffset becomes the start of the next effect, and a
            // positive final value adds the effect row below.
            effectOffset = EntityOverlay.getOffset(r, font, effectOffset, level, matr);
        }
        return top + (effectOffset > 0 ? 12 : 0) + 2;
    }
}
