/*
 * Reusable arrow: firing it from a bow or a dispenser costs 1 of its 125 durability instead of
 * using up the item. The stack is removed only when its damage reaches the maximum. Right click
 * flips a COLLAPSE flag stored on the stack, which changes the name key and name colour. Its
 * special damage is wrapped as QUANTUM type.
 */
package net.talrivel.genshincraft.item.tool;

import java.util.List;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.entity.misc.QuantumArrowEntity;
import net.talrivel.genshincraft.gui.ElementalInfusionMenu;
import net.talrivel.genshincraft.interfaces.ICustomNameColor;
import net.talrivel.genshincraft.interfaces.ISpecialAttack;
import net.talrivel.genshincraft.misc.SpecialDamageSource;
import net.talrivel.genshincraft.misc.TypeDamageSource;
import net.talrivel.genshincraft.render.TypeTooltip;
import net.minecraft.ChatFormatting;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Counts as a blocked item for the elemental infusion menu and provides a special damage source.
 */
public class QuantumArrow extends ArrowItem implements ICustomNameColor, ElementalInfusionMenu.BlockedItem, ISpecialAttack {
    public QuantumArrow() {
        super(new Properties().durability(125));
    }

    /**
     * Each shot raises the damage value by 1 instead of taking an arrow away. Going from 124 to
     * 125 reaches the maximum and shrinks the stack by one. Users with infinite materials and the
     * client leave the stack unchanged.
     */
    @Override
    public @NotNull AbstractArrow createArrow(Level level, ItemStack stack, LivingEntity entity, @Nullable ItemStack firedFromWeapon) {
        var arrow = new QuantumArrowEntity(level, entity, stack, firedFromWeapon);
        if (!entity.hasInfiniteMaterials() && !level.isClientSide) {
            int dmg = stack.getDamageValue() + 1;
            // Fires the durability-changed advancement trigger for server players with the new
            // damage value, since the damage value is written directly rather than through the
            // normal wear call.
            if (entity instanceof ServerPlayer player) CriteriaTriggers.ITEM_DURABILITY_CHANGED.trigger(player, stack, dmg);
            stack.setDamageValue(dmg);
            if (dmg >= stack.getMaxDamage()) stack.shrink(1);
        }
        return arrow;
    }

    @Override
    public @NotNull Projectile asProjectile(Level level, Position position, ItemStack stack, Direction direction) {
        // Dispenser path: there is no shooter and no weapon, so the arrow is built from the
        // position alone and has no firing weapon.
        var entity = new QuantumArrowEntity(level, position.x(), position.y(), position.z(), stack, null);
        // Unlike createArrow, there is no infinite-materials check or advancement trigger here;
        // every dispensed shot costs 1 durability.
        if (!level.isClientSide) {
            int dmg = stack.getDamageValue() + 1;
            stack.setDamageValue(dmg);
            if (dmg >= stack.getMaxDamage()) stack.shrink(1);
        }
        return entity;
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        var stack = player.getItemInHand(hand);
        // Only the server toggles the flag and starts the cooldown; the client still returns
        // success so the hand swings.
        if (!level.isClientSide) {
            // A stack without the component reads as false, so the first toggle sets it to true.
            stack.set(GenshinComponents.COLLAPSE, !stack.getOrDefault(GenshinComponents.COLLAPSE, false));
            // A 200-tick cooldown on the item stops rapid switching, about ten seconds at 20 ticks
            // per second.
            player.getCooldowns().addCooldown(this, 200);
        }
        return InteractionResultHolder.success(stack);
    }

    @Override
    public @NotNull String getDescriptionId(ItemStack stack) {
        // A collapsed stack uses its own translation key; otherwise the normal item key is used.
        return stack.getOrDefault(GenshinComponents.COLLAPSE, false) ? "item.genshincraft.quantum_arrow.collapse" : super.getDescriptionId(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> list, TooltipFlag flag) {
        list.add(new TypeTooltip.TypeComponent(stack));
        // Dark gray hint about switching state, shown under the type line.
        list.add(Component.translatable("tooltip.genshincraft.quantum_tool.switch_state").withStyle(ChatFormatting.DARK_GRAY));
    }

    @Override
    public TextColor getCustomNameColor(ItemStack stack) {
        // Pale colour when collapsed and blue otherwise, following the same flag as the name key.
        return stack.getOrDefault(GenshinComponents.COLLAPSE, false) ? TextColor.fromRgb(0xD6D7B7) : TextColor.fromRgb(0x4F47BE);
    }

    @Override
    public SpecialDamageSource damageSource(DamageSource source) {
        // Keeps the incoming source and tags it as QUANTUM type.
        return new TypeDamageSource(source, TypeDamageSource.Type.QUANTUM);
    }
}
