/*
 * Defines the Anemo aura, which reacts with Pyro, Electro, Hydro, Frozen and Cryo, always as
 * Swirl. Its react only reports Swirl. The quantity exchange is in the static swirl, which Electro
 * and Cryo call, and which passes a new element of the swirled type to the entity's handler.
 */
package net.talrivel.genshincraft.element;

import java.util.List;

import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.misc.ReactionHandler;
import net.minecraft.resources.ResourceLocation;

public final class Anemo extends Element {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "element/s3");

    public Anemo() {
        // Element sets apply to true by default; Anemo clears it, and copy carries the flag over.
        apply = false;
    }

    @Override
    public ResourceLocation getTexture() {
        return texture;
    }

    public Type getType() {
        return Type.Anemo;
    }

    @Override
    public int getColor() {
        return 0x73f9cc;
    }

    @Override
    public Reaction react(Element element, ElementDamageAble<?> entity, ElementSource sourceEntity) {
        return Reaction.Swirl;
    }

    @Override
    public List<Type> reactionTypes() {
        return List.of(Type.Pyro, Type.Electro, Type.Hydro, Type.Frozen, Type.Cryo);
    }

    static void swirl(Element element, Element anemo, ElementDamageAble<?> entity, ElementSource sourceEntity) {
        ReactionHandler.fire(Reaction.Swirl, entity, sourceEntity);
        // The spread amount uses the swirled quantity when it is below half the Anemo, otherwise
        // the Anemo quantity. Element 0.4 with Anemo 2 gives 0.4*1.25+0.95 = 1.45; both at 1 give
        // 2.2.
        float r = (element.quantity < anemo.quantity / 2 ? element.quantity : anemo.quantity) * 1.25f + 0.95F;
        // Anemo loses twice the element, and the element loses half the Anemo, each floored at
        // zero. Element 0.4 with Anemo 2 leaves Anemo 1.2 and element 0.
        float v = Math.max(0F, anemo.quantity - element.quantity * 2f);
        float a = Math.max(0F, element.quantity - anemo.quantity / 2f);
        element.quantity = a;
        anemo.quantity = v;
        final var hd = ElementDamageAble.getElementHandler(entity);
        // A swirled Frozen aura spreads the Cryo it holds.
        if (hd != null) hd.swirl(sourceEntity, fromType(element instanceof Frozen ? Type.Cryo : element.getType(), r));
    }

    @Override
    Element copyInternal() {
        return new Anemo();
    }
}
