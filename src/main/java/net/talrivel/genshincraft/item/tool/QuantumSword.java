/*
 * A boolean COLLAPSE component on the stack, false when absent, is flipped by right-click on the
 * server. The same flag then picks the translation key and the name colour, so both change
 * together. Every hit's damage source is rebuilt as a QUANTUM typed source.
 */
package net.talrivel.genshincraft.item.tool;

import java.util.List;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.gui.ElementalInfusionMenu;
import net.talrivel.genshincraft.interfaces.ICustomNameColor;
import net.talrivel.genshincraft.interfaces.ISpecialAttack;
import net.talrivel.genshincraft.misc.SpecialDamageSource;
import net.talrivel.genshincraft.misc.TypeDamageSource;
import net.talrivel.genshincraft.render.TypeTooltip;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * Sword whose COLLAPSE state decides its hits: normally every hit also sweeps, which the player
 * attack code does; collapsed it hits like a plain sword.
 */
@SuppressWarnings("deprecation")
public class QuantumSword extends SwordItem implements ICustomNameColor, ElementalInfusionMenu.BlockedItem, ISpecialAttack {
    public QuantumSword() {
        // Attack bonus 3 and speed modifier -2.4 on top of the QUANTUM tier.
        super(Tiers.QUANTUM, new Item.Properties().attributes(createAttributes(Tiers.QUANTUM, 3, -2.4F)).fireResistant());
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.getItemInHand(hand);
        // Server-only toggle with a 200-tick cooldown; both sides return success so the client
        // swings.
        if (!level.isClientSide) {
            // A stack that lacks the component reads as false, so the first use stores true.
            itemstack.set(GenshinComponents.COLLAPSE, !itemstack.getOrDefault(GenshinComponents.COLLAPSE, false));
            // 200 ticks is ten seconds at 20 ticks per second. The cooldown is keyed on the item,
            // so it covers every QuantumSword the player carries, not only this stack.
            player.getCooldowns().addCooldown(this, 200);
        }
        return InteractionResultHolder.success(itemstack);
    }

    @NotNull
    @Override
    public String getDescriptionId(ItemStack stack) {
        // Only collapsed stacks switch to their own key. The rest keep the key the item normally
        // derives.
        if (stack.getOrDefault(GenshinComponents.COLLAPSE, false))
            return "item.genshincraft.quantum_sword.collapse";
        return super.getDescriptionId(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> components, TooltipFlag tooltipFlag) {
        // The type line is built from the stack itself and comes before the switch hint.
        components.add(new TypeTooltip.TypeComponent(stack));
        components.add(Component.translatable("tooltip.genshincraft.quantum_tool.switch_state").withStyle(ChatFormatting.DARK_GRAY));
    }

    @Override
    public TextColor getCustomNameColor(ItemStack stack) {
        // Collapsed and normal stacks get two fixed RGB colours. A missing component gives the
        // normal one.
        return stack.getOrDefault(GenshinComponents.COLLAPSE, false) ? TextColor.fromRgb(0xd6d7b7) : TextColor.fromRgb(0x4f47be);
    }

    @Override
    public SpecialDamageSource damageSource(DamageSource source) {
        // The incoming source is passed into a new TypeDamageSource tagged QUANTUM, not discarded.
        return new TypeDamageSource(source, TypeDamageSource.Type.QUANTUM);
    }
}
