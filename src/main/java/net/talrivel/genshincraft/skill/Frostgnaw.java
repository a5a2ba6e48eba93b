/*
 * On start, sends a particle packet to the player's level in the cryo damage colour, aimed ahead
 * of the player. It then damages each ElementDamageAble entity other than the player in a box in
 * front, and summons one elemental particle only when something was hit. Icon, cooldown, element
 * and name are fixed answers.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.element.Cryo;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.SkillDamageSource;
import net.talrivel.genshincraft.entity.misc.ElementalParticle;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.ParticlePacket;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Cryo skill that blasts frost ahead of the caster: 191% of attack damage to everything in a 4 x 4
 * area centred 2.5 blocks in front.
 */
public class Frostgnaw extends ElementalSkill {
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/frostgnaw");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        // A pitch of 0 makes the direction level, so looking up or down does not tilt the area.
        // For yaw 0 this gives (0, 0, 1).
        var d = Vec3.directionFromRotation(0, player.getYRot());
        var c = player.position().add(d.scale(2.5));
        // Type 1 sends the cloud along the facing with a little spread.
        Networking.createPacket(new ParticlePacket(player.position().add(0, 1, 0), d.x * 0.5, 0, d.z * 0.5, new Cryo().getDamageColor()).type(1)).send(player.level());
        // The box runs from c-(2,0,2) to c+(2,2,2) and leaves out the caster. For a player at
        // (0,64,0) with yaw 0, c = (0,64,2.5), so the box spans (-2,64,0.5) to (2,66,4.5).
        var list = player.level().getEntities(player, new AABB(c.subtract(2, 0, 2), c.add(2, 2, 2)), e -> e instanceof ElementDamageAble);
        // getAttackDamage is asked once per target, since it takes that entity.
        for (var e : list) e.hurt(new SkillDamageSource(player, this), player.getAttackDamage(e) * 1.91f);
        // At most one is summoned per cast however many were hit, placed one block above the
        // area's centre.
        if (!list.isEmpty()) ElementalParticle.summon(player, Element.Type.Cryo, c.add(0, 1, 0), 3.5F);
    }

    @Override
    public float getCD() {
        return 6;
    }

    @Override
    public Element getElement() {
        return Element.fromType(Element.Type.Cryo, 2);
    }

    @Override
    public Component getName() {
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Cryo().getColor()))
                .append(Component.translatable("item.genshincraft.frostgnaw"))
                .append("]");
    }
}
