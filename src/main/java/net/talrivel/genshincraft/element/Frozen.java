/*
 * A Frozen aura that consumes itself and the owner's Cryo aura when hit by Pyro, Electro or Anemo.
 * Its decay speeds up while it lasts. At zero it stays while delta winds back to its floor, then
 * is removed.
 */
package net.talrivel.genshincraft.element;

import java.util.List;

import net.talrivel.genshincraft.capability.ElementHandler;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.misc.ReactionHandler;
import net.minecraft.resources.ResourceLocation;

public final class Frozen extends Element {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "element/frozen");
    private final ElementContext<?> context;
    /**
     * Ensures only the first tick of the wind-down reports a change.
     */
    private boolean updated;

    Frozen(ElementContext<?> context, float amo) {
        quantity = amo;
        this.context = context;
        // 0.02 is the floor delta returns to before removal.
        delta = 0.02F;
    }

    Frozen(ElementContext<?> context, float amo, float delta) {
        this.context = context;
        quantity = amo;
        this.delta = delta;
    }

    @Override
    public ResourceLocation getTexture() {
        return texture;
    }

    @Override
    public Type getType() {
        return Type.Frozen;
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    public List<Type> reactionTypes() {
        // Empty, so Frozen arriving as an incoming element never reacts.
        return List.of();
    }

    @Override
    public Reaction react(Element from, ElementDamageAble<?> owner, ElementSource source) {
        return switch (from.getType()) {
            case Pyro -> {
                ReactionHandler.fire(Reaction.Melt, owner, source);

                var melt = context.get(Type.Cryo);

                // Example: Pyro 2, Cryo 1, Frozen 2 gives fo = 1.5 and fc = 0.5; Cryo drops to
                // max(0, 1 - 4) = 0, Frozen to max(0, 2 - 3) = 0, and Pyro keeps 0.5.
                var fo = Math.max(0, from.quantity - melt.quantity / 2);
                var fc = Math.max(0, fo - quantity / 2);

                melt.quantity = Math.max(0, melt.quantity - from.quantity * 2);
                quantity = Math.max(0, quantity - fo * 2);
                from.quantity = fc;
                var handler = ElementDamageAble.getElementHandler(owner);
                if (handler != null) handler.react(Reaction.Melt);
                yield Reaction.Melt;
            }
            case Electro -> {
                var superConduct = context.get(Type.Cryo);

                // Electro is traded 1:1 against Cryo only: Electro 1 on Cryo 0.4 leaves Electro
                // 0.6 and Cryo 0, with Frozen untouched.
                var fo = Math.max(0, from.quantity - superConduct.quantity);

                superConduct.quantity = Math.max(0, superConduct.quantity - from.quantity);
                from.quantity = fo;

                yield Electro.superConduct(this, from, owner, source);
            }
            case Anemo -> {
                var swirl = context.get(Type.Cryo);

                // Anemo 1 on Cryo 0.3 leaves Anemo max(0, 1 - 0.6) = 0.4 and Cryo max(0, 0.3 -
                // 0.5) = 0.
                var fo = Math.max(0, from.quantity - swirl.quantity * 2);

                swirl.quantity = Math.max(0, swirl.quantity - from.quantity / 2);
                from.quantity = fo;

                yield Cryo.swirl(this, from, owner, source);
            }
            default -> null;
        };
    }

    @Override
    public void apply(Element from) {
        // Replaces the quantity instead of adding, and restarts the wind-down reporting.
        quantity = from.quantity;
        updated = false;
    }

    @Override
    public boolean tick() {
        // A zero delta means this aura never decays or reports changes.
        if (delta == 0) return false;
        if (quantity > 0) {
            // Rises 0.00025 per tick, so going from 0.02 to the 0.22 cap takes 800 ticks.
            if (delta != 0.22F) delta = Math.min(delta + 0.00025F, 0.22F);
            quantity = Math.max(0, quantity - delta);
            return false;
        } else {
            // Falls 0.0005 per tick, so going from 0.22 back to 0.02 takes 400 ticks, and then the
            // aura is marked removed.
            if (delta != 0.02F) {
                delta = Math.max(delta - 0.0005F, 0.02F);
                var b = !updated;
                if (b) updated = true;
                return b;
            } else {
                removed = true;
                return true;
            }
        }
    }

    @Override
    Element copyInternal() {
        throw new IllegalCallerException("Cannot copy frozen");
    }
}
