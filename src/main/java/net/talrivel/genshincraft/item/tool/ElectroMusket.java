/*
 * Turns a left click into a musket shot and marks upgraded stacks in the tooltip. The click is
 * split between two onClick overloads: the client one, for a LocalPlayer, builds a SyncData from
 * the musket animation state, and the server one, for a ServerPlayer, takes a SyncData, wears the
 * stack and spawns a MusketBullet. The upgrade level from ToolUpgrade sets the level given to the
 * bullet, the extra sounds and the tooltip line. A per-player fire counter, kept as a data
 * attachment, carries state from one server click to the next.
 */
package net.talrivel.genshincraft.item.tool;

import java.util.List;

import net.talrivel.genshincraft.data.GenshinAttachments;
import net.talrivel.genshincraft.data.ToolUpgrade;
import net.talrivel.genshincraft.entity.misc.MusketBullet;
import net.talrivel.genshincraft.interfaces.ICustomNameColor;
import net.talrivel.genshincraft.interfaces.ILeftClickEvent;
import net.talrivel.genshincraft.network.SyncData;
import net.talrivel.genshincraft.render.ElementTooltip;
import net.talrivel.genshincraft.sound.GenshinSounds;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

/**
 * Main-hand item with 256 durability and a fixed 6 attack damage modifier, so it also works as a
 * melee weapon.
 */
public class ElectroMusket extends Item implements ICustomNameColor, ILeftClickEvent {
    public ElectroMusket() {
        super(new Properties().durability(256).attributes(ItemAttributeModifiers.builder().add(Attributes.ATTACK_DAMAGE, new AttributeModifier(ResourceLocation.withDefaultNamespace("base_attack_damage"), 6.0, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND).build()));
    }

    @Override
    public TextColor getCustomNameColor(ItemStack stack) {
        // The name is drawn in a fixed purple whatever the stack's upgrades.
        return TextColor.fromRgb(0x9B66C4);
    }

    @Override
    public Result onClick(LocalPlayer player, ItemStack stack, Level level) {
        // The SyncData is given whether the animation tick is exactly 5, and the click result is
        // FAIL.
        return new Result(new SyncData().b(player.getMusketAnimationTick() == 5), InteractionResult.FAIL);
    }

    /**
     * Server side of the click; it costs 1 durability on every click, whether or not the shot ends
     * up upgraded.
     */
    @Override
    public void onClick(ServerPlayer player, ItemStack stack, Level level, SyncData data) {
        stack.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        // 0 means no upgrade, so the counter below is neither read nor changed and every shot is
        // plain.
        int up = getUp(stack);
        if (up != 0) {
            // Upgraded shots only fire on every third click
            int c = player.getData(GenshinAttachments.MUSKET_FIRE_COUNT) + 1;
            // Trace from a stored count of 0: the first click makes c = 1 and the second makes c =
            // 2, so both drop to level 0. The third makes c = 3, which resets the count to 0 and
            // keeps the upgrade level.
            if (c >= 3) c = 0;
            else up = 0;
            // The count is written back after every upgraded-stack click, so the cycle continues
            // across shots and is kept per player, not per stack.
            player.setData(GenshinAttachments.MUSKET_FIRE_COUNT, c);
        }
        // The bullet receives the SyncData's first value and the level left after the counter
        // check (0, 1 or 2).
        level.addFreshEntity(new MusketBullet(player, data.value(0), up));
        level.playSound(null, player.getX(), player.getY(), player.getZ(), GenshinSounds.GUNFIRE, SoundSource.AMBIENT, 1.0F, 1.0F);
        // Plain shots stop after the gunfire sound; only upgraded shots add the three ghast sounds
        // below, all at the same spot.
        if (up == 0) return;
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.GHAST_SHOOT, SoundSource.AMBIENT, 1.0F, 1.0F);
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.GHAST_SHOOT, SoundSource.AMBIENT, 1.0F, 1.0F);
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.GHAST_SHOOT, SoundSource.AMBIENT, 1.0F, 1.0F);
    }

    /**
     * Upgrade 0 is checked first, so a stack holding both upgrades counts as level 1, not 2.
     */
    private static int getUp(ItemStack stack) {
        ToolUpgrade upgrade = ToolUpgrade.get(stack);
        if (upgrade.contains(0)) return 1;
        if (upgrade.contains(1)) return 2;
        return 0;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> list, TooltipFlag flag) {
        ToolUpgrade upgrade = ToolUpgrade.get(stack);
        if (upgrade.contains(0)) list.add(new ElementTooltip.SpecialComponent(4));
        else if (upgrade.contains(1)) list.add(new ElementTooltip.SpecialComponent(6));
    }
}
