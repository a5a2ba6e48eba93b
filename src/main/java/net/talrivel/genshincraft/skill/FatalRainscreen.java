/*
 * Implements a Hydro elemental skill that strikes the targets in front of the caster twice, once
 * at once and again after a delay of 6 queued through GenshinCraft.queueServerWork. start()
 * selects entities whose direction from the player lies within 65 degrees of the horizontal
 * facing. It applies Hydro to the caster, damages each selected entity and spawns energy particles
 * on the first living one. The delayed task reuses the captured list, position and direction, so
 * the second strike reaches exactly the first strike's targets, wherever they have moved.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.GenshinCraft;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.Hydro;
import net.talrivel.genshincraft.element.SkillDamageSource;
import net.talrivel.genshincraft.entity.misc.ElementalParticle;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.ParticlePacket;
import net.talrivel.genshincraft.sound.GenshinSounds;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class FatalRainscreen extends ElementalSkill {
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/fatal_rainscreen");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        // The cast relies on start receiving a ServerPlayer, whose level is a ServerLevel.
        var level = ((ServerLevel) player.level());
        var vec3 = player.position();
        // Horizontal facing with pitch 0 and unit length; it serves both the cone test and the
        // particle velocity.
        var d = Vec3.directionFromRotation(0, player.getYRot()).normalize();
        level.playSound(null, vec3.x, vec3.y, vec3.z, GenshinSounds.BUCHA, SoundSource.PLAYERS, 1, 1);
        // The packet carries the start position, the facing scaled to 0.05 on x and z, yaw in
        // radians, and the Hydro damage colour; type 2 marks the first strike and goes to every
        // player in this level.
        Networking.createPacket(new ParticlePacket(vec3, d.x * 0.05, Mth.DEG_TO_RAD * player.getYRot(), d.z * 0.05, new Hydro().getDamageColor()).type(2)).send(level.players());
        // entities within a 65 degree cone in front of the player
        var list = level.getEntities(player, player.getBoundingBox().inflate(1, 0, 1), livingEntity -> {
            if (livingEntity instanceof BypassEntity) return false;
            // Feet-to-feet vector that keeps its vertical part, so height differences widen the
            // angle; an entity at the same spot gives zero, a dot of 0 and 90 degrees, and is
            // rejected.
            var v1 = livingEntity.position().subtract(vec3).normalize();
            // Both vectors are unit length, so the dot product is the cosine, and
            // 57.29577951308232 converts radians to degrees: straight ahead gives 0, 45 degrees to
            // the side passes, 70 fails.
            var an = Math.acos(d.dot(v1) * d.length() * v1.length()) * 57.29577951308232;
            return an <= 65;
        });
        // Hydro with argument 1 goes onto the caster once per cast, before any damage.
        player.getElementContext().apply(Element.fromType(Element.Type.Hydro, 1));
        // The first living entity in list order, used only as the particle anchor.
        LivingEntity l = null;
        for (var e : list) {
            // Dropped items and experience orbs inside the box are skipped, so they take no damage
            // and cannot anchor particles.
            if (e instanceof ItemEntity || e instanceof ExperienceOrb) continue;
            if (l == null && e instanceof LivingEntity livingEntity) l = livingEntity;
            var dmg = player.getAttackDamage(e);
            // Element-damageable targets take 1.68 times attack damage without knockback (10
            // becomes 16.8); anything else takes a plain player attack at base damage.
            if (e instanceof ElementDamageAble)
                e.hurt(new SkillDamageSource(player, this).setKnockback(false), dmg * 1.68f);
            else e.hurt(player.damageSources().playerAttack(player), dmg);
        }
        // One particle spawn of 4.1666665 at the anchor's mid-height per strike, however many
        // targets were hit.
        if (l != null) {
            ElementalParticle.summon(player, Element.Type.Hydro, l.position().add(0, l.getBbHeight() / 2f, 0), 4.1666665F);
        }
        // The task captures player, level, list, vec3 and d, while attack damage is read again
        // when it runs.
        GenshinCraft.queueServerWork(6, () -> {
            // Type 3 marks the second strike; yaw is read afresh at run time while the position
            // and direction stay the captured ones.
            Networking.createPacket(new ParticlePacket(vec3, d.x * 0.05, Mth.DEG_TO_RAD * player.getYRot(), d.z * 0.05, new Hydro().getDamageColor()).type(3)).send(level.players());
            LivingEntity l1 = null;
            for (var e : list) {
                if (e instanceof ItemEntity || e instanceof ExperienceOrb) continue;
                if (l1 == null && e instanceof LivingEntity livingEntity) l1 = livingEntity;
                var dmg = player.getAttackDamage(e);
                // The second strike scales by 1.91 (10 becomes 19.1) and leaves knockback at the
                // damage source's default, unlike the first.
                if (e instanceof ElementDamageAble)
                    e.hurt(new SkillDamageSource(player, this), dmg * 1.91f);
                else e.hurt(player.damageSources().playerAttack(player), dmg);
            }
            if (l1 != null) {
                ElementalParticle.summon(player, Element.Type.Hydro, l1.position().add(0, l1.getBbHeight() / 2f, 0), 4.1666665F);
            }
        });
    }

    @Override
    public float getCD() {
        return 21;
    }

    @Override
    public Element getElement() {
        return Element.fromType(Element.Type.Hydro, 1);
    }

    @Override
    public Component getName() {
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Hydro().getColor()))
                .append(Component.translatable("item.genshincraft.fatal_rainscreen"))
                .append("]");
    }
}
