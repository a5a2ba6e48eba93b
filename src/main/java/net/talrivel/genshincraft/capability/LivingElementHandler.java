/*
 * Server-side ElementHandler for a living entity. Each reaction method scales a base from
 * Helper.calcTransformative by its own factor (0.6 swirl, 2 overload, 0.5 superconduct, 1.2
 * electro-charged). It then damages entities in a box around this one through their own
 * ELEMENT_ENTITY handlers and sends packets to the level. Swirl, burning, overloaded and
 * superConduct end with react, which broadcasts a numeric reaction id. tick adds Cryo slow
 * modifiers while the context holds Cryo, and clearCryo removes them.
 */
package net.talrivel.genshincraft.capability;

import net.talrivel.genshincraft.element.Cryo;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementContext;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.misc.CustomExplosion;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.ElectroChargedPacket;
import net.talrivel.genshincraft.network.packet.ElementalReactionPacket;
import net.talrivel.genshincraft.network.packet.ParticlePacket;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

public final class LivingElementHandler implements ElementHandler {
    private final LivingEntity entity;

    public LivingElementHandler(LivingEntity entity) {
        this.entity = entity;
    }

    @Override
    public boolean fireDamage(DamageSource source, float damage) {
        // Returns hurt's result, so the caller learns whether the hit landed.
        return entity.hurt(source, damage);
    }

    @Override
    public void swirl(ElementSource source, Element element) {
        // Only an Entity source becomes the attacker; any other ElementSource leaves the damage
        // unattributed.
        var attacker = source instanceof Entity entity ? entity : null;
        var damage = Helper.calcTransformative(Helper.getCoefficient(source), 1, 0.6f, 0, source);
        // The reacting entity itself takes the swirl damage before its neighbours.
        entity.hurt(ElementDamageSource.swirl(entity.damageSources(), attacker, element).setApply(false), damage);
        // A box reaching 3 blocks from the entity's position on every axis, excluding the entity
        // itself.
        var entities = entity.level().getEntities(entity, new AABB(entity.position().subtract(3, 3, 3), entity.position().add(3, 3, 3)), e -> true);
        // The neighbours get a second source built with knockback turned off.
        var damageSource = ElementDamageSource.swirl(entity.damageSources(), attacker, element).setKnockback(false);
        for (var target : entities) {
            // The attacker is skipped when it stands in range, so it is not hit by its own swirl.
            if (target == source)
                continue;
            if (target.getCapability(GenshinCapabilities.ELEMENT_ENTITY) instanceof ElementHandler handler)
                handler.fireDamage(damageSource, damage);
        }
        // Particles at mid-body height, coloured by the swirled element.
        Networking.createPacket(new ParticlePacket(entity.position().add(0, entity.getBbHeight() / 2, 0), 0, 0, 0, element.getDamageColor())).send(entity.level());
        react(Element.Reaction.Swirl);
    }

    @Override
    public void burning(ElementSource source, int duration) {
        entity.setBurning(duration);
        react(Element.Reaction.Burning);
    }

    @Override
    public void overloaded(ElementSource source) {
        var x = entity.getX();
        var y = entity.getY();
        var z = entity.getZ();
        var radius = 3;
        var attacker = source instanceof Entity entity ? entity : null;
        // Casts to ServerLevel, so this must run server-side. The radius-3 explosion at the feet
        // uses KEEP, leaving blocks intact, and the scaled damage goes only through the explosion.
        CustomExplosion.explode((ServerLevel) entity.level(), attacker,
                ElementDamageSource.overload(entity.damageSources(), attacker), null,
                x, y, z, radius, false, Explosion.BlockInteraction.KEEP,
                Helper.calcTransformative(Helper.getCoefficient(source), 1, 2, 0, source), null);
        react(Element.Reaction.Overload);
    }

    @Override
    public void superConduct(ElementSource source) {
        var level = (ServerLevel) entity.level();
        var x = entity.getX();
        var y = entity.getY();
        var z = entity.getZ();
        var attacker = source instanceof Entity entity ? entity : null;
        // The box spans 2 blocks either side in x and z, from the feet to the top of the bounding
        // box. Only the attacker is excluded (nothing when it is null), so the reacting entity is
        // among the targets.
        var entities = level.getEntities(attacker, new AABB(x - 2, y, z - 2, x + 2, y + entity.getBbHeight(), z + 2), e -> true);
        var value = Helper.calcTransformative(Helper.getCoefficient(source), 1, 0.5f, 0, source);
        var damageSource = ElementDamageSource.superConduct(entity.damageSources(), attacker);
        for (var target : entities) {
            if (target.getCapability(GenshinCapabilities.ELEMENT_ENTITY) instanceof ElementHandler entityCap)
                entityCap.fireDamage(damageSource, value);
        }
        // Each player is sent 100 packed-ice block particles with force set, spread 2 in x and z
        // and 0 vertically.
        level.players().forEach(player -> level.sendParticles(player, new BlockParticleOption(ParticleTypes.BLOCK, Blocks.PACKED_ICE.defaultBlockState()), true, entity.getX(), entity.getY() + entity.getBbHeight() / 2, entity.getZ(), 100, 2, 0, 2, 5));
        // Plays 16 sounds over a 4x4 grid starting at the entity's block and extending +0..3 in x
        // and z, so the grid is not centred.
        for (var i = 0; i < 4; i++)
            for (var j = 0; j < 4; j++) {
                var pos = entity.blockPosition();
                level.playSound(null, new BlockPos(pos.getX() + i, pos.getY(), pos.getZ() + j), SoundEvents.GRASS_BREAK, SoundSource.MASTER, 1f, 1.4f);
            }
        react(Element.Reaction.SuperConduct);
    }

