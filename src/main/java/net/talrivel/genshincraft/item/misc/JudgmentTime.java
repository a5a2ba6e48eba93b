/*
 * An always-edible item that kills whoever finishes eating it, or a living entity it is used on,
 * by doing the steps of a normal death by hand. Both paths set health to 0, emit the death game
 * event and drop death loot through accessor calls. For server players they also update death
 * stats and scoreboards, send the kill packet, broadcast a custom death message and fire a custom
 * advancement trigger. The eating path also spawns poof particles and forces the dying pose. The
 * interaction path makes the target eat a copy of the stack and uses up one of the player's items.
 */
package net.talrivel.genshincraft.item.misc;

import java.util.Optional;

import net.talrivel.genshincraft.advancement.CustomTriggers;
import net.talrivel.genshincraft.interfaces.ICustomNameColor;
import net.talrivel.genshincraft.mixin.accessor.LivingEntityAccessor;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.scores.ScoreAccess;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

import org.jetbrains.annotations.NotNull;

public class JudgmentTime extends Item implements ICustomNameColor {
    public JudgmentTime() {
        // alwaysEdible lets a player start eating whatever their hunger is, and finishing that
        // eating is what runs finishUsingItem.
        super(new Item.Properties().stacksTo(1).food(new FoodProperties.Builder().alwaysEdible().build()));
    }

    @Override
    public @NotNull ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Loot, stats, messages and sound only happen on the server; the particles and the field
        // resets below run on both sides.
        if (level instanceof ServerLevel serverLevel) {
            entity.setHealth(0.0F);
            entity.gameEvent(GameEvent.ENTITY_DIE);
            ((LivingEntityAccessor) entity).callDropAllDeathLoot(serverLevel, entity.damageSources().generic());
            if (entity instanceof ServerPlayer player) {
                // Death-count objectives are raised and time-since-death and time-since-rest are
                // reset, so stats match a real death.
                player.getScoreboard().forAllObjectives(ObjectiveCriteria.DEATH_COUNT, player, ScoreAccess::increment);
                player.awardStat(Stats.DEATHS);
                player.resetStat(Stats.CUSTOM.get(Stats.TIME_SINCE_DEATH));
                player.resetStat(Stats.CUSTOM.get(Stats.TIME_SINCE_REST));
                player.clearFire();
                player.setTicksFrozen(0);
                player.setSharedFlagOnFire(false);
                player.getCombatTracker().recheckStatus();
                player.setLastDeathLocation(Optional.of(GlobalPos.of(level.dimension(), player.blockPosition())));
                // The kill packet gives the dying player the death-screen text, and the broadcast
                // sends the same text to every player on the server.
                player.connection.send(new ClientboundPlayerCombatKillPacket(player.getId(), Component.translatable("death.genshincraft.judgment_time", player.getDisplayName())));
                level.getServer().getPlayerList().broadcastSystemMessage(Component.translatable("death.genshincraft.judgment_time", player.getDisplayName()), false);
                CustomTriggers.JUDGMENT_TIME.trigger(player);
            }
            var sound = ((LivingEntityAccessor) entity).callGetDeathSound();
            var random = entity.getRandom();
            // The pitch is 1.0 plus 0.2 times the difference of two random floats, so it falls
            // between 0.8 and 1.2.
            if (sound != null)
                level.playSound(null, entity.getX(), entity.getY(), entity.getZ(), sound, entity.getSoundSource(), ((LivingEntityAccessor) entity).callGetSoundVolume(), (entity.getRandom().nextFloat() - random.nextFloat()) * 0.2F + 1.0F);
        }
        var r = entity.getRandom();
        // Twenty poof particles appear at random points within the entity's bounds, each with a
        // small Gaussian velocity (standard deviation 0.02).
        for (int i = 0; i < 20; ++i) {
            var d0 = r.nextGaussian() * 0.02D;
            var d1 = r.nextGaussian() * 0.02D;
            var d2 = r.nextGaussian() * 0.02D;
            level.addParticle(ParticleTypes.POOF, entity.getRandomX(1.0D), entity.getRandomY(), entity.getRandomZ(1.0D), d0, d1, d2);
        }
        // These calls run on client and server alike and end with the dying pose before super
        // applies the usual food handling.
        entity.setDamagingTick(0);
        entity.setLastHealth(0);
        entity.setDamagingHealth(0);
        entity.setPose(Pose.DYING);
        return super.finishUsingItem(stack, level, entity);
    }

    @Override
    public @NotNull InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand usedHand) {
        // Only a living target on a server level is killed. Otherwise a living target just shows
        // item particles and PASS is returned.
        if (target.isAlive() && target.level() instanceof ServerLevel level) {
            target.setHealth(0.0F);
            target.gameEvent(GameEvent.ENTITY_DIE);
            ((LivingEntityAccessor) target).callDropAllDeathLoot(level, target.damageSources().generic());
            if (target instanceof ServerPlayer player1) {
                player1.getScoreboard().forAllObjectives(ObjectiveCriteria.DEATH_COUNT, player1, ScoreAccess::increment);
                player1.awardStat(Stats.DEATHS);
                player1.resetStat(Stats.CUSTOM.get(Stats.TIME_SINCE_DEATH));
                player1.resetStat(Stats.CUSTOM.get(Stats.TIME_SINCE_REST));
                // The victim privately learns who used which item on them, while the passive
                // message below names the victim and the user for the kill screen and the
                // broadcast.
                player1.sendSystemMessage(Component.translatable("death.genshincraft.judgment_time.self", player.getDisplayName(), stack.getDisplayName()));
                player1.clearFire();
                player1.setTicksFrozen(0);
                player1.setSharedFlagOnFire(false);
                player1.getCombatTracker().recheckStatus();
                player1.setLastDeathLocation(Optional.of(GlobalPos.of(level.dimension(), player1.blockPosition())));
                var component = Component.translatable("death.genshincraft.judgment_time.passively", player1.getDisplayName(), player.getDisplayName());
                player1.connection.send(new ClientboundPlayerCombatKillPacket(player1.getId(), component));
                level.getServer().getPlayerList().broadcastSystemMessage(component, false);
                CustomTriggers.JUDGMENT_TIME.trigger(player1);
            }
            // The target eats a copy, so whatever eat does to its stack leaves the player's stack
            // alone; the next line removes one item from the player. If the stack has no food
            // component, empty FoodProperties are used.
            target.eat(level, stack.copy(), stack.getOrDefault(DataComponents.FOOD, new FoodProperties.Builder().build()));
            stack.consume(1, player);
            var sound = ((LivingEntityAccessor) target).callGetDeathSound();
            var random = target.getRandom();
            if (sound != null)
                level.playSound(null, target.getX(), target.getY(), target.getZ(), sound, target.getSoundSource(), ((LivingEntityAccessor) target).callGetSoundVolume(), (target.getRandom().nextFloat() - random.nextFloat()) * 0.2F + 1.0F);
            return InteractionResult.SUCCESS;
        }
        if (target.isAlive())
            target.spawnItemParticles(stack, 10);
        return InteractionResult.PASS;
    }

    @Override
    public TextColor getCustomNameColor(ItemStack stack) {
        // A fixed packed RGB name color, the same for every stack.
        return TextColor.fromRgb(0xffb915);
    }
}
