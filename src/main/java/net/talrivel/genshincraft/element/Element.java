/*
 * Base of the sealed element hierarchy. Each element holds a quantity that falls by delta on every
 * tick. apply merges a repeated application, and the static helpers build elements from a Type and
 * split quantities in reactions. Subclasses provide the type, colors, the reaction partners and
 * react. copy relies on copyInternal for a fresh instance and then copies the shared fields.
 */
package net.talrivel.genshincraft.element;

import java.util.List;

import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.misc.ReactionHandler;
import net.talrivel.genshincraft.network.packet.ElementsPacket;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public sealed abstract class Element permits Anemo, Cryo, Dendro, Electro, Frozen, Geo, Hydro, Pyro, Quicken {
    public float quantity = 0;
    public float delta = 0;
    /**
     * blink records that the 0.4 threshold has been reported, and removed marks a spent aura.
     */
    boolean blink, apply = true, removed;

    /**
     * A live aura keeps its own decay rate and rises only to a larger incoming quantity. An empty
     * one takes both quantity and delta. Either way, the blink state is reset.
     */
    public void apply(Element element) {
        if (this.quantity > 0f) {
            if (element.quantity > this.quantity) {
                this.quantity = element.quantity;
            }
        } else {
            this.quantity = element.quantity;
            this.delta = element.delta;
        }
        blink = false;
    }

    public void consume(float s) {
        this.quantity = Math.max(0F, quantity - s);
    }

    /**
     * Returns true when something changed for the caller: the first drop to 0.4 or below, or an
     * aura that was already empty at the start of the tick. The tick that reaches zero after
     * blinking returns false, and removal is flagged on the next one.
     */
    public boolean tick() {
        if (quantity > 0f) {
            quantity = Math.max(0F, this.quantity - this.delta);
            if (!blink && this.quantity <= 0.4f) {
                blink = true;
                return true;
            }
            return false;
        } else removed = true;
        return true;
    }

    public ElementsPacket.Sync.Data getSyncData() {
        // The ordinal is sent, and fromType(int...) indexes Type.values(), so reordering Type
        // changes what both sides decode.
        return new ElementsPacket.Sync.Data(getType().ordinal(), blink);
    }

    @OnlyIn(Dist.CLIENT)
    public abstract ResourceLocation getTexture();

    public abstract Type getType();

    public abstract int getColor();

    public int getDamageColor() {
        return getColor();
    }

    public abstract List<Type> reactionTypes();

    public abstract Reaction react(Element elemental, ElementDamageAble<?> entity, ElementSource sourceEntity);

    // Per-tick decay rate, larger applications decay faster
    public static float getDelta(float q) {
        if (q > 2) return 0.009411765F;
        else if (q > 1) return 0.006666667F;
        else return 0.0042105266F;
    }

    public static Element fromType(int id, float quantity, float delta) {
        return fromType(Type.values()[id], quantity, delta);
    }

    public static Element fromType(Type type, float quantity) {
        return fromType(type, quantity, getDelta(quantity));
    }

    /**
     * Only the seven base types are built here. Null, Frozen and Quicken throw, because the last
     * two need a context and are made through create.
     */
    public static Element fromType(Type type, float quantity, float delta) {
        Element hold = switch (type) {
            case Pyro -> new Pyro();
            case Hydro -> new Hydro();
            case Electro -> new Electro();
            case Cryo -> new Cryo();
            case Dendro -> new Dendro();
            case Anemo -> new Anemo();
            case Geo -> new Geo();
            default -> throw new IllegalArgumentException(type.toString());
        };
        hold.quantity = quantity;
        hold.delta = delta;
        return hold;
    }

    static Element create(ElementContext<?> c, Type type, float quantity, float delta) {
        return switch (type) {
            case Frozen -> new Frozen(c, quantity, delta);
            case Quicken -> new Quicken(c, quantity, delta);
            default -> fromType(type, quantity, delta);
        };
    }

    static void handleWeak(Element eleme1, Element eleme2, ElementDamageAble<?> entity, ElementSource sourceEntity, Reaction reaction) {
        ReactionHandler.fire(reaction, entity, sourceEntity);
        // The second element removes half its amount from the first and is cleared. First 2 with
        // second 1 leaves 1.5.
        float p = Math.max(0F, eleme1.quantity - eleme2.quantity / 2f);
        eleme1.quantity = p;
        eleme2.quantity = 0f;
        final var hd = ElementDamageAble.getElementHandler(entity);
        if (hd != null) hd.react(reaction);
    }

    static void handleStrong(Element eleme1, Element eleme2, ElementDamageAble<?> entity, ElementSource sourceEntity, Reaction reaction) {
        ReactionHandler.fire(reaction, entity, sourceEntity);
        // The second element removes twice its amount from the first. First 2 with second 1 leaves
        // 0.
        float p = Math.max(0F, eleme1.quantity - eleme2.quantity * 2f);
        eleme1.quantity = p;
        eleme2.quantity = 0f;
        final var hd = ElementDamageAble.getElementHandler(entity);
        if (hd != null) hd.react(reaction);
    }

    public enum Type {
        Null, Pyro, Hydro, Electro, Cryo, Dendro, Anemo, Geo, Frozen, Quicken
    }

    public enum Reaction {
        Overload, SuperConduct, Melt, MeltWeek, Vaporize, VaporizeWeek, Swirl, Crystallize, Bloom, Burgeon, Hyperbloom, Aggravate, Spread, Quicken, ElectroCharged, Frozen, Burning, LunarCharged, LunarBloom, LunarCrystallize, StellarConduct, StellarSwirl
    }

    abstract Element copyInternal();

    /**
     * blink and removed are not copied, so a copy starts with both false.
     */
    public final Element copy() {
        var el = copyInternal();
        el.quantity = quantity;
        el.delta = delta;
        el.apply = apply;
        return el;
    }
}
