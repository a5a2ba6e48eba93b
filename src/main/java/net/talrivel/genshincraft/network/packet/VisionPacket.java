/*
 * Client requests for vision-slot actions, chosen by op with an int arg; write sends both as two
 * ints every time. The server runs one of three operations on the player's vision container and
 * main hand, and any other op does nothing.
 */
package net.talrivel.genshincraft.network.packet;

import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.talrivel.genshincraft.item.element.VisionItem;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

@NetworkPacket
public class VisionPacket implements IPacket {
	public int op;
	public int arg;

	public VisionPacket(){
	}

	/**
	 * arg stays 0 when it is not given.
	 */
	public VisionPacket(int op) {
		this.op = op;
	}

	public VisionPacket(int op, int arg){
		this.op = op;
		this.arg = arg;
	}

	@Override
	public void write(FriendlyByteBuf buffer) {
		buffer.writeInt(this.op);
		buffer.writeInt(this.arg);
	}

	@Override
	public void read(FriendlyByteBuf buffer) {
		this.op = buffer.readInt();
		this.arg = buffer.readInt();
	}

	@Override
	public void handle(ServerPlayer player) {
		switch (this.op) {
			// Op 0 runs when the main hand holds a vision item that is off cooldown. It takes
			// vision slot 0 out and stores the held stack in vision slot 10. It then puts the
			// removed stack in the hand and sets the cooldown through VisionItem.
			case 0 -> {
				if (player.getMainHandItem().getItem() instanceof VisionItem tool) {
					if (player.getCooldowns().isOnCooldown(tool)) return;
					ItemStack stack = player.getVision().removeItemNoUpdate(0);
					// The held stack is read before the hand is replaced, so slot 10 receives the
					// old hand item.
					player.getVision().setItem(10, player.getMainHandItem());
					player.setItemInHand(InteractionHand.MAIN_HAND, stack);
					VisionItem.setCooldown(player);
				}
			}
			// Op 1 moves the stack from vision slot 128 into the main hand, replacing whatever was
			// held.
			case 1 -> player.setItemInHand(InteractionHand.MAIN_HAND, player.getVision().removeItemNoUpdate(128));
			case 2 -> {
				// swap the inventory slot with the vision slot of the same index; only visions or empty stacks
				if (this.arg < 0 || this.arg >= player.inventoryMenu.slots.size() || this.arg >= player.getVision().getContainerSize()) return;
				ItemStack itemStack = player.inventoryMenu.getSlot(this.arg).getItem();
				if (itemStack.getItem() instanceof VisionItem || itemStack.isEmpty()) {
					ItemStack stack = player.getVision().getItem(this.arg);
					player.getVision().setItem(this.arg, itemStack);
					player.inventoryMenu.getSlot(this.arg).set(stack);
				}
			}
		}
	}
}
