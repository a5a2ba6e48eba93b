/*
 * Everything a boss-bar renderer reads from its subject: the visibility check per player, name and
 * description, four progress values, the level, removal state and distance. It also covers
 * client-only lists of element and effect renders. hideNormalHealth is the only member with a
 * default body.
 */
package net.talrivel.genshincraft.capability;

import java.util.List;

import net.talrivel.genshincraft.render.EffectRender;
import net.talrivel.genshincraft.render.ElementRender;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public interface IBossBarRender {
    boolean hideGenshinBossBar(Player player);

    Component genshinBossName();

    Component genshinBossDescription();

    float genshinBossProgress();

    float genshinBossMaxProgress();

    /**
     * LivingBossBarRender maps this to getDamagingHealth and genshinBossProgressRecord to
     * getLastHealth.
     */
    float genshinBossProgressing();

    float genshinBossProgressRecord();

    Level level();

    boolean isRemoved();

    double distanceToSqr(Entity entity);

    @OnlyIn(Dist.CLIENT)
    List<ElementRender> genshinBossRenderElements();

    @OnlyIn(Dist.CLIENT)
    List<EffectRender> genshinBossRenderEffects();

    /**
     * Defaults to true; neither LivingBossBarRender nor Detachable overrides it.
     */
    default boolean hideNormalHealth() {
        return true;
    }
}
