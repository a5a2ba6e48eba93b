/*
 * Abstract no-op base for ElementHandler: fireDamage reports false and every reaction, tick and
 * clearCryo hook does nothing. getContext is not implemented, so a subclass must supply only that
 * to get a handler that ignores all elemental input.
 */
package net.talrivel.genshincraft.capability;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.minecraft.world.damagesource.DamageSource;

public abstract class EmptyElementHandler implements ElementHandler {
    @Override
    public boolean fireDamage(DamageSource source, float damage) {
        // False tells callers the damage was not applied.
        return false;
    }

    @Override
    public void swirl(ElementSource source, Element element) {
    }

    @Override
    public void burning(ElementSource source, int duration) {
    }

    @Override
    public void overloaded(ElementSource source) {
    }

    @Override
    public void superConduct(ElementSource source) {
    }

    @Override
    public void electroCharged(ElementSource source) {
    }

    @Override
    public void crystallize() {
    }

    @Override
    public void tick() {
    }

    @Override
    public void clearCryo() {
    }

    @Override
    public void react(Element.Reaction reaction) {
    }
}
