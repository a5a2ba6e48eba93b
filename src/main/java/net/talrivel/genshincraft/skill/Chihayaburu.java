/*
 * Implements an Anemo skill that launches the caster upward, damages and pulls in entities around
 * them, and then applies to the caster an element chosen from what it hit. start() runs in one
 * pass. It sets the caster's velocity and notifies clients, then gathers nearby entities and deals
 * skill damage to the element-damageable ones while tracking the primary element of living
 * targets. It drags every gathered entity toward the caster. Finally it spawns energy particles if
 * anything living was hit and applies the resulting element to the player.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.element.Anemo;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.SkillDamageSource;
import net.talrivel.genshincraft.entity.misc.ElementalParticle;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.ChihayaburuPacket;
import net.talrivel.genshincraft.sound.GenshinSounds;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Chihayaburu extends ElementalSkill {
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/chihayaburu");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        // Replaces the whole velocity with a pure upward 1.2 instead of adding to it, so any
        // horizontal motion is cancelled.
        player.setDeltaMovement(0, 1.2, 0);
        // The ChihayaburuPacket is broadcast with sendAll, not only to players near the caster.
        Networking.createPacket(new ChihayaburuPacket(player)).sendAll();
        Level level = player.level();
        // A one-slot array that starts as Anemo; the chosen element changes only when
        // Helper.compareElement accepts a candidate.
        Element.Type[] element = {Element.Type.Anemo};
        var hit = false;
        // The search box is the player's hitbox grown 4 blocks horizontally and 1 vertically, then
        // stretched 1.5 further downward; it excludes the player and BypassEntity instances.
        var entities = level.getEntities(player, player.getBoundingBox().inflate(4, 1, 4).expandTowards(0, -1.5, 0), e -> !(e instanceof BypassEntity));
        // The caster's own primary element is compared only after all targets, so it can still
        // override whatever they supplied.
        var primary = player.getElementContext().getPrimary();
        for (var e : entities) {
            var dmg = player.getAttackDamage(e);
            if (e instanceof ElementDamageAble) {
                // Knockback is disabled on the source and damage scales by 1.92, so an attack
                // damage of 10 deals 19.2.
                e.hurt(new SkillDamageSource(player, this).setKnockback(false), dmg * 1.92f);
                if (e instanceof LivingEntity l) {
                    hit = true;
                    var type = l.getElementContext().getPrimary();
                    // With several living targets, the pick depends on their order in the list,
                    // since each one is compared against the current choice.
                    if (Helper.compareElement(type, element[0])) element[0] = type;
                }
            }
            // Every gathered entity, damaged or not, gets a unit velocity toward the caster; one
            // at exactly the player's position gets a zero vector from normalize.
            e.setDeltaMovement(player.position().subtract(e.position()).normalize());
        }
        // A single energy particle spawn of value 4 at chest height, however many living targets
        // were hit.
        if (hit) ElementalParticle.summon(player, Element.Type.Anemo, player.position().add(0, 1.0F, 0), 4);
        if (Helper.compareElement(primary, element[0])) element[0] = primary;
        player.setElement(element[0], 100, 1);
        level.playSound(null, player.getX(), player.getY(), player.getZ(), GenshinSounds.FONGWA, SoundSource.PLAYERS, 1, 1);
    }

    @Override
    public float getCD() {
        return 6;
    }

    @Override
    public Element getElement() {
        return Element.fromType(Element.Type.Anemo, 1);
    }

    @Override
    public Component getName() {
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Anemo().getColor()))
                .append(Component.translatable("item.genshincraft.chihayaburu"))
                .append("]");
    }
}
