/*
 * Implements a bow with a boolean COLLAPSE component that changes how shots are powered and is
 * switched by short uses. When arrows are found, or the player has infinite materials, a
 * right-click begins a draw. Releasing within 3 ticks on the server switches the state instead of
 * firing, and a longer draw fires at full power in collapse or at draw-time power otherwise. With
 * no arrows and no infinite materials, the right-click itself switches the state. Each switch
 * starts a 200-tick cooldown, and the state also picks the name key and name color.
 */
package net.talrivel.genshincraft.item.tool;

import java.util.List;
import java.util.function.Predicate;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.interfaces.ICustomNameColor;
import net.talrivel.genshincraft.interfaces.UseAlways;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("deprecation")
public class QuantumBow extends ProjectileWeaponItem implements ICustomNameColor, UseAlways {
    public QuantumBow() {
        // Durability of 2031 uses and no tier, since this class extends ProjectileWeaponItem
        // directly.
        super(new Item.Properties().durability(2031));
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.getItemInHand(hand);
        // A switch by plain right-click is reachable only when there is nothing to shoot;
        // otherwise the switch must come from a quick release.
        if (!player.hasInfiniteMaterials() && player.getProjectile(itemstack).isEmpty()) {
            if (!level.isClientSide && !player.getCooldowns().isOnCooldown(this)) {
                itemstack.set(GenshinComponents.COLLAPSE, !itemstack.getOrDefault(GenshinComponents.COLLAPSE, false));
                player.getCooldowns().addCooldown(this, 200);
                return InteractionResultHolder.consume(itemstack);
            }
            // On the client, or while on cooldown, the use fails and no draw starts.
            return InteractionResultHolder.fail(itemstack);
        }
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(itemstack);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;
        ItemStack itemstack = player.getProjectile(stack);
        // With no ammo found nothing happens, not even the quick-release switch.
        if (itemstack.isEmpty()) return;
        int useDuration = this.getUseDuration(stack, entity) - timeLeft;
        // Example: timeLeft 71998 means a 2-tick draw, so the state flips and no shot is fired or
        // ammo drawn.
        if (!level.isClientSide && useDuration <= 3 && !player.getCooldowns().isOnCooldown(this)) {
            stack.set(GenshinComponents.COLLAPSE, !stack.getOrDefault(GenshinComponents.COLLAPSE, false));
            player.getCooldowns().addCooldown(this, 200);
            return;
        }
        // Collapse ignores draw time: even a 4-tick draw gets f = 1, which gives velocity 3.0 and
        // the critical flag. Otherwise power comes from BowItem's draw curve and must reach 0.1 to
        // fire.
        float f = stack.getOrDefault(GenshinComponents.COLLAPSE, false) ? 1 : BowItem.getPowerForTime(useDuration);
        if (f >= 0.1F) {
            // draw runs on both sides and returns the projectile stacks to fire, taken from the
            // ammo found above; only the server spawns them.
            List<ItemStack> list = draw(stack, itemstack, player);
            if (level instanceof ServerLevel serverlevel && !list.isEmpty()) {
                // Velocity is f * 3 with inaccuracy 1, and the shot is critical only when f is
                // exactly 1.
                this.shoot(serverlevel, player, player.getUsedItemHand(), stack, list, f * 3.0F, 1.0F, f == 1.0F, null);
            }
            // Pitch rises with power: a random base from about 0.63 to 0.83, plus f * 0.5.
            level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ARROW_SHOOT, SoundSource.PLAYERS, 1.0F, 1.0F / (level.getRandom().nextFloat() * 0.4F + 1.2F) + f * 0.5F);
            player.awardStat(Stats.ITEM_USED.get(this));
        }
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // A very long limit, so the draw never ends by itself; releaseUsing subtracts timeLeft
        // from it to get the ticks drawn.
        return 72000;
    }

    @NotNull
    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BOW;
    }

    @NotNull
    @Override
    public Predicate<ItemStack> getAllSupportedProjectiles() {
        // Only arrows count as ammo, which also decides whether use() starts a draw or switches
        // state.
        return ARROW_ONLY;
    }

    @Override
    public int getDefaultProjectileRange() {
        return 15;
    }

    @Override
    protected void shootProjectile(LivingEntity shooter, Projectile projectile, int index, float velocity, float inaccuracy, float angle, @Nullable LivingEntity entity) {
        // Aims along the shooter's pitch and yaw, with angle added to the yaw so that several
        // projectiles fan out.
        projectile.shootFromRotation(shooter, shooter.getXRot(), shooter.getYRot() + angle, 0, velocity, inaccuracy);
    }

    @NotNull
    @Override
    public String getDescriptionId(ItemStack stack) {
        if (stack.getOrDefault(GenshinComponents.COLLAPSE, false))
            return "item.genshincraft.quantum_bow.collapse";
        return super.getDescriptionId(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> components, TooltipFlag tooltipFlag) {
        // Only the switch hint is added; unlike the melee quantum tools, there is no type line.
        components.add(Component.translatable("tooltip.genshincraft.quantum_tool.switch_state").withStyle(ChatFormatting.DARK_GRAY));
    }

    @Override
    public TextColor getCustomNameColor(ItemStack stack) {
        // The same two RGB colors as the other quantum tools, chosen by COLLAPSE.
        return stack.getOrDefault(GenshinComponents.COLLAPSE, false) ? TextColor.fromRgb(0xd6d7b7) : TextColor.fromRgb(0x4f47be);
    }
}