    @Override
    public void electroCharged(ElementSource source) {
        // Wider box than swirl: 5 blocks horizontally, 3 vertically, excluding this entity.
        var entities = entity.level().getEntities(entity, new AABB(entity.position().subtract(5, 3, 5), entity.position().add(5, 3, 5)), e -> true);
        var damageSource = ElementDamageSource.electroCharged(entity.damageSources(), source instanceof Entity attacker ? attacker : null);
        var damage = Helper.calcTransformative(Helper.getCoefficient(source), 1, 1.2f, 0, source);
        // The reacting entity is always hit; neighbours only when they carry Hydro.
        entity.hurt(damageSource, damage);
        entities.forEach(entity1 -> {
            // A neighbour qualifies only if it has a handler and its context holds Hydro; each one
            // gets its own packet from this entity to it before being damaged.
            if (entity1.getCapability(GenshinCapabilities.ELEMENT_ENTITY) instanceof ElementHandler entityCap && entityCap.getContext().has(Element.Type.Hydro)) {
                Networking.createPacket(new ElectroChargedPacket(entity, entity1)).send(entity.level());
                entityCap.fireDamage(damageSource, damage);
            }
        });
    }

    @Override
    public void crystallize() {
        var mastery = entity.getElementalMastery();
        // Shield = getCrystallize(intensity) x (1 + 4.44*EM/(EM+1400)); EM 0 gives factor 1, EM
        // 1400 gives 1 + 2.22 = 3.22.
        var health = (float) (Helper.getCrystallize(entity.getReactionIntensity()) * (1 + 4.44 * mastery / (mastery + 1400)));
        entity.setMaxCrystallize(health);
        entity.setCrystallize(health);
        // Shield lasts 400 ticks.
        entity.setCrystallizeTick(400);
    }

    @Override
    public void tick() {
        // Does nothing without Cryo; removal is left to clearCryo, so leaving Cryo does not undo
        // the modifiers here.
        if (!entity.getElementContext().has(Element.Type.Cryo))
            return;
        var movement = entity.getAttribute(Attributes.MOVEMENT_SPEED);
        assert movement != null;
        // The id check stops the transient modifier being added again on every tick.
        if (!movement.hasModifier(Cryo.id))
            movement.addTransientModifier(Cryo.speed);
        // Attack-speed slowing applies only to players, matching clearCryo.
        if (entity instanceof Player player) {
            var attack = player.getAttribute(Attributes.ATTACK_SPEED);
            assert attack != null;
            if (!attack.hasModifier(Cryo.id))
                attack.addTransientModifier(Cryo.attackSpeed);
        }
    }

    @Override
    public void react(Element.Reaction reaction) {
        var entity = this.entity;
        // Reaction id sent to clients in the reaction packet
        var code = switch (reaction) {
            case Vaporize -> 1;
            case Melt -> 2;
            case Overload -> 3;
            case SuperConduct -> 4;
            case Frozen -> 5;
            case ElectroCharged -> 6;
            case Bloom -> 7;
            case Burgeon -> 8;
            case Hyperbloom -> 9;
            case Burning -> 10;
            case Swirl -> 11;
            case Quicken -> 12;
            case Spread -> 13;
            case Aggravate -> 14;
            case Crystallize -> 15;
            case LunarCharged -> 16;
            case LunarBloom -> 17;
            case LunarCrystallize -> 18;
            case StellarConduct -> 19;
            case StellarSwirl -> 20;
            // The weak variants reuse codes 1 and 2, so clients see them as plain Vaporize and
            // Melt. With no default branch, a new Reaction constant must get a case here or the
            // switch will not compile.
            case VaporizeWeek -> 1;
            case MeltWeek -> 2;
        };
        Networking.createPacket(new ElementalReactionPacket(entity, code)).send(this.entity.level());
    }

    @Override
    public void clearCryo() {
        // Mirrors tick: movement speed always, attack speed only for players.
        entity.getAttribute(Attributes.MOVEMENT_SPEED).removeModifier(Cryo.id);
        if (entity instanceof Player)
            entity.getAttribute(Attributes.ATTACK_SPEED).removeModifier(Cryo.id);
    }

    @Override
    public ElementContext<?> getContext() {
        return entity.getElementContext();
    }

    /**
     * Wraps the source with the element and applies it to this entity, returning hurt's result.
     */
    public boolean fireElementDamage(DamageSource source, Element element, float damage) {
        return entity.hurt(new ElementDamageSource(source, element), damage);
    }

    /**
     * Builds the wrapped source without applying it.
     */
    public ElementDamageSource toElement(DamageSource source, Element element) {
        return new ElementDamageSource(source, element);
    }

    public ElementDamageSource toElement(ResourceKey<DamageType> type, Entity direct, Element element) {
        // The same entity fills both the direct and causing roles; getHolderOrThrow throws if the
        // damage type key is not registered.
        return new ElementDamageSource(entity.damageSources().damageTypes.getHolderOrThrow(type), direct, direct, element);
    }

    /**
     * Like the three-argument form, but keeps separate direct and indirect entities.
     */
    public ElementDamageSource toElement(ResourceKey<DamageType> type, Entity direct, Entity indirect, Element element) {
        return new ElementDamageSource(entity.damageSources().damageTypes.getHolderOrThrow(type), direct, indirect, element);
    }
}
