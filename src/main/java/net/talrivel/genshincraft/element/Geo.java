/*
 * Geo is never kept as an aura, because its apply flag is false and its react() returns null. Its
 * effect comes from crystallize(), which Pyro and Hydro call when Geo hits their aura.
 */
package net.talrivel.genshincraft.element;

import java.util.List;

import net.talrivel.genshincraft.capability.ElementHandler;
import net.talrivel.genshincraft.data.GenshinAttachments;
import net.talrivel.genshincraft.entity.misc.Moondrift;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.IAttachmentHolder;

public final class Geo extends Element {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "element/s4");

    public Geo() {
        // applyNormal() therefore never stores Geo.
        apply = false;
    }

    @Override
    public ResourceLocation getTexture() {
        return texture;
    }

    @Override
    public Type getType() {
        return Type.Geo;
    }

    @Override
    public int getColor() {
        return 0xf2d258;
    }

    @Override
    public List<Type> reactionTypes() {
        // The auras incoming Geo checks, in priority order.
        return List.of(Type.Pyro, Type.Electro, Type.Cryo, Type.Hydro);
    }

    @Override
    public Reaction react(Element from, ElementDamageAble<?> owner, ElementSource source) {
        return null;
    }

    static Reaction crystallize(Element from, Element to, ElementDamageAble<?> owner, ElementSource source) {
        // from is the aura and to is the incoming Geo. A Hydro aura hit from a source whose
        // moonsign benediction attachment is true gives LunarCrystallize and returns early,
        // skipping the handler call below.
        if (from.getType() == Type.Hydro && source instanceof IAttachmentHolder holder && holder.getData(GenshinAttachments.MOONSIGN_BENEDICTION)) {
            handleWeak(from, to, owner, source, Reaction.LunarCrystallize);
            Moondrift.count(owner, source);
            return Reaction.LunarCrystallize;
        }
        handleWeak(from, to, owner, source, Reaction.Crystallize);
        // Only a source that is itself ElementDamageAble with a handler is told of the
        // crystallize.
        if (source instanceof ElementDamageAble<?> el) {
            var handler = ElementDamageAble.getElementHandler(el);
            if (handler != null) handler.crystallize();
        }
        return Reaction.Crystallize;
    }

    @Override
    Element copyInternal() {
        return new Geo();
    }
}
