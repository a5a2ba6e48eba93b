/*
 * Skill base type whose final getEnergyCost fixes every subclass's energy cost at zero.
 */
package net.talrivel.genshincraft.skill;

public abstract non-sealed class ElementalSkill extends Talent {
    @Override
    public final int getEnergyCost() {
        return 0;
    }
}
