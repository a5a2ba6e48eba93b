/*
 * Implements a Cryo elemental burst that summons three CloudPartingStarSword entities above and
 * around the caster, all aimed at a level point two blocks ahead. start() works in the horizontal
 * plane. It turns the player's yaw into a rotation angle and a facing vector, then places the
 * swords at fixed offsets rotated into the player's frame. It attaches the swords, plays a sound
 * and finally zeroes gen on the item's vision data.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.VisionContent;
import net.talrivel.genshincraft.element.Cryo;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.entity.skill.CloudPartingStarSword;
import net.talrivel.genshincraft.sound.GenshinSounds;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class CloudPartingStar extends ElementalBurst {
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/cloud_parting_star");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        var level = player.level();
        // Negated yaw in radians; Vec3.yRot with this angle maps a local offset into the player's
        // frame, where local +Z is the facing direction.
        var r_radian = -player.getYRot() * Mth.DEG_TO_RAD;
        // Pitch is forced to 0 so the aim point stays level however far the player looks up or
        // down.
        var d = Vec3.directionFromRotation(0, player.getYRot());
        // The direction is already unit length, so normalize leaves it unchanged; the target sits
        // 2 blocks ahead at foot height.
        var tar = player.position().add(d.normalize().scale(2));
        var tar_pos_c = player.position();
        // Local offsets are x sideways, 3.5 up, z forward; at yaw 0 (facing +Z) this sword starts
        // 4 blocks toward -X and 3.5 up, and the next one 4 toward +X.
        var pos_left = tar_pos_c.add(new Vec3(-4, 3.5f, 0).yRot(r_radian));
        var pos_right = tar_pos_c.add(new Vec3(4, 3.5f, 0).yRot(r_radian));
        // Forward offset 8 puts this sword 3.5 up and 8 ahead, beyond the aim point, so it travels
        // back toward it.
        var pos_b = tar_pos_c.add(new Vec3(0, 3.5f, 8).yRot(r_radian));
        var e = new CloudPartingStarSword(level, player, pos_left, tar, 5);
        var e1 = new CloudPartingStarSword(level, player, pos_right, tar, 5);
        // The last constructor argument is 5 for the two side swords and 8 for the forward one.
        var e2 = new CloudPartingStarSword(level, player, pos_b, tar, 8);
        e.attach();
        e1.attach();
        e2.attach();
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), GenshinSounds.GUABINBIN, SoundSource.PLAYERS, 1, 1);
        // Resets gen on the VisionContent in the stack's components, or on VisionContent.EMPTY
        // when the stack has none.
        stack.getComponents().getOrDefault(GenshinComponents.VISION, VisionContent.EMPTY).gen = 0;
    }

    @Override
    public float getCD() {
        return 12;
    }

    @Override
    public int getEnergyCost() {
        // 40 energy, half the 80 asked by ForbiddenCreationIsomer75TypeII.
        return 40;
    }

    @Override
    public Element getElement() {
        return Element.fromType(Element.Type.Cryo, 1);
    }

    @Override
    public Component getName() {
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Cryo().getColor()))
                .append(Component.translatable("item.genshincraft.cloud_parting_star"))
                .append("]");
    }
}
