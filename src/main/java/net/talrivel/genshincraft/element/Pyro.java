/*
 * Pyro aura reactions: react() handles each element that hits a Pyro aura and returns the reaction
 * for ElementContext to record. reactionTypes() gives the order in which incoming Pyro looks for
 * auras.
 */
package net.talrivel.genshincraft.element;

import java.util.List;

import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.minecraft.resources.ResourceLocation;

public final class Pyro extends Element {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "element/s5");

    @Override
    public ResourceLocation getTexture() {
        return texture;
    }

    @Override
    public Type getType() {
        return Type.Pyro;
    }

    @Override
    public int getColor() {
        return 0xfea76c;
    }

    @Override
    public int getDamageColor() {
        return 0xFF9C00;
    }

    @Override
    public Reaction react(Element from, ElementDamageAble<?> owner, ElementSource source) {
        return switch (from.getType()) {
            case Hydro -> {
                // Hydro hitting Pyro is the strong vaporize, unlike the weak one in Hydro.react.
                handleStrong(this, from, owner, source, Reaction.Vaporize);
                yield Reaction.Vaporize;
            }
            case Cryo -> {
                // Cryo hitting Pyro is the weak melt direction.
                handleWeak(this, from, owner, source, Reaction.MeltWeek);
                yield Reaction.MeltWeek;
            }
            case Electro -> {
                Electro.overloaded(this, from, owner, source);
                yield Reaction.Overload;
            }
            case Dendro -> {
                Dendro.burning(this, from, owner, source);
                yield Reaction.Burning;
            }
            case Anemo -> {
                Anemo.swirl(this, from, owner, source);
                yield Reaction.Swirl;
            }
            case Geo -> Geo.crystallize(this, from, owner, source);
            default -> null;
        };
    }

    @Override
    public List<Type> reactionTypes() {
        // Frozen is listed before Cryo, so incoming Pyro on a frozen target goes through
        // Frozen.react, which also consumes the Cryo aura.
        return List.of(Type.Electro, Type.Frozen, Type.Cryo, Type.Quicken, Type.Hydro, Type.Dendro, Type.Anemo, Type.Geo);
    }

    @Override
    Element copyInternal() {
        return new Pyro();
    }
}
