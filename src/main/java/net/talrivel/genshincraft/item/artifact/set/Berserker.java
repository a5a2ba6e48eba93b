/*
 * Grants Berserker bonuses through critical-rate modifiers: two pieces add a flat 0.12, and four
 * pieces register a per-tick handler that adds 0.24 more only while health is below 70% of
 * maximum. The static players set links equipping and unequipping: apply4Piece adds the player,
 * remove4Piece takes it out, and the handler reports itself removed once its player is no longer
 * in the set.
 */
package net.talrivel.genshincraft.item.artifact.set;

import it.unimi.dsi.fastutil.objects.ObjectArraySet;

import java.util.List;
import java.util.Set;

import net.talrivel.genshincraft.attribute.GenshinAttributes;
import net.talrivel.genshincraft.interfaces.PlayerHandler;
import net.talrivel.genshincraft.item.artifact.ArtifactSet;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

public class Berserker extends ArtifactSet {
	private static final ResourceLocation attribute = ResourceLocation.fromNamespaceAndPath("genshincraft", "berserker");
	private static final ResourceLocation attribute4 = ResourceLocation.fromNamespaceAndPath("genshincraft", "berserker4");
	/**
	 * Static, so every Berserker instance and every handler share one membership set; entities
	 * that are already removed are pruned from it on unequip.
	 */
	private static final Set<Player> players = new ObjectArraySet<>();
	@Override
	public void apply2Piece(Player player) {
		player.getAttributes().getInstance(GenshinAttributes.CRITICAL_RATE)
				.addOrUpdateTransientModifier(new AttributeModifier(attribute, 0.12, AttributeModifier.Operation.ADD_VALUE));
	}
	@Override
	public void apply4Piece(Player player) {
		players.add(player);
		PlayerHandler handler = new PlayerHandler() {
			@Override
			public void onTick() {
				// extra crit rate only while health is below 70%
				AttributeInstance instance = player.getAttributes().getInstance(GenshinAttributes.CRITICAL_RATE);
				if (instance.hasModifier(attribute4)) {
					// Both branches use the same 70% threshold: with max health 20 the bonus is
					// dropped at health 14 and added at 13.9.
					if (player.getHealth() >= player.getMaxHealth() * 0.7F) {
						instance.removeModifier(attribute4);
					}
				} else if (player.getHealth() < player.getMaxHealth() * 0.7F) {
					instance.addOrUpdateTransientModifier(new AttributeModifier(attribute4, 0.24, AttributeModifier.Operation.ADD_VALUE));
				}
			}

			@Override
			public boolean removed() {
				return !players.contains(player);
			}
		};
		// Running one tick now applies the bonus at once if the player is already low, instead of
		// waiting for the next tick.
		handler.onTick();
		player.addHandler(handler);
	}
	@Override
	public void remove2Piece(Player player) {
		player.getAttributes().getInstance(GenshinAttributes.CRITICAL_RATE).removeModifier(attribute);
	}
	@Override
	public void remove4Piece(Player player) {
		players.remove(player);
		players.removeIf(Entity::isRemoved);
		// The modifier must be cleared here because onTick removes it only when health recovers,
		// and removed() turns true as soon as the player leaves the set.
		player.getAttributes().getInstance(GenshinAttributes.CRITICAL_RATE).removeModifier(attribute4);
	}
	@Override
	public void applyTooltips(List<Component> list) {
		list.add(Component.translatable("tooltip.artifact.effect.pb2").withStyle(ChatFormatting.BLUE).append(Component.translatable("tooltip.artifact.berserker.2").withStyle(ChatFormatting.GRAY)));
		list.add(Component.translatable("tooltip.artifact.effect.pb4").withStyle(ChatFormatting.BLUE).append(Component.translatable("tooltip.artifact.berserker.4").withStyle(ChatFormatting.GRAY)));
	}
}
