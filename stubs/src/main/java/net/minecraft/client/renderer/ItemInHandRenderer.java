// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer (first-person held items: equip state; draws nothing).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private final Minecraft minecraft;
    private ItemStack mainHandItem = ItemStack.EMPTY;
    private ItemStack offHandItem = ItemStack.EMPTY;
    private float mainHandHeight;
    private float oMainHandHeight;
    private float offHandHeight;
    private float oOffHandHeight;

    public ItemInHandRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int light) {
        if (!stack.isEmpty()) {
            minecraft.getItemRenderer().renderStatic(entity, stack, displayContext, leftHand, poseStack, buffer, entity.level(), light, OverlayTexture.NO_OVERLAY, entity.getId() + displayContext.ordinal());
        }
    }

    /**
     * Offsets are 0.5, -0.5 and -0.7 here, while Minecraft uses 0.56, -0.52 and -0.72, so the held
     * item sits slightly off Minecraft's position.
     */
    private void applyItemArmTransform(PoseStack poseStack, HumanoidArm arm, float equipProgress) {
        float side = arm == HumanoidArm.RIGHT ? 1.0F : -1.0F;
        poseStack.translate(side * 0.5F, -0.5F - equipProgress * 0.6F, -0.7F);
    }

    public void renderHandsWithItems(float partialTicks, PoseStack poseStack, MultiBufferSource.BufferSource buffer, LocalPlayer player, int light) {
        float pitch = player.getXRot();
        // Swing progress is always 0 and pitch goes unused, unlike Minecraft, which swings and
        // sways the arm from the attack animation and the view angles.
        renderArmWithItem(player, partialTicks, pitch, InteractionHand.MAIN_HAND, 0.0F, mainHandItem, 1.0F - Mth.lerp(partialTicks, oMainHandHeight, mainHandHeight), poseStack, buffer, light);
        renderArmWithItem(player, partialTicks, pitch, InteractionHand.OFF_HAND, 0.0F, offHandItem, 1.0F - Mth.lerp(partialTicks, oOffHandHeight, offHandHeight), poseStack, buffer, light);
        buffer.endBatch();
    }

    private void renderArmWithItem(AbstractClientPlayer player, float partialTicks, float pitch, InteractionHand hand, float swingProgress, ItemStack stack, float equippedProgress, PoseStack poseStack, MultiBufferSource buffer, int light) {
        // An empty hand draws nothing here, unlike Minecraft, which draws the bare main arm when
        // the player is not invisible.
        if (stack.isEmpty()) return;
        HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.getMainArm() : player.getMainArm().getOpposite();
        boolean right = arm == HumanoidArm.RIGHT;
        poseStack.pushPose();
        applyItemArmTransform(poseStack, arm, equippedProgress);
        renderItem(player, stack, right ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND, !right, poseStack, buffer, light);
        poseStack.popPose();
    }

    public void tick() {
        oMainHandHeight = mainHandHeight;
        oOffHandHeight = offHandHeight;
        LocalPlayer player = minecraft.player;
        if (player == null) return;
        ItemStack main = player.getMainHandItem();
        ItemStack off = player.getItemInHand(InteractionHand.OFF_HAND);
        if (ItemStack.matches(mainHandItem, main)) mainHandItem = main;
        if (ItemStack.matches(offHandItem, off)) offHandItem = off;
        // The target height is 1 when the item matches, unlike Minecraft, which scales it by the
        // cube of the attack strength recovery.
        mainHandHeight += Mth.clamp((mainHandItem == main ? 1.0F : 0.0F) - mainHandHeight, -0.4F, 0.4F);
        offHandHeight += Mth.clamp((offHandItem == off ? 1.0F : 0.0F) - offHandHeight, -0.4F, 0.4F);
        if (mainHandHeight < 0.1F) mainHandItem = main;
        if (offHandHeight < 0.1F) offHandItem = off;
    }
}
