/*
 * Controls the elemental infusion menu in both directions. The base packet goes from client to
 * server as a single op: 1 calls add, and any other value calls sub, after which the menu is told
 * its slots changed. Set extends it with a `num` and is handled on the client, writing num into
 * the menu item's stack count and op into the menu's count.
 */
package net.talrivel.genshincraft.network.packet;

import net.talrivel.genshincraft.gui.ElementalInfusionMenu;
import net.talrivel.genshincraft.gui.ElementalInfusionScreen;
import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

@NetworkPacket
public class ElementalInfusionPacket implements IPacket {
    public ElementalInfusionPacket(int op) {
        this.op = op;
    }

    /**
     * No-arg form leaves op at 0, which handle treats as sub.
     */
    public ElementalInfusionPacket() {
    }

    public int op;

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.writeInt(this.op);
    }

    @Override
    public void read(FriendlyByteBuf buffer) {
        this.op = buffer.readInt();
    }

    @Override
    public void handle(ServerPlayer player) {
        // Unchecked cast: the sender is expected to have this menu open when the packet arrives.
        ElementalInfusionMenu containerMenu = (ElementalInfusionMenu) player.containerMenu;
        if (this.op == 1)
            containerMenu.add();
        else containerMenu.sub();
        // Run after both add and sub so the menu recomputes from its inventory.
        containerMenu.slotsChanged(containerMenu.inventory);
    }

    @NetworkPacket
    public static class Set extends ElementalInfusionPacket {
        public Set(int op, int num) {
            super(op);
            this.num = num;
        }

        public int num;

        @Override
        public void read(FriendlyByteBuf buffer) {
            super.read(buffer);
            num = buffer.readInt();
        }

        @Override
        public void write(FriendlyByteBuf buffer) {
            super.write(buffer);
            buffer.writeInt(num);
        }

        @Override
        public void handle(ServerPlayer player) {
            // Acts only when the open client screen is the infusion screen. Here op carries the
            // value for setCount, not an add/sub choice.
            if (Minecraft.getInstance().screen instanceof ElementalInfusionScreen screen) {
                ((ElementalInfusionMenu) screen.getMenu()).inventory.item.setCount(num);
                ((ElementalInfusionMenu) screen.getMenu()).setCount(op);
            }
        }
    }
}
