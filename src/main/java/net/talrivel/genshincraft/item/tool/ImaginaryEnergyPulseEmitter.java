/*
 * Beam weapon that is held like a bow for up to 120 ticks and fires on every tick of use. On the
 * server, each tick hurts entities near an 80-block line along the user's view and costs 1
 * durability. On the client, each tick draws the same 80-block line as short-lived particles with
 * sounds. use only starts the hold, so the real work happens in onUseTick.
 */
package net.talrivel.genshincraft.item.tool;

import java.util.List;

import net.talrivel.genshincraft.entity.mob.boss.ElectroHypostasis;
import net.talrivel.genshincraft.interfaces.ICustomNameColor;
import net.talrivel.genshincraft.misc.DamageTypes;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.misc.TypeDamageSource;
import net.talrivel.genshincraft.render.TypeTooltip;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.EndRodParticle;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class ImaginaryEnergyPulseEmitter extends Item implements ICustomNameColor {
    /**
     * Particle tint taken from the IMAGINARY damage type's colour, so the beam matches that type.
     */
    private static final Vector3f color = Helper.getColor(TypeDamageSource.Type.IMAGINARY.color);

    public ImaginaryEnergyPulseEmitter() {
        // 648 durability at 1 per use tick allows five full 120-tick holds, with 48 left over.
        super(new Properties().durability(648));
    }

    /**
     * Client-only, because it reaches Minecraft.getInstance and the particle engine directly.
     */
    @OnlyIn(Dist.CLIENT)
    private void effect(LivingEntity entity) {
        var start = entity.getEyePosition(1);
        // Step of 0.2 blocks along the view, so 400 steps cover the same 80 blocks the server
        // checks.
        var end = entity.getViewVector(1).scale(0.2);
        Minecraft instance = Minecraft.getInstance();
        // The end rod sprite set is looked up by its registry key so a vanilla end rod provider
        // can make the particles.
        SpriteSet sprite = instance.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.END_ROD));
        var particleProvider = new EndRodParticle.Provider(sprite);
        assert instance.level != null;
        // The loop includes i = 400, so it places 401 particles.
        for (int i = 0; i <= 400; i++) {
            var pos = start.add(end.scale(i));
            Particle particle = particleProvider.createParticle(ParticleTypes.END_ROD, instance.level, pos.x, pos.y, pos.z, 0, 0, 0);
            particle.setColor(color.x, color.y, color.z);
            // A 2-tick lifetime lets each beam fade almost at once, as a new one is drawn on every
            // use tick.
            particle.setLifetime(2);
            instance.particleEngine.add(particle);
            // Sounds play at i = 0, 50, ..., 400, which is 9 low-pitched sounds spread along the
            // beam.
            if (i % 50 == 0) instance.level.playLocalSound(pos.x, pos.y, pos.z, SoundEvents.ALLAY_HURT, SoundSource.MASTER, 1, 0.1F, true);
        }
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int count) {
        // The server handles the damage and returns early; only the client goes on to draw the
        // effect.
        if (!level.isClientSide) {
            double size = 80;
            var start = entity.getEyePosition(0);
            var vec = entity.getViewVector(0);
            var end = start.add(vec.x * size, vec.y * size, vec.z * size);
            // Every hit in this tick shares one source of type IMAGINARY, with knockback and
            // critical hits turned off.
            var source = new TypeDamageSource(entity.damageSources().damageTypes.getHolderOrThrow(DamageTypes.ImaginaryPulse), entity, entity, TypeDamageSource.Type.IMAGINARY).setKnockback(false).setCritical(false);
            // Broad pass: the user's box stretched 80 blocks along the view. This skips the user,
            // item entities and experience orbs; the finer test against the line follows.
            var list = level.getEntities(entity, entity.getBoundingBox().expandTowards(vec.scale(size)), e -> !(e instanceof ItemEntity || e instanceof ExperienceOrb));
            for (var e : list) {
                // Multipart entities are tested part by part, so each part whose centre passes the
                // check takes its own hit.
                if (e.isMultipartEntity()) {
                    for (var part : e.getParts()) {
                        if (part == null) continue;
                        // A part is hurt when calc on its centre and the line's two ends gives 2
                        // or less. Damage is a random integer from 50 to 99 and is rolled again
                        // for each hit.
                        if (ElectroHypostasis.calc(part.getBoundingBox().getCenter(), start, end) <= 2D) part.hurt(source, level.random.nextInt(50, 100));
                    }
                } else if (ElectroHypostasis.calc(e.getBoundingBox().getCenter(), start, end) <= 2D) e.hurt(source, level.random.nextInt(50, 100));
            }
            // Wear goes to the hand that is in use, so an off-hand emitter loses durability in the
            // off-hand slot.
            stack.hurtAndBreak(1, entity, LivingEntity.getSlotForHand(entity.getUsedItemHand()));
            return;
        }
        effect(entity);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Starts the hold at once, with no ammo or other check; the effect then comes from
        // onUseTick.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 120 ticks caps one hold at six seconds at the normal 20 ticks per second.
        return 120;
    }

    @Override
    public @NotNull UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> list, TooltipFlag flag) {
        // Type line built with the extra argument 1.
        list.add(new TypeTooltip.TypeComponent(stack, 1));
    }

    @Override
    public TextColor getCustomNameColor(ItemStack stack) {
        // Fixed yellow name colour.
        return TextColor.fromRgb(0xF4DE35);
    }
}
