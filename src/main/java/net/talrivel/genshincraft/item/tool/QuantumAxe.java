/*
 * Implements an axe with two states, held in the boolean COLLAPSE component of its stack, where an
 * absent value counts as false. Outside collapse, a right-click starts a hold that releaseUsing
 * measures. A tap of at most 3 ticks switches the axe into collapse, and a hold of 10 ticks or
 * more throws a ThrownQuantumAxe. Inside collapse, a right-click switches it back. Each switch
 * happens on the server and starts the same 200-tick cooldown. The state also picks the translated
 * name, the name color and whether hits can apply Fragile.
 */
package net.talrivel.genshincraft.item.tool;

import java.util.List;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.effect.GenshinEffects;
import net.talrivel.genshincraft.entity.misc.ThrownQuantumAxe;
import net.talrivel.genshincraft.gui.ElementalInfusionMenu;
import net.talrivel.genshincraft.interfaces.ICustomNameColor;
import net.talrivel.genshincraft.interfaces.ISpecialAttack;
import net.talrivel.genshincraft.interfaces.UseAlways;
import net.talrivel.genshincraft.misc.SpecialDamageSource;
import net.talrivel.genshincraft.misc.TypeDamageSource;
import net.talrivel.genshincraft.render.TypeTooltip;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("deprecation")
public class QuantumAxe extends AxeItem implements ICustomNameColor, ElementalInfusionMenu.BlockedItem, UseAlways, ISpecialAttack {
    /**
     * Tier QUANTUM with an attack damage bonus of 5 and an attack speed modifier of -2.8, and
     * fire-resistant, so the dropped item survives fire and lava.
     */
    public QuantumAxe() {
        super(Tiers.QUANTUM, new Item.Properties().attributes(createAttributes(Tiers.QUANTUM, 5, -2.8F)).fireResistant());
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        var stack = player.getItemInHand(hand);
        // Not collapsed: begin the hold and leave the outcome to releaseUsing, which decides
        // between switching and throwing by how long the hold lasted.
        if (!stack.getOrDefault(GenshinComponents.COLLAPSE, false)) {
            player.startUsingItem(hand);
            return InteractionResultHolder.consume(stack);
        }
        // Collapsed: the server clears the state and starts the cooldown; the client, or a server
        // still on cooldown, passes without changing anything.
        if (!level.isClientSide && !player.getCooldowns().isOnCooldown(this)) {
            stack.set(GenshinComponents.COLLAPSE, false);
            player.getCooldowns().addCooldown(this, 200);
            return InteractionResultHolder.success(stack);
        }
        return InteractionResultHolder.pass(stack);
    }

    @Override
    public void postHurtEnemy(ItemStack stack, LivingEntity mob, LivingEntity attacker) {
        super.postHurtEnemy(stack, mob, attacker);
        if (attacker.level().isClientSide) return;
        // Only in collapse does a 25% roll (nextDouble below 0.25) apply Fragile for 100 ticks; a
        // mob that already has Fragile is skipped, so its remaining time is not reset.
        if (stack.getOrDefault(GenshinComponents.COLLAPSE, false)) {
            if (!mob.hasEffect(GenshinEffects.FRAGILE) && attacker.getRandom().nextDouble() < 0.25)
                mob.addEffect(new MobEffectInstance(GenshinEffects.FRAGILE, 100));
        }
    }

    @NotNull
    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.SPEAR;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // A very long limit, so the hold never ends by itself; releaseUsing subtracts timeLeft
        // from it to get the ticks held.
        return 72000;
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;
        // Example: timeLeft 71998 gives 2 ticks held, which is a tap; timeLeft 71985 gives 15
        // ticks, which is a throw; holds of 4 to 9 ticks do nothing.
        int useDuration = this.getUseDuration(stack, entity) - timeLeft;
        // Entering collapse happens only on the server; on the client a tap falls through and is
        // stopped by the 10-tick check below.
        if (!level.isClientSide && useDuration <= 3 && !player.getCooldowns().isOnCooldown(this)) {
            stack.set(GenshinComponents.COLLAPSE, true);
            player.getCooldowns().addCooldown(this, 200);
            return;
        }
        if (useDuration >= 10) {
            // Requires damage below maxDamage - 1, so the 1 point charged for the throw always
            // leaves at least one point and never breaks the stack.
            if (stack.getDamageValue() < stack.getMaxDamage() - 1) {
                if (!level.isClientSide) {
                    stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(entity.getUsedItemHand()));
                    // The projectile is built after the durability cost, so it receives the
                    // already damaged stack.
                    var thrownAxe = new ThrownQuantumAxe(level, player, stack);
                    thrownAxe.shootFromRotation(player, player.getXRot(), player.getYRot(), 0, 2.5F, 1);
                    // For players with infinite materials the axe stays in the inventory, so the
                    // thrown axe is marked creative-only pickup and the stack is not removed
                    // below.
                    if (player.hasInfiniteMaterials()) thrownAxe.pickup = AbstractArrow.Pickup.CREATIVE_ONLY;
                    level.addFreshEntity(thrownAxe);
                    level.playSound(null, thrownAxe, SoundEvents.TRIDENT_THROW.value(), SoundSource.PLAYERS, 1, 1);
                    if (!player.hasInfiniteMaterials()) player.getInventory().removeItem(stack);
                }
                // The stat is awarded on both sides, outside the server-only block.
                player.awardStat(Stats.ITEM_USED.get(this));
            }
        }
    }

    @NotNull
    @Override
    public String getDescriptionId(ItemStack stack) {
        // Collapse uses its own translation key, so the shown name follows the state.
        if (stack.getOrDefault(GenshinComponents.COLLAPSE, false))
            return "item.genshincraft.quantum_axe.collapse";
        return super.getDescriptionId(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> components, TooltipFlag tooltipFlag) {
        // super is not called, so the tooltip gets just the type line and the gray hint about
        // switching state.
        components.add(new TypeTooltip.TypeComponent(stack));
        components.add(Component.translatable("tooltip.genshincraft.quantum_tool.switch_state").withStyle(ChatFormatting.DARK_GRAY));
    }

    @Override
    public TextColor getCustomNameColor(ItemStack stack) {
        // One fixed RGB name color per state, read from the same COLLAPSE flag as the name key.
        return stack.getOrDefault(GenshinComponents.COLLAPSE, false) ? TextColor.fromRgb(0xd6d7b7) : TextColor.fromRgb(0x4f47be);
    }

    @Override
    public SpecialDamageSource damageSource(DamageSource source) {
        return new TypeDamageSource(source, TypeDamageSource.Type.QUANTUM);
    }

    @Override
    public boolean supportsEnchantment(@NotNull ItemStack stack, @NotNull Holder<Enchantment> holder) {
        // Loyalty is accepted in addition to whatever the axe base class accepts.
        return holder.is(Enchantments.LOYALTY) || super.supportsEnchantment(stack, holder);
    }
}
