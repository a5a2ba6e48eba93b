/*
 * Draws world-space overlays above living entities each frame: status effect icons, a health bar
 * and element icons, all turned to face the camera. render walks every entity in the client level.
 * It first pushes a boss bar for entities that expose IBossBarRender directly, through a
 * capability or through a detachable attachment, and notes whether normal health should be hidden.
 * It then builds a camera-relative pose for qualifying living entities and passes copies of it to
 * the three drawing helpers. Each helper returns at once for the local player.
 */
package net.talrivel.genshincraft.render;

import com.mojang.math.Axis;

import java.util.List;

import net.talrivel.genshincraft.capability.GenshinCapabilities;
import net.talrivel.genshincraft.capability.IBossBarRender;
import net.talrivel.genshincraft.data.GenshinAttachments;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public class EntityOverlay {

    /**
     * Counts only non-hidden entries and gives each a 64-unit slot, so 3 visible elements give
     * 192.
     */
    private static int getWidth(List<ElementRender> renders) {
        int size = 0;
        for (var render : renders) if (!render.isHidden()) size++;
        return size * 64;
    }

    private static void renderElements(Render render, LocalPlayer localPlayer, LivingEntity livingEntity, Matrix4f poseStack) {
        if (livingEntity == localPlayer) return;
        var renders = livingEntity.getRenderElements();
        // Half the row width, so the icons end up centred on the entity; with 192 the slots start
        // at -96, -32 and 32.
        var offset = getWidth(renders) / 2F;
        int index = 0;
        for (var entityRender : renders) {
            if (entityRender.isHidden()) continue;
            // The icons sit 0.6 above the bounding box top, and at scale 0.005 each 64-unit icon
            // spans 0.32 blocks.
            var height = livingEntity.getBbHeight() + 0.6F;
            var scale = 0.005F;
            // A fresh copy for each icon keeps the translations from adding up across loop passes.
            var pose = new Matrix4f(poseStack);
            pose.translate(0, height, 0);
            pose.rotate(Minecraft.getInstance().getEntityRenderDispatcher().cameraOrientation());
            // The negative Y scale flips the axis so that GUI-style coordinates grow downward on
            // screen.
            pose.scale(scale, -scale, scale);
            pose.translate(-offset + 64 * index, 0, 0);
            var sprite = entityRender.getTexture(render);
            render.push(pose, 0, 0, 64, 64, 0, sprite.getU0(), sprite.getV0(), sprite.getU1(), sprite.getV1(), 1, 1, 1, entityRender.getOpacity());
            index++;
        }
    }

    /**
     * Mutates poseStack in place, so callers must pass a copy, as render does.
     */
    private static void renderHealth(Render render, EntityOverlay.Resources resources, LocalPlayer localPlayer, LivingEntity livingEntity, Matrix4f poseStack) {
        if (livingEntity == localPlayer) return;
        var bg = resources.bg;
        var damaging = resources.damaging;
        var bar = resources.bar;

        var height = livingEntity.getBbHeight() + 0.3F;
        var scale = 1 / 60F;

        poseStack.translate(0, height, 0);
        poseStack.rotate(Minecraft.getInstance().getEntityRenderDispatcher().cameraOrientation());
        poseStack.scale(scale, -scale, scale);
        // With scale 1/60 the 78-unit bar spans 1.3 blocks, and shifting it by -39 centres it
        // horizontally.
        poseStack.translate(-39, 0, 0);

        render.push(poseStack, 0, 0, 78, 12, 0, bg.getU0(), bg.getV0(), bg.getU1(), bg.getV1());

        var maxHealth = livingEntity.getMaxHealth();
        var health = livingEntity.getHealth();
        // Units per health point; with 20 max health each point is 3.9 units, so 10 health fills
        // 39 of 78.
        var scaleX = 78F / livingEntity.getMaxHealth();
        var h = livingEntity.getLastHealth() + livingEntity.getDamagingHealth();
        // The trailing layer covers lastHealth plus damagingHealth. Both width and U end are
        // clamped to the bar, so the texture is cropped rather than stretched.
        render.push(poseStack, 0, 0, Mth.clamp(h * scaleX, 0, 78), 12, 0, damaging.getU0(), damaging.getV0(), Mth.clamp(damaging.getU(h / maxHealth), damaging.getU0(), damaging.getU1()), damaging.getV1());
        // Drawn after the trailing layer so the current health covers it, leaving only the
        // recently lost part visible.
        render.push(poseStack, 0, 0, Mth.clamp(health * scaleX, 0, 78), 12, 0, bar.getU0(), bar.getV0(), Mth.clamp(bar.getU(health / maxHealth), bar.getU0(), bar.getU1()), bar.getV1());
    }

    private static void renderEffect(Render r, Font font, LocalPlayer localPlayer, LivingEntity livingEntity, Matrix4f poseStack) {
        if (livingEntity == localPlayer) return;
        var offset = 0F;
        for (var renderEffect : livingEntity.getRenderEffects()) {
            var effect = renderEffect.effect();
            // The level is capped by the per-effect limit in EffectRender.renderEffects, and
            // effects whose cap is zero or below are skipped.
            var level = Math.min(renderEffect.level(), EffectRender.renderEffects.getInt(effect.value()));
            if (level <= 0) continue;
            var sprite = r.effects.apply(effect);
            var height = livingEntity.getBbHeight() + 0.3F;
            var scale = 1 / 60F;

            var pose = new Matrix4f(poseStack);
            pose.translate(0, height, 0);
            pose.rotate(Minecraft.getInstance().getEntityRenderDispatcher().cameraOrientation());
            pose.scale(scale, -scale, scale);
            // Icons start at the bar's left edge, 10 units down, and each drawn icon moves the
            // next one 13 units right.
            pose.translate(-39 + offset, 10, 0);

            // The tinted square behind each icon is chosen by effect category.
            var color = switch (effect.value().getCategory()) {
                case BENEFICIAL -> 0xC0101060;
                case HARMFUL -> 0xC0601010;
                case NEUTRAL -> 0xC0101010;
            };

            r.fill(pose, 0, 0, 12, 12, 0, color);
            r.pushEffect(pose, 0, 0, 12, 12, 0, sprite.getU0(), sprite.getV0(), sprite.getU1(), sprite.getV1());
            offset = getOffset(r, font, offset, level, pose);
        }
    }

    /**
     * For levels above 1, draws the number right-aligned inside the 12-unit icon in the uniform
     * font. It returns the x for the next icon: 12 for the icon plus a 1-unit gap.
     */
    static float getOffset(Render r, Font font, float offset, int level, Matrix4f pose) {
        if (level > 1) {
            var component = Component.literal(Integer.toString(level)).withStyle(Fonts.uniform).getVisualOrderText();
            r.pushText(font, component, 12 - font.width(component), 4, -1, false, pose, Font.DisplayMode.SEE_THROUGH, 0, LightTexture.FULL_BRIGHT);
        }
        return offset + 13;
    }

    /**
     * Sprites are looked up once per call and shared by every entity's health bar; the filled bar
     * uses health_bar_low.
     */
    public static void render(Render r, float partialTick) {
        var client = Minecraft.getInstance();
        var player = client.player;
        var camera = client.gameRenderer.getMainCamera();
        var resources = new EntityOverlay.Resources();
        var atlas = r.atlas;
        var font = client.font;
        assert client.level != null && player != null;
        resources.bg = atlas.apply(Render.health_bar_bg);
        resources.damaging = atlas.apply(Render.health_bar_damaging);
        resources.bar = atlas.apply(Render.health_bar_low);
        // Boss bar handling runs before the LivingEntity check, so non-living entities can still
        // push a boss bar.
        client.level.entitiesForRendering().forEach(entity -> {
            var m = 1;
            if (entity instanceof IBossBarRender render) {
                if(!render.hideGenshinBossBar(player)) BossBarOverlay.push(render, player);
                // m = 0 suppresses the effect icons and health bar but not the element icons.
                if (render.hideNormalHealth()) m = 0;
            } else if (entity.getCapability(GenshinCapabilities.BOSS_BAR) instanceof IBossBarRender render) {
                if(!render.hideGenshinBossBar(player)) BossBarOverlay.push(render, player);
                if (render.hideNormalHealth()) m = 0;
            } else if(entity.hasData(GenshinAttachments.DETACHABLE_BOSSBAR)) {
                var detachable = entity.getData(GenshinAttachments.DETACHABLE_BOSSBAR);
                if (!detachable.hideGenshinBossBar(player)) BossBarOverlay.push(detachable, player);
                if (detachable.hideNormalHealth()) m = 0;
            }
            if (!(entity instanceof LivingEntity livingEntity)) return;
            if (entity instanceof ArmorStand) return;
            // Entities are skipped only when shouldRenderHealth is false and they are also 16 or
            // more blocks from the player.
            if (!livingEntity.shouldRenderHealth() && !player.getPosition(0).closerThan(entity.getPosition(0), 16)) return;
            var renderer = client.getEntityRenderDispatcher().getRenderer(entity);
            var cp = camera.getPosition();
            var d = renderer.getRenderOffset(entity, 0);

            var pose = new Matrix4f();
            // Positions are interpolated by partialTick and taken relative to the camera, plus the
            // renderer offset; Y also adds the entity's health bar offset.
            var x = (float) (Mth.lerp(partialTick, entity.xOld, entity.getX()) - cp.x + d.x());
            var y = (float) (Mth.lerp(partialTick, entity.yOld, entity.getY()) - cp.y + d.y() + livingEntity.genshinHealthBarOffset());
            var z = (float) (Mth.lerp(partialTick, entity.zOld, entity.getZ()) - cp.z + d.z());
            // Applies camera pitch, then yaw plus 180 degrees, before translating, to form the
            // view transform.
            pose.rotate(Axis.XP.rotationDegrees(camera.getXRot()));
            pose.rotate(Axis.YP.rotationDegrees(camera.getYRot() + 180));
            pose.translate(x, y, z);
            if (m != 0) {
                EntityOverlay.renderEffect(r, font, player, livingEntity, new Matrix4f(pose));
                EntityOverlay.renderHealth(r, resources, player, livingEntity, new Matrix4f(pose));
            }
            // Receives pose itself rather than a copy, because this is its last use and
            // renderElements copies it for each icon anyway.
            EntityOverlay.renderElements(r, player, livingEntity, pose);
        });
    }

    /**
     * Per-call holder for the three health bar sprites, filled at the start of render.
     */
    private static class Resources {
        TextureAtlasSprite bg;
        TextureAtlasSprite damaging;
        TextureAtlasSprite bar;
    }
}
