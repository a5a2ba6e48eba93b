/*
 * Damage source for talent skills: every constructor uses the mod's skill damage type, with the
 * given entity as both direct and causing entity, and keeps the talent so the death message can
 * name it.
 */
package net.talrivel.genshincraft.element;

import net.talrivel.genshincraft.misc.DamageTypes;
import net.talrivel.genshincraft.skill.Talent;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

public final class SkillDamageSource extends ElementDamageSource {
	private final Talent skill;
	public SkillDamageSource(final Entity e, final Talent skill) {
		super((Holder) e.damageSources().damageTypes.getHolderOrThrow(DamageTypes.Skill),e, e, skill.getElement());
		this.skill = skill;
	}

	public SkillDamageSource(final Entity e, final Talent skill, final float register) {
		super((Holder) e.damageSources().damageTypes.getHolderOrThrow(DamageTypes.Skill), e, e, overwrite(skill.getElement(), register));
		this.skill = skill;
	}

	public SkillDamageSource(final Entity e, final Talent skill, final Element element) {
		super((Holder) e.damageSources().damageTypes.getHolderOrThrow(DamageTypes.Skill), e, e, element);
		this.skill = skill;
	}

	/**
	 * Sets quantity and recomputes delta on the element passed in, changing it in place rather
	 * than building a new one, so the override is done before the super call receives it.
	 */
	private static Element overwrite(final Element element, final float quantity) {
		element.quantity = quantity;
		element.delta = Element.getDelta(quantity);
		return element;
	}

	@Override
	public @NotNull Component getLocalizedDeathMessage(final @NotNull LivingEntity entity) {
		// Translation arguments are the victim's name, the attacker's name, then the skill name.
		return Component.translatable("death.genshincraft.skill", entity.getDisplayName(), this.getEntity().getDisplayName(), skill.getName());
	}
}
