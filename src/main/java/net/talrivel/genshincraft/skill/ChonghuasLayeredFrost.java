/*
 * Provides a Cryo elemental skill whose start() attaches a ChonghuasLayeredFrostSword for the
 * caster and plays a sound at the caster's position. The remaining methods supply the icon, a
 * cooldown of 15, a Cryo element descriptor and a Cryo-coloured bracketed name. The descriptor's
 * second argument is 2, where most skills here use 1.
 */
package net.talrivel.genshincraft.skill;

import net.talrivel.genshincraft.element.Cryo;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.entity.skill.ChonghuasLayeredFrostSword;
import net.talrivel.genshincraft.sound.GenshinSounds;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

public class ChonghuasLayeredFrost extends ElementalSkill {
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "skill/chonghuas_layered_frost");

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void start(ServerPlayer player, ItemStack stack) {
        // As with the butterfly skills, the entity enters play via attach() rather than
        // addFreshEntity.
        new ChonghuasLayeredFrostSword(player.level(), player).attach();
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), GenshinSounds.FOODUANG, SoundSource.PLAYERS, 1, 1);
    }

    @Override
    public float getCD() {
        return 15;
    }

    @Override
    public Element getElement() {
        return Element.fromType(Element.Type.Cryo, 2);
    }

    @Override
    public Component getName() {
        return Component.literal("[").withStyle(Style.EMPTY.withColor(new Cryo().getColor()))
                .append(Component.translatable("item.genshincraft.chonghuas_layered_frost"))
                .append("]");
    }
}
