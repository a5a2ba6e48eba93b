/*
 * Implements a hoe with a boolean COLLAPSE component that right-click flips on the server,
 * starting a 200-tick cooldown. Out of collapse, using it on a block spends 1 durability and
 * applies the bone meal effect through a fresh bone meal stack. In collapse, it behaves as a
 * normal hoe on blocks. In collapse, hits also remove Entanglement from mobs whose effect
 * amplifier is above 0. The state picks the name key and name color too.
 */
package net.talrivel.genshincraft.item.tool;

import java.util.List;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.effect.GenshinEffects;
import net.talrivel.genshincraft.gui.ElementalInfusionMenu;
import net.talrivel.genshincraft.interfaces.ICustomNameColor;
import net.talrivel.genshincraft.interfaces.ISpecialAttack;
import net.talrivel.genshincraft.interfaces.UseOnAlways;
import net.talrivel.genshincraft.misc.SpecialDamageSource;
import net.talrivel.genshincraft.misc.TypeDamageSource;
import net.talrivel.genshincraft.render.TypeTooltip;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("deprecation")
public class QuantumHoe extends HoeItem implements ICustomNameColor, ElementalInfusionMenu.BlockedItem, UseOnAlways, ISpecialAttack {
    public QuantumHoe() {
        // Tier QUANTUM with an attack damage bonus of -4 and an attack speed modifier of 0, and
        // fire-resistant.
        super(Tiers.QUANTUM, new Item.Properties().attributes(createAttributes(Tiers.QUANTUM, -4, 0)).fireResistant());
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.getItemInHand(hand);
        // The flip happens on the server without a cooldown check here; the client only reports
        // success.
        if (!level.isClientSide) {
            itemstack.set(GenshinComponents.COLLAPSE, !itemstack.getOrDefault(GenshinComponents.COLLAPSE, false));
            player.getCooldowns().addCooldown(this, 200);
        }
        return InteractionResultHolder.success(itemstack);
    }

    @Override
    public void postHurtEnemy(ItemStack stack, LivingEntity mob, LivingEntity attacker) {
        super.postHurtEnemy(stack, mob, attacker);
        if (stack.getOrDefault(GenshinComponents.COLLAPSE, false)) {
            if (mob.getEffect(GenshinEffects.ENTANGLEMENT) instanceof MobEffectInstance instance && instance.getAmplifier() > 0)
                mob.removeEffect(GenshinEffects.ENTANGLEMENT);
        }
    }

    @NotNull
    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Collapse: defer to the normal hoe behaviour, such as tilling.
        if (context.getItemInHand().getOrDefault(GenshinComponents.COLLAPSE, false)) return super.useOn(context);
        else {
            // Durability is charged before the bone meal attempt, so it is spent whether or not
            // the block accepts bone meal.
            context.getItemInHand().hurtAndBreak(1, context.getPlayer(), LivingEntity.getSlotForHand(context.getHand()));
            // A new one-item bone meal stack is built for the call, so no bone meal is taken from
            // the player; level, player, hand and hit result come from the original context.
            return Items.BONE_MEAL.useOn(new UseOnContext(context.getLevel(), context.getPlayer(), context.getHand(), new ItemStack(Items.BONE_MEAL), context.hitResult));
        }
    }

    @NotNull
    @Override
    public String getDescriptionId(ItemStack stack) {
        // Collapse uses its own translation key, so the shown name follows the state.
        if (stack.getOrDefault(GenshinComponents.COLLAPSE, false))
            return "item.genshincraft.quantum_hoe.collapse";
        return super.getDescriptionId(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> components, TooltipFlag tooltipFlag) {
        // super is not called, so the tooltip gets just the type line and the switch hint.
        components.add(new TypeTooltip.TypeComponent(stack));
        components.add(Component.translatable("tooltip.genshincraft.quantum_tool.switch_state").withStyle(ChatFormatting.DARK_GRAY));
    }

    @Override
    public TextColor getCustomNameColor(ItemStack stack) {
        // One fixed RGB name color per state, shared with the other quantum tools.
        return stack.getOrDefault(GenshinComponents.COLLAPSE, false) ? TextColor.fromRgb(0xd6d7b7) : TextColor.fromRgb(0x4f47be);
    }

    @Override
    public SpecialDamageSource damageSource(DamageSource source) {
        // Hits are tagged with the QUANTUM type in both states.
        return new TypeDamageSource(source, TypeDamageSource.Type.QUANTUM);
    }
}
