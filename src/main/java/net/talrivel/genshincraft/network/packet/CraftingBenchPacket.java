/*
 * Client-to-server command for the open crafting bench menu, encoded as an int op code: 0 crafts
 * `count` of `recipe`, 1 decomposes, 2 enhances, and 998 and 999 call `cp` with true and false.
 * Only op 0 carries a payload.
 */
package net.talrivel.genshincraft.network.packet;

import net.talrivel.genshincraft.gui.CraftingBenchMenu;
import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

@NetworkPacket
@SuppressWarnings("DataFlowIssue")
public class CraftingBenchPacket implements IPacket {
    private int op;
    private ResourceLocation recipe;
    private int count;
    public CraftingBenchPacket(int op) {
        this.op = op;
    }
    /**
     * Leaves op at its default 0, so this constructor always builds a craft request.
     */
    public CraftingBenchPacket(ResourceLocation recipe, int count) {
        this.recipe = recipe;
        this.count = count;
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.writeInt(op);
        // read mirrors this branch in the same order, count then recipe; any other op sends just
        // the int.
        if (op == 0) {
            buffer.writeInt(count);
            buffer.writeResourceLocation(recipe);
        }
    }

    @Override
    public void read(FriendlyByteBuf buffer) {
        op = buffer.readInt();
        if (op == 0) {
            count = buffer.readInt();
            recipe = buffer.readResourceLocation();
        }
    }

    @Override
    public void handle(ServerPlayer player) {
        // Ignored unless the sender's open menu is a CraftingBenchMenu; an op outside the five
        // cases matches no branch and does nothing.
        if (player.containerMenu instanceof CraftingBenchMenu menu) {
            switch (op) {
                case 0 -> menu.craft(player, recipe, count);
                case 1 -> menu.decompose(player);
                case 2 -> menu.enhancing(player);
                case 998 -> menu.cp(player, true);
                case 999 -> menu.cp(player, false);
            }
        }
    }
}
