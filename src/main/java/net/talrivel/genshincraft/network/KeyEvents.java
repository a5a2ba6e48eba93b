/*
 * Handles the mod's two client key bindings: the vision key equips, removes or toggles a vision,
 * and the guide-book key opens the guide book. Each vision-key press ends with an action-bar
 * message and a sound chosen by the branch taken. The equip and remove branches also send a
 * VisionPacket to the server. While the vision is enabled, the method also takes over the
 * inventory and drop keys to cast the equipped vision's skill and burst.
 */
package net.talrivel.genshincraft.network;

import net.talrivel.genshincraft.gui.GuideBookScreen;
import net.talrivel.genshincraft.item.element.VisionItem;
import net.talrivel.genshincraft.misc.SingleKeyMapping;
import net.talrivel.genshincraft.network.packet.VisionPacket;
import net.talrivel.genshincraft.sound.GenshinSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class KeyEvents {
    /**
     * Default keys are V and G, under the mod's own key category.
     */
    public static final KeyMapping TOGGLE_VISION = new SingleKeyMapping("key.genshincraft.toggle_vision", GLFW.GLFW_KEY_V, "category.genshincraft.key");
    public static final KeyMapping OPEN_GUIDEBOOK = new SingleKeyMapping("key.genshincraft.open_guidebook", GLFW.GLFW_KEY_G, "category.genshincraft.key");

    public static void onKeyInput() {
        // Queued clicks are discarded unless the key is still held, so a press that was already
        // released when this runs does nothing.
        if (!TOGGLE_VISION.isDown()) TOGGLE_VISION.clickCount = 0;
        if (!OPEN_GUIDEBOOK.isDown()) OPEN_GUIDEBOOK.clickCount = 0;
        if (TOGGLE_VISION.consumeClick()) {
            var player = Minecraft.getInstance().player;
            var stack = player.getMainHandItem();
            SoundEvent event;
            MutableComponent text;
            // Holding a valid vision in the main hand equips it: unless the item is on cooldown,
            // the server is sent a no-argument VisionPacket and the vision is enabled locally.
            if (stack.getItem() instanceof VisionItem item && item.valid(stack)) {
                if (player.getCooldowns().isOnCooldown(item)) {
                    text = Component.translatable("key.genshincraft.cd").withStyle(ChatFormatting.RED);
                    event = GenshinSounds.FAIL;
                } else {
                    Networking.createPacket(new VisionPacket()).send();
                    player.setVisionEnable(true);
                    text = Component.translatable("key.genshincraft.toggle").withStyle(ChatFormatting.GREEN);
                    event = GenshinSounds.DUN;
                }
            } else if (!player.getVision().isEmpty()) {
                if (stack.isEmpty()) {
                    Networking.createPacket(new VisionPacket(1)).send();
                    player.setVisionEnable(false);
                    text = Component.translatable("key.genshincraft.remove").withStyle(ChatFormatting.RED);
                    event = GenshinSounds.DUN;
                } else if(player.getVision().valid()) {
                    boolean v = !player.isVisionEnable();
                    player.setVisionEnable(v);
                    if (v) text = Component.translatable("key.genshincraft.active").withStyle(ChatFormatting.GREEN);
                    else text = Component.translatable("key.genshincraft.disable").withStyle(ChatFormatting.RED);
                    event = GenshinSounds.DUN;
                } else {
                    text = Component.translatable("key.genshincraft.incomplete").withStyle(ChatFormatting.RED);
                    event = GenshinSounds.FAIL;
                }
            } else if (stack.getItem() instanceof VisionItem){
                text = Component.translatable("key.genshincraft.incomplete").withStyle(ChatFormatting.RED);
                event = GenshinSounds.FAIL;
            } else {
                text = Component.translatable("key.genshincraft.unequipped").withStyle(ChatFormatting.RED);
                event = GenshinSounds.FAIL;
            }
            // Passing true shows the message on the action bar rather than in chat; every branch
            // above has set both text and event.
            player.displayClientMessage(text, true);
            player.playSound(event);
        }
        if (OPEN_GUIDEBOOK.consumeClick()) Minecraft.getInstance().setScreen(new GuideBookScreen());
        // While the vision is enabled, the inventory (E) and drop (Q) keys cast its skill and
        // burst; their clicks are taken so the vanilla actions don't run.
        var player = Minecraft.getInstance().player;
        if (player == null || !player.isVisionEnable()) return;
        // The equipped vision is read from slot 0 of the player's vision container and must still
        // be valid before its skill or burst can fire.
        var stack = player.getVision().getItem(0);
        if (stack.getItem() instanceof VisionItem item && item.valid(stack)) {
            // consumeClick takes one queued click per call, so each press casts once.
            if (Minecraft.getInstance().options.keyInventory.consumeClick()) item.onSkill(stack);
            if (Minecraft.getInstance().options.keyDrop.consumeClick()) item.onBurst(stack);
        }
    }
}
