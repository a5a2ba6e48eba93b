package net.talrivel.genshincraft.entity.mob.boss;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.entity.behavior.Behavior;
import net.talrivel.genshincraft.entity.behavior.BehaviorManager;
import net.talrivel.genshincraft.entity.behavior.ConditionSelector;
import net.talrivel.genshincraft.entity.behavior.DoNothing;
import net.talrivel.genshincraft.entity.behavior.RandomSelector;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.ImmunePacket;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Electro boss. While it has a target its BehaviorManager picks the attacks: a slam when the target
 * is within 4 blocks, otherwise a beam or pillars, each followed by a 40-tick rest. Every attack
 * deals Electro damage, and Electro damage cannot hurt it.
 */
public class ElectroHypostasis extends BossMonster {
    private static final EntityType<ElectroHypostasis> Type = EntityType.Builder
            .of(ElectroHypostasis::new, MobCategory.MONSTER)
            .clientTrackingRange(10).fireImmune().sized(2f, 2f).build("electro_hypostasis");
    private final BehaviorManager<ElectroHypostasis> behaviors = new BehaviorManager<>(this);

    public ElectroHypostasis(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        xpReward = 100;
        behaviors.add(new ConditionSelector<>(new Slam(), tick -> getTarget() != null && distanceToSqr(getTarget()) < 4 * 4));
        // Beams are picked twice as often as pillars.
        behaviors.add(RandomSelector.<ElectroHypostasis>builder(random).add(new Beam(), 2).add(new Pillars(), 1).build());
    }

    @Override
    protected void registerGoals() {
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        LivingEntity target = getTarget();
        // Losing the target drops the running attack, so the next fight starts fresh.
        if (target == null || !target.isAlive()) {
            behaviors.reset();
            return;
        }
        lookAt(target, 10, 10);
        // Closes in while the target is more than 8 blocks away.
        if (distanceToSqr(target) > 8 * 8) navigation.moveTo(target, 1);
        else navigation.stop();
        behaviors.tick();
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Electro is refused, and every client in the level shows the immune label.
        if (source instanceof ElementDamageSource e && e.element.getType() == Element.Type.Electro) {
            if (!level().isClientSide) Networking.createPacket(new ImmunePacket(getId())).send(level());
            return false;
        }
        return super.hurt(source, amount);
    }

    /**
     * Hurts every other living entity in the box whose box centre passes the test, for the attack
     * damage times scale, as Electro at gauge 1.
     */
    private void strike(AABB box, Predicate<Vec3> test, float scale) {
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * scale;
        for (LivingEntity e : level().getEntitiesOfClass(LivingEntity.class, box, e -> e != this && test.test(e.getBoundingBox().getCenter())))
            e.hurt(new ElementDamageSource(damageSources().mobAttack(this), Element.fromType(Element.Type.Electro, 1)), damage);
    }

    private void sparks(Vec3 pos, int count, double spread) {
        ((ServerLevel) level()).sendParticles(ParticleTypes.ELECTRIC_SPARK, pos.x, pos.y, pos.z, count, spread, spread, spread, 0);
    }

    /**
     * Distance from point to the segment from lineStart to lineEnd: to the nearest end when the
     * point lies beyond it, otherwise to the line.
     */
    public static double calc(Vec3 point, Vec3 lineStart, Vec3 lineEnd) {
        Vec3 line = lineEnd.subtract(lineStart);
        double len = line.lengthSqr();
        double t = len == 0 ? 0 : Mth.clamp(point.subtract(lineStart).dot(line) / len, 0, 1);
        return point.distanceTo(lineStart.add(line.scale(t)));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createMonsterAttributes().add(Attributes.MAX_HEALTH, 400)
                .add(Attributes.ATTACK_DAMAGE, 10)
                .add(Attributes.MOVEMENT_SPEED, 0.2)
                .add(Attributes.FOLLOW_RANGE, 48)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1);
    }

    public static EntityType<ElectroHypostasis> getEntityType() {
        return Type;
    }

    private abstract static class Attack extends Behavior<ElectroHypostasis> {
        private final DoNothing<ElectroHypostasis> rest = new DoNothing<>(40);

        @Override
        public Behavior<ElectroHypostasis> then() {
            return rest;
        }
    }

    /**
     * Charges for 20 ticks, then fires a 32-block beam for 40 ticks. The beam turns a tenth of the
     * way toward the target each tick, and every 5 ticks hits what lies within 2 blocks of it.
     */
    private static class Beam extends Attack {
        private Vec3 dir;

        @Override
        public boolean tick(ElectroHypostasis e, int tick) {
            if (e.getTarget() == null) return false;
            Vec3 start = e.getEyePosition();
            Vec3 aim = e.getTarget().getEyePosition().subtract(start).normalize();
            dir = tick == 0 ? aim : dir.lerp(aim, 0.1).normalize();
            if (tick < 20) {
                e.sparks(start.add(dir.scale(1.5)), 2, 0.2);
                return true;
            }
            if (tick % 5 == 0) {
                Vec3 end = start.add(dir.scale(32));
                for (int i = 2; i <= 32; i += 2) e.sparks(start.add(dir.scale(i)), 1, 0.05);
                e.strike(new AABB(start, end).inflate(2), p -> calc(p, start, end) <= 2, 0.5f);
            }
            return tick < 60;
        }
    }

    /**
     * Marks the target's spot and three random spots up to 4 blocks from it. On tick 30 each spot
     * becomes a pillar that hits everything within 1.5 blocks across and 3 up, for 1.5x damage.
     */
    private static class Pillars extends Attack {
        private final List<Vec3> spots = new ArrayList<>();

        @Override
        public boolean tick(ElectroHypostasis e, int tick) {
            if (tick == 0) {
                if (e.getTarget() == null) return false;
                Vec3 pos = e.getTarget().position();
                spots.clear();
                spots.add(pos);
                for (int i = 0; i < 3; i++) spots.add(pos.add(e.random.nextInt(-4, 5), 0, e.random.nextInt(-4, 5)));
            }
            for (Vec3 s : spots) {
                if (tick < 30) {
                    e.sparks(s, 1, 0.5);
                    continue;
                }
                for (int y = 0; y < 3; y++) e.sparks(s.add(0, y, 0), 4, 0.3);
                e.strike(new AABB(s, s).inflate(1.5, 0, 1.5).expandTowards(0, 3, 0), p -> true, 1.5f);
            }
            return tick < 30;
        }
    }

    /**
     * Leaps up and, once it lands (after at least 5 ticks), hits everything within 5 blocks for
     * double damage. It gives up after 60 ticks without landing.
     */
    private static class Slam extends Attack {
        @Override
        public boolean tick(ElectroHypostasis e, int tick) {
            if (tick == 0) {
                e.setDeltaMovement(0, 1, 0);
                e.hasImpulse = true;
                return true;
            }
            if (tick < 5 || !e.onGround()) return tick < 60;
            e.sparks(e.position(), 40, 2.5);
            e.strike(e.getBoundingBox().inflate(5, 2, 5), p -> p.distanceTo(e.position()) <= 5, 2);
            return false;
        }
    }
}
