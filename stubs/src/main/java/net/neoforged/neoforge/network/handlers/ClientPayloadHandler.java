// Stand-in for NeoForge's net.neoforged.neoforge.network.handlers.ClientPayloadHandler (the client's handling of NeoForge's own payloads).
package net.neoforged.neoforge.network.handlers;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.payload.AdvancedOpenScreenPayload;
import net.neoforged.neoforge.network.payload.SyncAttachmentsPayload;

public final class ClientPayloadHandler {
    private ClientPayloadHandler() {
    }

    /** Builds the menu from its extra data through the menu type's factory and opens the screen registered for it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void handle(AdvancedOpenScreenPayload msg, IPayloadContext context) {
        Minecraft mc = Minecraft.getInstance();
        var buf = new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(msg.additionalData()), mc.level.registryAccess());
        MenuScreens.getScreenFactory((MenuType) msg.menuType()).ifPresent(factory -> {
            AbstractContainerMenu menu = msg.menuType().create(msg.windowId(), mc.player.getInventory(), buf);
            Screen screen = (Screen) ((MenuScreens.ScreenConstructor) factory).create(menu, mc.player.getInventory(), msg.name());
            mc.player.containerMenu = menu;
            mc.setScreen(screen);
        });
    }

    /** Reads the attachment into the client's copy of the entity, or removes it. */
    public static void handle(SyncAttachmentsPayload msg, IPayloadContext context) {
        Entity entity = Minecraft.getInstance().level.getEntity(msg.entity());
        if (entity != null) read(entity, msg.attachment(), msg.data());
    }

    private static <T> void read(Entity entity, AttachmentType<T> type, byte[] data) {
        T value = null;
        if (data != null) {
            var buf = new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(data), entity.registryAccess());
            value = type.syncHandler().read(entity, buf, entity.hasData(type) ? entity.getData(type) : null);
        }
        if (value != null) entity.setData(type, value);
        else entity.removeData(type);
    }
}
