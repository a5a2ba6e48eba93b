/*
 * Grants Brave Heart bonuses: two pieces add a 0.15 base-multiplied attack damage modifier, and
 * four pieces register a 0.3 damage modifier under the key brave_heart that applies only while its
 * predicate holds. Each remove method undoes its matching apply by the same id or key.
 */
package net.talrivel.genshincraft.item.artifact.set;

import java.util.List;

import net.talrivel.genshincraft.item.artifact.ArtifactSet;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class BraveHeart extends ArtifactSet {
	private static final ResourceLocation attribute = ResourceLocation.fromNamespaceAndPath("genshincraft", "brave_heart");
	private static final String damage = "brave_heart";
	@Override
	public void apply2Piece(Player player) {
		// ADD_MULTIPLIED_BASE scales the base value, so with base attack 10 this modifier adds
		// 1.5.
		player.getAttributes().getInstance(Attributes.ATTACK_DAMAGE)
				.addOrUpdateTransientModifier(new AttributeModifier(attribute, 0.15f, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
	}
	@Override
	public void apply4Piece(Player player) {
		// The predicate compares the second argument's health with half its maximum strictly: at
		// max 20, health 10 gets no bonus and 10.5 does.
		player.getDamageModifier().add(damage, 0.3f, AttributeModifier.Operation.ADD_MULTIPLIED_BASE,(s,t) -> t.getHealth() > t.getMaxHealth() / 2);
	}
	@Override
	public void remove2Piece(Player player) {
		player.getAttributes().getInstance(Attributes.ATTACK_DAMAGE).removeModifier(attribute);
	}
	@Override
	public void remove4Piece(Player player) {
		player.getDamageModifier().remove(damage);
	}
	@Override
	public void applyTooltips(List<Component> list) {
		list.add(Component.translatable("tooltip.artifact.effect.pb2").withStyle(ChatFormatting.BLUE).append(Component.translatable("tooltip.artifact.brave_heart.2").withStyle(ChatFormatting.GRAY)));
		list.add(Component.translatable("tooltip.artifact.effect.pb4").withStyle(ChatFormatting.BLUE).append(Component.translatable("tooltip.artifact.brave_heart.4").withStyle(ChatFormatting.GRAY)));
	}
}
