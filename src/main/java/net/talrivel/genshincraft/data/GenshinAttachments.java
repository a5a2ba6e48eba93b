/*
 * Declares the mod's data attachment types through the GenshinCraft.ATTACHMENT_TYPES deferred
 * register. Each field is a Supplier that yields its AttachmentType only after registration has
 * run. The defaults are false for the flags, 0 for the counters and null for the object types.
 * Only SYNCED_BOSSBAR and DETACHABLE_BOSSBAR have sync handlers, so only those two are sent to
 * clients. None of the types has a serializer, so none is written to saved data.
 */
package net.talrivel.genshincraft.data;

import java.util.function.Supplier;

import net.talrivel.genshincraft.GenshinCraft;
import net.talrivel.genshincraft.capability.IBossBarRender;
import net.talrivel.genshincraft.capability.LivingBossBarRender;
import net.talrivel.genshincraft.entity.misc.StarlightPrism;
import net.talrivel.genshincraft.entity.misc.StellarVortex;
import net.neoforged.neoforge.attachment.AttachmentType;

public class GenshinAttachments {
    public static final Supplier<AttachmentType<Boolean>> MOONSIGN_BENEDICTION = GenshinCraft.ATTACHMENT_TYPES.register("moonsign_benediction", () -> AttachmentType.builder(() -> false).build());
    public static final Supplier<AttachmentType<Boolean>> STELLAR_JUBILEE = GenshinCraft.ATTACHMENT_TYPES.register("stellar_jubilee", () -> AttachmentType.builder(() -> false).build());
    public static final Supplier<AttachmentType<Integer>> LUNAR_CRYSTALLIZE_COUNT = GenshinCraft.ATTACHMENT_TYPES.register("lunar_crystallize_count", () -> AttachmentType.builder(() -> 0).build());
    public static final Supplier<AttachmentType<Integer>> MUSKET_FIRE_COUNT = GenshinCraft.ATTACHMENT_TYPES.register("musket_fire_count", () -> AttachmentType.builder(() -> 0).build());
    /**
     * The casts on null fix the builder's generic type, since a bare null gives the compiler
     * nothing to infer it from.
     */
    public static final Supplier<AttachmentType<IBossBarRender>> BOSSBAR_RENDER = GenshinCraft.ATTACHMENT_TYPES.register("bossbar_render", () -> AttachmentType.builder(() -> (IBossBarRender) null).build());
    public static final Supplier<AttachmentType<ServerDataBossBarRender>> SYNCED_BOSSBAR = GenshinCraft.ATTACHMENT_TYPES.register("synced_bossbar", () -> AttachmentType.builder(() -> (ServerDataBossBarRender) null).sync(ServerDataBossBarRender.SyncHandler.INSTANCE).build());
    /**
     * The bossbar command sets and removes this attachment.
     */
    public static final Supplier<AttachmentType<LivingBossBarRender.Detachable>> DETACHABLE_BOSSBAR = GenshinCraft.ATTACHMENT_TYPES.register("detachable_bossbar", () -> AttachmentType.builder(() -> (LivingBossBarRender.Detachable) null).sync(LivingBossBarRender.Detachable.HANDLER).build());
    public static final Supplier<AttachmentType<StarlightPrism>> STARLIGHT_PRISM = GenshinCraft.ATTACHMENT_TYPES.register("starlight_prism", () -> AttachmentType.builder(() -> (StarlightPrism) null).build());
    public static final Supplier<AttachmentType<StellarVortex>> STELLAR_VORTEX = GenshinCraft.ATTACHMENT_TYPES.register("stellar_vortex", () -> AttachmentType.builder(() -> (StellarVortex) null).build());
}
