/*
 * Draws the elemental skill and burst HUD in the bottom-right corner for a player whose vision is
 * enabled and holds a valid vision item. The skill icon is greyed while its cooldown runs, with
 * the seconds left written over it. The burst icon is filled from the bottom in proportion to the
 * stored energy, and its cooldown is written over it. All quads and text go through one Render
 * created per call, and they only reach the screen at the final draw().
 */
package net.talrivel.genshincraft.render;

import java.util.function.Function;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.VisionContent;
import net.talrivel.genshincraft.item.element.VisionItem;
import net.talrivel.genshincraft.math.Mth;
import net.talrivel.genshincraft.skill.ElementalBurst;
import net.talrivel.genshincraft.skill.ElementalSkill;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public class SkillOverlay {
    public static void render(LocalPlayer player, GuiGraphics graphics, int w, int h) {
        if (player.isVisionEnable()) {
            ItemStack stack = player.getVision().getItem(255);
            // Anything other than a valid VisionItem leaves the HUD empty.
            if (stack.getItem() instanceof VisionItem item && item.valid(stack)) {
                ElementalSkill skill = VisionItem.getSkill(stack);
                ElementalBurst burst = VisionItem.getBurst(stack);
                Render render = new Render();
                Function<net.minecraft.resources.ResourceLocation, TextureAtlasSprite> atlas = render.atlas;
                Font font = Minecraft.getInstance().font;
                TextureAtlasSprite skillSprite = atlas.apply(skill.getIcon());
                TextureAtlasSprite burstSprite = atlas.apply(burst.getIcon());
                TextureAtlasSprite EIcon = atlas.apply(Render.e_icon);
                TextureAtlasSprite QIcon = atlas.apply(Render.q_icon);
                // Every quad and text matrix starts from the current top of the GuiGraphics pose
                // stack.
                Matrix4f pose = graphics.pose().last().pose();
                // E&Q
                var x = w - 64;
                var y = h - 28;
                VisionContent content = stack.getComponents().get(GenshinComponents.VISION);
                assert content != null;
                // Keeps energy within 0..cost, so the fill fraction below stays between 0 and 1.
                var gen = Mth.clamp(content.gen, 0f, burst.getEnergyCost());
                if (content.scd > 0f) {
                    Matrix4f matrix = new Matrix4f(pose);
                    FormattedCharSequence text = Component.literal(String.format("%.1f", content.scd)).withStyle(Style.EMPTY.withFont(Fonts.GenshinFont8x)).getVisualOrderText();
                    // Half the text width times the 0.9 scale is .45 of the width. Subtracting it
                    // centres the number on x+10, the middle of the 20-wide icon.
                    matrix.translate(x + 10f - font.width(text) * .45f, y + 6.5f, 0f);
                    matrix.scale(.9f);
                    render.push(pose, x, y, 20f, 20f, 0f,
                            skillSprite.getU0(),
                            skillSprite.getV0(),
                            skillSprite.getU1(),
                            skillSprite.getV1(),
                            .4f, .4f, .4f, .8f);
                    render.pushText(font, text, 0f, 0f, -1, false, matrix, Font.DisplayMode.POLYGON_OFFSET, 0, 0xf000f0);
                } else {
                    render.push(pose, x, y, 20f, 20f, 0f,
                            skillSprite.getU0(),
                            skillSprite.getV0(),
                            skillSprite.getU1(),
                            skillSprite.getV1(),
                            1f, 1f, 1f, .8f);
                }
                // Three cases: no energy draws the whole icon dark; partial energy splits it into
                // an empty top and a filled bottom; full energy draws it whole.
                if (gen == 0f) {
                    render.push(pose, x + 26f, y - 14f, 36f, 36f, 0f,
                            burstSprite.getU0(),
                            burstSprite.getV0(),
                            burstSprite.getU1(),
                            burstSprite.getV1(),
                            .2f, .2f, .2f, .6f);
                } else if (gen < burst.getEnergyCost()) {
                    // factor is the empty fraction. For example, cost 80 and energy 20 give factor
                    // 0.75, size1 = 27 dark rows on top and size2 = 9 filled rows below, split at
                    // texture v = getV(0.75).
                    var factor = 1 - gen / burst.getEnergyCost();
                    var size1 = (int) (36f * factor);
                    var size2 = 36 - size1;
                    render.push(pose, x + 26f, y - 14f, 36f, size1, 0f,
                            burstSprite.getU0(),
                            burstSprite.getV0(),
                            burstSprite.getU1(),
                            burstSprite.getV(factor),
                            .2f, .2f, .2f, .6f);
                    // The filled part is light grey while the burst cooldown runs, and
                    // half-transparent white otherwise.
                    if (content.bcd > 0f) {
                        render.push(pose, x + 26f, y - 14f + size1, 36f, size2, 0f,
                                burstSprite.getU0(),
                                burstSprite.getV(factor),
                                burstSprite.getU1(),
                                burstSprite.getV1(),
                                .6f, .6f, .6f, .8f);
                    } else {
                        render.push(pose, x + 26f, y - 14f + size1, 36f, size2, 0f,
                                burstSprite.getU0(),
                                burstSprite.getV(factor),
                                burstSprite.getU1(),
                                burstSprite.getV1(),
                                1f, 1f, 1f, .5f);
                    }
                } else {
                    if (content.bcd > 0f) {
                        render.push(pose, x + 26f, y - 14f, 36f, 36f, 0f,
                                burstSprite.getU0(),
                                burstSprite.getV0(),
                                burstSprite.getU1(),
                                burstSprite.getV1(),
                                .6f, .6f, .6f, .8f);
                    } else {
                        // Full energy and no cooldown uses the untinted overload, so the icon
                        // shows its own colours at full opacity.
                        render.push(pose, x + 26f, y - 14f, 36f, 36f, 0f,
                                burstSprite.getU0(),
                                burstSprite.getV0(),
                                burstSprite.getU1(),
                                burstSprite.getV1());
                    }
                }
                // The cooldown number is centred on x+44, the middle of the 36-wide burst icon
                // (x+26+18), using the 12x font at natural size.
                if (content.bcd > 0f) {
                    Matrix4f matrix = new Matrix4f(pose);
                    FormattedCharSequence text = Component.literal(String.format("%.1f", content.bcd)).withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x)).getVisualOrderText();
                    matrix.translate(x + 44f - font.width(text) * .5f, y + 1f, 0.0f);
                    render.pushText(font, text, 0f, 0f, -1, false, matrix, Font.DisplayMode.POLYGON_OFFSET, 0, 0xf000f0);
                }
                // Key labels go under the skill icon and the burst icon.
                render.push(pose, x + 6f, y + 19f, 8f, 6.75f, 0f,
                        EIcon.getU0(),
                        EIcon.getV0(),
                        EIcon.getU1(),
                        EIcon.getV1());
                render.push(pose, x + 40f, y + 19f, 8f, 6.75f, 0f,
                        QIcon.getU0(),
                        QIcon.getV0(),
                        QIcon.getU1(),
                        QIcon.getV1());
                // Flushes everything queued above; without it the HUD would not appear this frame.
                render.draw();
            }
        }
    }
}
