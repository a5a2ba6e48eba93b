/*
 * Burst base type, non-sealed so any class may extend it; each burst supplies its own energy cost.
 */
package net.talrivel.genshincraft.skill;

public abstract non-sealed class ElementalBurst extends Talent {
}
