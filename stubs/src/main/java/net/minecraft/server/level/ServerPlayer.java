// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (server-side player: connection, menus, saved extras).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.portal.DimensionTransition;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.payload.AdvancedOpenScreenPayload;

import java.util.OptionalInt;
import java.util.function.Consumer;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    private final PlayerAdvancements advancements;
    private final ClientInformation clientInformation;
    private boolean disconnected;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation clientInformation) {
        super(level, BlockPos.ZERO, 0.0F, profile);
        this.server = server;
        this.clientInformation = clientInformation;
        this.advancements = new PlayerAdvancements(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public ClientInformation clientInformation() {
        return clientInformation;
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    public boolean hasDisconnected() {
        return disconnected;
    }

    public void disconnect() {
        disconnected = true;
    }

    @Override
    public void tick() {
        // Only runs the Player tick in this stub, unlike Minecraft, whose ServerPlayer tick also
        // ticks the game mode and checks the open menu.
        super.tick();
    }

    /** The player itself moves to the new level; other entities are copied there. */
    @Override
    public Entity changeDimension(DimensionTransition transition) {
        if (isRemoved()) return null;
        serverLevel().removePlayerImmediately(this, RemovalReason.CHANGED_DIMENSION);
        setLevel(transition.newLevel());
        moveTo(transition.pos().x, transition.pos().y, transition.pos().z, transition.yRot(), transition.xRot());
        setDeltaMovement(transition.speed());
        transition.newLevel().addFreshEntity(this);
        transition.postDimensionTransition().onTransition(this);
        return this;
    }

    /**
     * Ignores movementX and movementZ, which Minecraft uses to find the supporting block.
     */
    public void doCheckFallDamage(double movementX, double movementY, double movementZ, boolean onGround) {
        BlockPos below = blockPosition().below();
        super.checkFallDamage(movementY, onGround, level().getBlockState(below), below);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Both save hooks only defer to Player, unlike Minecraft, where ServerPlayer also saves
        // and reads game mode and dimension.
        super.addAdditionalSaveData(tag);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
    }

    /**
     * Copies only inventory and last death location; Minecraft also carries over experience, the
     * ender chest and more.
     */
    public void restoreFrom(ServerPlayer oldPlayer, boolean alive) {
        if (alive || level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY) || oldPlayer.isSpectator())
            getInventory().replaceWith(oldPlayer.getInventory());
        setLastDeathLocation(oldPlayer.getLastDeathLocation());
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        return openMenu(provider, buf -> {
        });
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess());
        extraDataWriter.accept(extraData);
        containerMenu = menu;
        // NeoForge: the client builds its menu from the extra data and opens the menu's screen.
        PacketDistributor.sendToPlayer(this, new AdvancedOpenScreenPayload(containerCounter, menu.getType(), provider.getDisplayName(), ByteBufUtil.getBytes(extraData)));
        return OptionalInt.of(containerCounter);
    }

    /** Closing a menu lets it hand back what it holds, as the game's doCloseContainer does. */
    @Override
    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    /**
     * Plays nothing in this stub; Minecraft sends the sound to this player's client.
     */
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    @Override
    public void sendSystemMessage(Component message) {
        if (connection != null) connection.sendSystemMessage(message);
    }
}
