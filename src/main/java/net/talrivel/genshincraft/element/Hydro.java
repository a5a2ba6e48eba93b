/*
 * Hydro aura reactions: react() is keyed on the incoming element's type, while reactionTypes()
 * lists the auras incoming Hydro looks for, in priority order.
 */
package net.talrivel.genshincraft.element;

import java.util.List;

import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.minecraft.resources.ResourceLocation;

public final class Hydro extends Element {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "element/s7");

    @Override
    public ResourceLocation getTexture() {
        return texture;
    }

    @Override
    public Type getType() {
        return Type.Hydro;
    }

    @Override
    public int getColor() {
        return 0x169fcc;
    }

    @Override
    public int getDamageColor() {
        return 0x32BCF4;
    }

    @Override
    public Reaction react(Element from, ElementDamageAble<?> owner, ElementSource source) {
        return switch (from.getType()) {
            case Pyro -> {
                // Incoming Pyro on a Hydro aura is the weak direction; handleWeak does the
                // quantity trade.
                handleWeak(this, from, owner, source, Reaction.VaporizeWeek);
                yield Reaction.VaporizeWeek;
            }
            case Dendro -> {
                // Dendro is fully used up and Hydro loses twice its amount: Hydro 1 against Dendro
                // 0.3 leaves Hydro 0.4.
                quantity = Math.max(0, quantity - from.quantity * 2);
                from.quantity = 0;

                yield Dendro.bloom(owner, source);
            }
            case Cryo -> {
                Cryo.frozen(this, from, owner, source);
                yield Reaction.Frozen;
            }
            // Whatever electrocharged returns is passed on unchanged, null included.
            case Electro -> Electro.electrocharged(owner, source);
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
        // Pyro is checked first, so it wins when a target carries several of these auras.
        return List.of(Type.Pyro, Type.Cryo, Type.Quicken, Type.Dendro, Type.Electro, Type.Anemo, Type.Geo);
    }

    @Override
    Element copyInternal() {
        return new Hydro();
    }
}
