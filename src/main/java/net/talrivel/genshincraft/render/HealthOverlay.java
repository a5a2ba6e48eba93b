/*
 * Draws the local player's health HUD above the hotbar. It shows a background strip, a trailing
 * damage bar and a health bar that switches to a low-health sprite under a third of max. When
 * there is absorption or crystallize shield, a second bar sits above it, and a row of element
 * icons sits above both. All sprite quads are queued on one Render and flushed with the first
 * draw(). The health and shield numbers are then queued and flushed with a second draw(), so the
 * text lands on top of the bars.
 */
package net.talrivel.genshincraft.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class HealthOverlay {
    public static void render(Player player, GuiGraphics gui, int screenWidth, int screenHeight) {
        // Half the screen width minus 91 lines the bar up with the left edge of the 182-pixel
        // vanilla hotbar.
        int left = screenWidth / 2 - 91;
        int top = screenHeight - 39;
        var poseStack = gui.pose().last().pose();
        var render = new Render();
        var sprites = render.atlas;
        var bg = sprites.apply(Render.health_bar_bg);
        var damaging = sprites.apply(Render.health_bar_damaging);
        render.push(poseStack, left, top - 2, 78, 12, 0, bg.getU0(), bg.getV0(), bg.getU1(), bg.getV1());
        float max = player.getMaxHealth();
        float hp = player.getHealth();
        // Maps health points onto the 78-pixel bar; with max 20, each point is 3.9 px, so 10 hp
        // fills 39 px.
        float scale = 78f / max;
        float damagingNow = (player.getLastHealth() + player.getDamagingHealth());
        // Width and right-hand U are clamped so the bar never exceeds 78 px or samples past the
        // sprite. U is taken at the same fraction as the width, so the texture is cropped rather
        // than stretched.
        render.push(poseStack, left, top - 2, Mth.clamp(damagingNow * scale, 0, 78), 12, 0, damaging.getU0(), damaging.getV0(), Mth.clamp(damaging.getU(damagingNow / max), damaging.getU0(), damaging.getU1()), damaging.getV1());
        // With max 30, the low sprite is used below 10 hp.
        var health = sprites.apply(hp < max / 3f ? Render.health_bar_low : Render.health_bar);
        render.push(poseStack, left, top - 2, Mth.clamp(hp * scale, 0, 78), 12, 0, health.getU0(), health.getV0(), Mth.clamp(health.getU(hp / max), health.getU0(), health.getU1()), health.getV1());

        float shield = player.getMaxAbsorptionAndCrystallize();
        boolean hasShield = shield > 0;
        if (hasShield) {
            var shieldBar = sprites.apply(Render.health_bar_mask);
            // The shield bar is scaled against its own maximum, so a full shield fills all 78 px,
            // and it is drawn 8 px above the health bar.
            float s2 = 78f / shield;
            float shieldNow = player.getAbsorptionAndCrystallize();
            render.push(poseStack, left, top - 10, 78, 12, 0, bg.getU0(), bg.getV0(), bg.getU1(), bg.getV1());
            render.push(poseStack, left, top - 10, Mth.clamp(shieldNow * s2, 0, 78), 12, 0, shieldBar.getU0(), shieldBar.getV0(), Mth.clamp(shieldBar.getU(shieldNow / shield), shieldBar.getU0(), shieldBar.getU1()), shieldBar.getV1());
        }
        var element = sprites.apply(Render.element_bg);
        int i = 0;
        // The icon row moves up 7 px when the shield bar is present. Each 12x12 icon sits one
        // pixel in from its 14x14 frame, which centres it.
        int yy = hasShield ? top - 24 : top - 17;
        int xx = hasShield ? top - 23 : top - 16;
        for (var e : player.getRenderElements()) {
            // Hidden elements do not advance i, so visible icons pack left at 14-px steps with no
            // gaps.
            if (e.isHidden()) continue;
            var e_texture = e.getTexture(render);
            render.push(poseStack, left + i * 14 - 1, yy, 14, 14, 0, element.getU0(), element.getV0(), element.getU1(), element.getV1(), 1f, 1f, 1f, e.getOpacity());
            render.push(poseStack, left + i * 14, xx, 12, 12, 0, e_texture.getU0(), e_texture.getV0(), e_texture.getU1(), e_texture.getV1(), 1f, 1f, 1f, e.getOpacity());
            i++;
        }
        render.draw();

        var font = Minecraft.getInstance().font;
        // Health is rounded up so 0.4 hp reads 1 rather than 0; max is truncated. The text is
        // centred on left + 39, the middle of the bar.
        String s = String.format("%d/%d", Mth.ceil(hp), (int) max);
        MutableComponent component = MutableComponent.create(new PlainTextContents.LiteralContents(s)).withStyle(Style.EMPTY.withFont(Fonts.GenshinFont8x));
        render.pushText(font, component.getVisualOrderText(), left + 39 - (float) font.genshinFontWidth(component) / 2, top, 0xFFFFFF, false, poseStack, Font.DisplayMode.NORMAL, 0, 0xF000F0);
        if (hasShield) {
            // Shows current over maximum shield, both rounded up, centred above the health
            // numbers.
            s = String.format("%d/%d", Mth.ceil(player.getAbsorptionAndCrystallize()), Mth.ceil(shield));
            component = MutableComponent.create(new PlainTextContents.LiteralContents(s)).withStyle(Style.EMPTY.withFont(Fonts.GenshinFont8x));
            var line = component.getVisualOrderText();
            int textWidth = font.genshinFontWidth(component);
            // black outline from four offset copies, then the text itself on top
            render.pushText(font, line, (left + 39.5f) - ((float) textWidth / 2), top - 8.5f, 0, false, poseStack, Font.DisplayMode.NORMAL, 0, 0xF000F0);
            render.pushText(font, line, (left + 38.5f) - ((float) textWidth / 2), top - 8.5f, 0, false, poseStack, Font.DisplayMode.NORMAL, 0, 0xF000F0);
            render.pushText(font, line, (float) (left + 39) - ((float) textWidth / 2), top - 9, 0, false, poseStack, Font.DisplayMode.NORMAL, 0, 0xF000F0);
            render.pushText(font, line, (float) (left + 39) - ((float) textWidth / 2), top - 8, 0, false, poseStack, Font.DisplayMode.NORMAL, 0, 0xF000F0);
            render.pushText(font, line, (float) (left + 39) - ((float) textWidth / 2), top - 8.5f, 0xF2D258, false, poseStack, Font.DisplayMode.NORMAL, 0, 0xF000F0);
        }
        render.draw();
    }
}
