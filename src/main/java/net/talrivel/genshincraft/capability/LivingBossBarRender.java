/*
 * Adapts a LivingEntity to IBossBarRender by forwarding each query to the entity. The static get
 * overloads lazily create the render, store it in the BOSSBAR_RENDER attachment and return that
 * stored instance on later calls. Detachable replaces name and description with stored components.
 * It reports itself removed once it is no longer the entity's DETACHABLE_BOSSBAR attachment, and
 * its HANDLER syncs those two components to clients.
 */
package net.talrivel.genshincraft.capability;

import java.util.List;
import java.util.function.Function;

import net.talrivel.genshincraft.data.GenshinAttachments;
import net.talrivel.genshincraft.render.EffectRender;
import net.talrivel.genshincraft.render.ElementRender;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentSyncHandler;
import net.neoforged.neoforge.attachment.IAttachmentHolder;

public class LivingBossBarRender implements IBossBarRender {
    protected final LivingEntity entity;

    public LivingBossBarRender(LivingEntity entity) {
        this.entity = entity;
    }

    @Override
    public boolean hideGenshinBossBar(Player player) {
        // The bar hides at a squared distance of 1024 or more, i.e. 32 blocks: a player 31 blocks
        // away gives 961 and still sees it, while one at 32 gives 1024 and does not.
        return player.distanceToSqr(entity) >= 1024;
    }

    @Override
    public Component genshinBossName() {
        return entity.getDisplayName();
    }

    @Override
    public Component genshinBossDescription() {
        // toLanguageKey prepends the prefix to namespace and path, so an entity type with id
        // minecraft:zombie looks up "boss.desc.minecraft.zombie".
        return Component.translatable(entity.getType().builtInRegistryHolder().key().location().toLanguageKey("boss.desc"));
    }

    @Override
    public float genshinBossProgress() {
        return entity.getHealth();
    }

    @Override
    public float genshinBossMaxProgress() {
        return entity.getMaxHealth();
    }

    @Override
    public float genshinBossProgressing() {
        return entity.getDamagingHealth();
    }

    @Override
    public float genshinBossProgressRecord() {
        return entity.getLastHealth();
    }

    @Override
    public Level level() {
        return entity.level();
    }

    @Override
    public boolean isRemoved() {
        return entity.isRemoved();
    }

    @Override
    public double distanceToSqr(Entity entity) {
        return this.entity.distanceToSqr(entity);
    }

    @Override
    public List<ElementRender> genshinBossRenderElements() {
        return entity.getRenderElements();
    }

    @Override
    public List<EffectRender> genshinBossRenderEffects() {
        return entity.getRenderEffects();
    }

    /**
     * The Void parameter matches the capability provider shape. If a render is already attached it
     * is reused; otherwise a plain LivingBossBarRender is attached and then read back from the
     * attachment.
     */
    public static IBossBarRender get(LivingEntity entity, Void unused) {
        if (entity.hasData(GenshinAttachments.BOSSBAR_RENDER))
            return entity.getData(GenshinAttachments.BOSSBAR_RENDER);
        entity.setData(GenshinAttachments.BOSSBAR_RENDER, new LivingBossBarRender(entity));
        return entity.getData(GenshinAttachments.BOSSBAR_RENDER);
    }

    /**
     * Same caching, except the supplier builds the render and runs only when nothing is attached
     * yet; an existing attachment wins over the supplier's type.
     */
    public static IBossBarRender get(LivingEntity entity, Function<LivingEntity, IBossBarRender> supplier) {
        if (entity.hasData(GenshinAttachments.BOSSBAR_RENDER))
            return entity.getData(GenshinAttachments.BOSSBAR_RENDER);
        entity.setData(GenshinAttachments.BOSSBAR_RENDER, supplier.apply(entity));
        return entity.getData(GenshinAttachments.BOSSBAR_RENDER);
    }

    /**
     * A boss bar whose texts are fixed at construction and whose lifetime is tied to the
     * DETACHABLE_BOSSBAR attachment rather than only to the entity.
     */
    public static class Detachable extends LivingBossBarRender {
        public Component name, desc;

        public Detachable(LivingEntity entity) {
            super(entity);
            // Captures the entity's current display name and description key once, so a later
            // rename does not change this bar.
            name = super.genshinBossName();
            desc = super.genshinBossDescription();
        }

        public Detachable(LivingEntity entity, Component name, Component desc) {
            super(entity);
            this.name = name;
            this.desc = desc;
        }

        @Override
        public Component genshinBossName() {
            return name;
        }

        @Override
        public Component genshinBossDescription() {
            return desc;
        }

        @Override
        public boolean isRemoved() {
            // The identity check makes a replaced instance report removed even though the entity
            // lives on; a missing attachment or a removed entity does the same.
            return !entity.hasData(GenshinAttachments.DETACHABLE_BOSSBAR) || entity.getData(GenshinAttachments.DETACHABLE_BOSSBAR) != this || entity.isRemoved();
        }

        /**
         * Sends only name then desc; read must decode in the same order.
         */
        public static final AttachmentSyncHandler<Detachable> HANDLER = new AttachmentSyncHandler<>() {
            @Override
            public void write(RegistryFriendlyByteBuf buffer, Detachable attachment, boolean initialSync) {
                ComponentSerialization.TRUSTED_STREAM_CODEC.encode(buffer, attachment.name);
                ComponentSerialization.TRUSTED_STREAM_CODEC.encode(buffer, attachment.desc);
            }

            @Override
            public Detachable read(IAttachmentHolder holder, RegistryFriendlyByteBuf buffer, Detachable previousValue) {
                if (holder instanceof LivingEntity entity) {
                    // The previous client instance is reused so its identity survives a sync; a
                    // fresh one's constructor defaults are overwritten straight away by the
                    // decoded components.
                    Detachable sync = previousValue == null ? new Detachable(entity) : previousValue;
                    sync.name = ComponentSerialization.TRUSTED_STREAM_CODEC.decode(buffer);
                    sync.desc = ComponentSerialization.TRUSTED_STREAM_CODEC.decode(buffer);
                    return sync;
                }
                // Holders that are not living entities get no value.
                return null;
            }
        };
    }
}
