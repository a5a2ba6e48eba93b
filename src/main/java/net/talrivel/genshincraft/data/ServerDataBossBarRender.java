/*
 * Boss bar data carried by a synced attachment rather than by a boss entity. On the server,
 * SyncHandler writes the fields. On the client, read copies them into the holder's existing
 * instance or a new one and registers it in a static list. An instance counts as removed once its
 * holder no longer has SYNCED_BOSSBAR or holds a different instance there, and getRenders prunes
 * such entries before returning the list, so clients see only live bars.
 */
package net.talrivel.genshincraft.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.talrivel.genshincraft.capability.IBossBarRender;
import net.talrivel.genshincraft.render.EffectRender;
import net.talrivel.genshincraft.render.ElementRender;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.attachment.AttachmentSyncHandler;
import net.neoforged.neoforge.attachment.IAttachmentHolder;

public class ServerDataBossBarRender implements IBossBarRender {
	/**
	 * Client-side collection of bars filled by SyncHandler.read; entries leave it only when
	 * getRenders prunes them.
	 */
	private static final List<ServerDataBossBarRender> renders = new ArrayList<>();
	private final Level level;
	private final IAttachmentHolder holder;
	protected Component name, desc;
	private Supplier<Vec3> position;
	/**
	 * Start at zero; on the client they change only when SyncHandler.read copies in a payload.
	 */
	protected float progress, maxProgress, progressing, progressRecord;

	@Override
	public boolean hideGenshinBossBar(Player player) {
		return false;
	}

	public ServerDataBossBarRender(Level level, IAttachmentHolder holder, Component name, Component desc, Supplier<Vec3> position) {
		this.name = name;
		this.desc = desc;
		this.level = level;
		this.position = position;
		this.holder = holder;
	}

	/**
	 * Placeholder used by the client reader before the first payload's fields are copied in.
	 */
	private ServerDataBossBarRender(Level level, IAttachmentHolder holder) {
		this.name = Component.empty();
		this.desc = Component.empty();
		this.level = level;
		this.position = () -> Vec3.ZERO;
		this.holder = holder;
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
	public float genshinBossProgress() {
		return progress;
	}

	@Override
	public float genshinBossMaxProgress() {
		return maxProgress;
	}

	@Override
	public float genshinBossProgressing() {
		return progressing;
	}

	@Override
	public float genshinBossProgressRecord() {
		return progressRecord;
	}

	@Override
	public Level level() {
		return level;
	}

	@Override
	public boolean isRemoved() {
		// Compares by identity, so a bar replaced by a new attachment instance is treated as
		// removed even if its contents match.
		return !holder.hasData(GenshinAttachments.SYNCED_BOSSBAR) || holder.getData(GenshinAttachments.SYNCED_BOSSBAR) != this;
	}

	@Override
	public double distanceToSqr(Entity entity) {
		return entity.distanceToSqr(position.get());
	}

	@Override
	public List<ElementRender> genshinBossRenderElements() {
		return List.of();
	}

	@Override
	public List<EffectRender> genshinBossRenderEffects() {
		return List.of();
	}

	public void update() {
	}

	public static List<ServerDataBossBarRender> getRenders() {
		// Pruning happens here, so callers never see bars whose attachment has gone; the returned
		// view still reflects later additions.
		renders.removeIf(ServerDataBossBarRender::isRemoved);
		return Collections.unmodifiableList(renders);
	}

	static final class SyncHandler implements AttachmentSyncHandler<ServerDataBossBarRender> {
		public static final SyncHandler INSTANCE = new SyncHandler();

		private SyncHandler() {
		}

		@Override
		public void write(RegistryFriendlyByteBuf buf, ServerDataBossBarRender what, boolean initialSync) {
			ComponentSerialization.TRUSTED_STREAM_CODEC.encode(buf, what.name);
			ComponentSerialization.TRUSTED_STREAM_CODEC.encode(buf, what.desc);
			buf.writeVec3(what.position.get());
			buf.writeFloat(what.progress);
			buf.writeFloat(what.maxProgress);
			buf.writeFloat(what.progressing);
			buf.writeFloat(what.progressRecord);
		}

		@OnlyIn(Dist.CLIENT)
		@Override
		public ServerDataBossBarRender read(IAttachmentHolder holder, RegistryFriendlyByteBuf buf, ServerDataBossBarRender previous) {
			// Reusing previous keeps the instance identical to the holder's attachment, which
			// keeps isRemoved false and stops the list from gaining duplicates.
			var render = previous == null ? new ServerDataBossBarRender(Minecraft.getInstance().level, holder) : previous;
			var name = ComponentSerialization.TRUSTED_STREAM_CODEC.decode(buf);
			var desc = ComponentSerialization.TRUSTED_STREAM_CODEC.decode(buf);
			var pos = buf.readVec3();
			var progress = buf.readFloat();
			var maxProgress = buf.readFloat();
			var progressing = buf.readFloat();
			var progressRecord = buf.readFloat();
			render.name = name;
			render.desc = desc;
			// The client position stays fixed at the received point until the next sync.
			render.position = () -> pos;
			render.progress = progress;
			render.maxProgress = maxProgress;
			render.progressing = progressing;
			render.progressRecord = progressRecord;
			if (!renders.contains(render)) renders.add(render);
			return render;
		}
	}
}
