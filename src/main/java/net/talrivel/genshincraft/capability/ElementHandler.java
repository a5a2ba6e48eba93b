/*
 * Contract for per-entity elemental behaviour, exposed through the ELEMENT_ENTITY capability:
 * taking damage, running the transformative reactions (swirl, burning, overloaded, superconduct,
 * electro-charged, crystallize), a per-tick hook, clearing Cryo effects, announcing a reaction and
 * reading the entity's element context.
 */
package net.talrivel.genshincraft.capability;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementContext;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.minecraft.world.damagesource.DamageSource;

public interface ElementHandler {
    /**
     * Returns whether the damage took effect; the living implementation passes through the result
     * of hurt.
     */
    boolean fireDamage(DamageSource source, float damage);

    void swirl(ElementSource source, Element element);

    void burning(ElementSource source, int duration);

    void overloaded(ElementSource source);

    void superConduct(ElementSource source);

    void electroCharged(ElementSource source);

    void crystallize();

    void tick();

    void react(Element.Reaction reaction);

    void clearCryo();

    ElementContext<?> getContext();
}
