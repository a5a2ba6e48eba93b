/*
 * Grants Instructor bonuses through elemental mastery: two pieces add a flat 80, and four pieces
 * register a callback named instructor on the player's handler. When that callback fires with a
 * true flag and a living entity, the entity gets +120, which queued server work later removes.
 * remove4Piece unregisters the callback and clears that bonus from the player.
 */
package net.talrivel.genshincraft.item.artifact.set;

import java.util.List;

import net.talrivel.genshincraft.GenshinCraft;
import net.talrivel.genshincraft.attribute.GenshinAttributes;
import net.talrivel.genshincraft.item.artifact.ArtifactSet;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

public class Instructor extends ArtifactSet {
	private static final ResourceLocation attribute = ResourceLocation.fromNamespaceAndPath("genshincraft", "instructor");
	private static final ResourceLocation attribute4 = ResourceLocation.fromNamespaceAndPath("genshincraft", "instructor4");
	@Override
	public void apply2Piece(Player player) {
		player.getAttributes().getInstance(GenshinAttributes.ELEMENTAL_MASTERY)
				.addOrUpdateTransientModifier(new AttributeModifier(attribute, 80, AttributeModifier.Operation.ADD_VALUE));
	}
	@Override
	public void apply4Piece(Player player) {
		player.getHandler().register("instructor", (handler,flag) -> {
			// The bonus goes to whatever living entity the callback receives, which need not be
			// the wearer; any other input or a false flag does nothing.
			if (flag && handler instanceof LivingEntity entity) {
                entity.getAttributes().getInstance(GenshinAttributes.ELEMENTAL_MASTERY)
						.addOrUpdateTransientModifier(new AttributeModifier(attribute4, 120, AttributeModifier.Operation.ADD_VALUE));
                // The delay is 8 * 20 = 160, and the removal uses the same attribute4 id, so it
                // clears whatever +120 modifier is present when it runs.
                GenshinCraft.queueServerWork("instructor",8 * 20,() -> entity.getAttributes().getInstance(GenshinAttributes.ELEMENTAL_MASTERY).removeModifier(attribute4));
			}
		});
	}
	@Override
	public void remove2Piece(Player player) {
		player.getAttributes().getInstance(GenshinAttributes.ELEMENTAL_MASTERY).removeModifier(attribute);
	}
	@Override
	public void remove4Piece(Player player) {
		player.getHandler().remove("instructor");
		player.getAttributes().getInstance(GenshinAttributes.ELEMENTAL_MASTERY).removeModifier(attribute4);
	}
	@Override
	public void applyTooltips(List<Component> list) {
		list.add(Component.translatable("tooltip.artifact.effect.pb2").withStyle(ChatFormatting.BLUE).append(Component.translatable("tooltip.artifact.instructor.2").withStyle(ChatFormatting.GRAY)));
		list.add(Component.translatable("tooltip.artifact.effect.pb4").withStyle(ChatFormatting.BLUE).append(Component.translatable("tooltip.artifact.instructor.4").withStyle(ChatFormatting.GRAY)));
	}
}
