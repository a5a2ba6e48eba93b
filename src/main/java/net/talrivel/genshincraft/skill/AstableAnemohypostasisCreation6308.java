/*
 * Defines an Anemo elemental skill that, when started on the server, creates an AnemoButterfly
 * bound to the casting player and plays a sound at the player's position. It also reports a fixed
 * cooldown, an Anemo element descriptor and a bracketed, Anemo-coloured display name built from a
 * translation key. Its energy cost is zero because ElementalSkill fixes it there.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.element.Anemo;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.entity.skill.AnemoButterfly;
import net.talrivel.genshincraft.sound.GenshinSounds;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

public class AstableAnemohypostasisCreation6308 extends ElementalSkill {
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/astable_anemohypostasis_creation_6308");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        // The entity is brought into play through its own attach() call rather than
        // level.addFreshEntity.
        new AnemoButterfly(player.level(), player).attach();
        // A null player argument makes the sound audible to every nearby player, including the
        // caster; volume and pitch are both 1.
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), GenshinSounds.GAWA, SoundSource.PLAYERS, 1, 1);
    }

    @Override
    public float getCD() {
        return 15;
    }

    @Override
    public Element getElement() {
        return Element.fromType(Element.Type.Anemo, 1);
    }

    @Override
    public Component getName() {
        // The opening bracket carries the Anemo colour, and appended siblings inherit that style,
        // so the translated name and closing bracket share it.
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Anemo().getColor()))
                .append(Component.translatable("item.genshincraft.astable_anemohypostasis_creation_6308"))
                .append("]");
    }
}
