/*
 * Holds the element auras on one owner, one per element type, and resolves each incoming element
 * against them. apply() lets the incoming element react with the first positive aura among its
 * reactionTypes(). If nothing reacted, or the reaction can coexist, it stores the remainder;
 * otherwise it tries a second reaction and records the reaction attack() then scales damage by.
 * tick() decays each aura, drops removed ones, advances electro-charged and the owner's handler,
 * and broadcasts a sync packet. Every mutation sets dirty, and only tick() clears it, so changes
 * go out at most once per tick.
 */
package net.talrivel.genshincraft.element;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.talrivel.genshincraft.capability.ElementHandler;
import net.talrivel.genshincraft.data.GenshinAttachments;
import net.talrivel.genshincraft.entity.misc.StarlightPrism;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.ElementsPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public final class ElementContext<T extends ElementDamageAble<T>> {
    /**
     * choose() prefers these over any other reaction when two reactions happen in one apply().
     */
    private static final Set<Element.Reaction> amplifying = Set.of(Element.Reaction.Melt, Element.Reaction.Vaporize, Element.Reaction.MeltWeek, Element.Reaction.VaporizeWeek);
    /**
     * After these reactions the incoming element is still stored alongside the aura it reacted
     * with.
     */
    private static final Set<Element.Reaction> coexistable = Set.of(Element.Reaction.ElectroCharged, Element.Reaction.Spread, Element.Reaction.Aggravate, Element.Reaction.LunarCharged);
    private final Map<Element.Type, Element> elements = new HashMap<>();
    private final T owner;
    private final ElectroCharged electroCharged = new ElectroCharged(this);
    /**
     * Result of the latest apply(), read by attack(); null when nothing reacted.
     */
    private Element.Reaction lastReaction;
    private boolean dirty;

    public ElementContext(T owner) {
        this.owner = owner;
    }

    /**
     * Unlike applyNormal(), this merges the element at full quantity and ignores its apply flag.
     */
    void applySpecial(Element element) {
        dirty = true;
        elements.compute(element.getType(), (t, v) -> {
            if (v == null) return element;
            v.apply(element);
            return v;
        });
    }

    /**
     * Only Entity owners send this; type ordinals go over the wire, so both sides need the same
     * Element.Type order.
     */
    void sendReact(Element.Type source, Element.Type target) {
        if (!(owner instanceof Entity entity)) return;
        var reaction = new ElementsPacket.Reaction();
        reaction.entity = entity.getId();
        reaction.source = source.ordinal();
        reaction.target = target.ordinal();
        Networking.createPacket(reaction).send(entity.level());
    }

    private void applyNormal(Element from) {
        dirty = true;
        // This mutates the caller's element before storing it: 1.0 incoming becomes a 0.8 aura,
        // and when no aura exists the same object becomes the stored one.
        from.quantity *= 0.8F;
        elements.compute(from.getType(), (t, v) -> {
            // Returning null from compute leaves the map without this type, so non-applying
            // elements never create an aura.
            if (v == null) return from.apply ? from : null;
            if (from.apply) v.apply(from);
            return v;
        });
    }

    private Element.Reaction react(Element from, ElementSource source) {
        // The first listed type with a positive aura decides the outcome, even when its react()
        // returns null, so list order is priority.
        for (Element.Type type : from.reactionTypes()) {
            var v = elements.get(type);
            if (v != null && v.quantity > 0) {
                var reaction = v.react(from, owner, source);
                if (reaction != null) sendReact(v.getType(), from.getType());
                return reaction;
            }
        }
        return null;
    }

    /**
     * a is the first reaction and b the second: Melt then Superconduct gives Melt, while Overload
     * then Crystallize gives Crystallize.
     */
    private static Element.Reaction choose(Element.Reaction a, Element.Reaction b) {
        if (a == null) return b;
        if (b == null) return a;
        if (amplifying.contains(a)) return a;
        return b;
    }

    public void apply(Element from) {
        apply(from, null);
    }

    public void apply(Element from, ElementSource source) {
        // Runs before any reaction, whether or not one happens.
        stellarConduct(from.getType(), source);
        lastReaction = null;
        dirty = true;
        var reaction = react(from, source);
        // In the storing branch check stays equal to reaction, so the later second apply is
        // skipped.
        var check = reaction;
        if (from.quantity > 0) {
            if (reaction == null || coexistable.contains(reaction)) {
                applyNormal(from);
                // From here on, from refers to the stored aura, not the caller's object.
                from = elements.get(from.getType());
            } else {
                // A non-coexisting reaction left quantity over, so it may react again with the
                // next aura in priority order.
                check = react(from, source);
            }
        }
        lastReaction = choose(reaction, check);
        // This is skipped after the storing branch, where check is the same as reaction.
        if (check != reaction && check != null && coexistable.contains(check) && from.quantity > 0)
            applyNormal(from);
    }

    /**
     * Overwrites quantity and delta outright and clears blink, creating the aura if missing.
     */
    public void set(Element.Type type, float amo, float delta) {
        dirty = true;
        elements.compute(type, (t, v) -> {
            if (v == null) return Element.create(this, type, amo, delta);
            v.quantity = amo;
            v.delta = delta;
            v.blink = false;
            return v;
        });
    }

    public float attack(Element from, float damage, ElementSource source) {
        apply(from, source);
        // case null is listed, so a null lastReaction returns the raw damage instead of throwing.
        return switch (lastReaction) {
            // Strong amplifying reactions pass multiplier 2 and weak ones 1.5; additive ones pass
            // 1.15 or 1.25 with the source's coefficient.
            case Melt -> Helper.calcAmplifying(damage, 2, 0, source);
            case Vaporize -> Helper.calcAmplifying(damage, 2, 0, source);
            case MeltWeek -> Helper.calcAmplifying(damage, 1.5F, 0, source);
            case VaporizeWeek -> Helper.calcAmplifying(damage, 1.5F, 0, source);
            case Aggravate -> Helper.calcAdditive(damage, Helper.getCoefficient(source), 1.15F, 0, source);
            case Spread -> Helper.calcAdditive(damage, Helper.getCoefficient(source), 1.25F, 0, source);
            case null, default -> damage;
        };
    }

    public void tick() {
        var itr = elements.values().iterator();
        var elementHandler = ElementDamageAble.getElementHandler(owner);
        while (itr.hasNext()) {
            var next = itr.next();
            // An element is marked dirty only when its tick() reports a change, and only a changed
            // element is checked for removal.
            if (!next.tick()) continue;
            dirty = true;
            if (!next.removed) continue;
            // Removing a Cryo aura also clears the handler's cryo state.
            if (next instanceof Cryo && elementHandler != null) elementHandler.clearCryo();
            itr.remove();
        }
        electroCharged.tick(elementHandler);
        if (elementHandler != null) elementHandler.tick();
        if (dirty) {
            dirty = false;
            // Non-entity owners still reset dirty but never send a packet.
            if (!(owner instanceof Entity entity)) return;
            Networking.createPacket(new ElementsPacket.Sync(entity.getId(), getSyncData())).send(owner.level());
        }
    }

    public boolean has(Element.Type type) {
        // An absent type and a zero-quantity aura both count as not present.
        return elements.containsKey(type) && elements.get(type).quantity > 0;
    }

    public Element get(Element.Type type) {
        // The default is built on every call, even when the type is present, and is never stored,
        // so writes to it are lost.
        return elements.getOrDefault(type, Element.create(this, type, 0, 0));
    }

    @Nullable
    public Element getOptional(Element.Type type) {
        return elements.get(type);
    }

    /**
     * Starts at Null and replaces the current pick whenever Helper.compareElement(candidate,
     * current) is true.
     */
    public Element.Type getPrimary() {
        Element.Type primary = Element.Type.Null;
        for (var v : elements.values()) {
            if (!Helper.compareElement(v.getType(), primary)) continue;
            primary = v.getType();
        }
        return primary;
    }

    private void stellarConduct(Element.Type type, ElementSource source) {
        // Only Electro or Cryo from a living source carrying a starlight prism attachment adds a
        // layer, and only if that prism isn't removed.
        if (type != Element.Type.Electro && type != Element.Type.Cryo || !(source instanceof LivingEntity living) || !living.hasData(GenshinAttachments.STARLIGHT_PRISM))
            return;
        var data = living.getData(GenshinAttachments.STARLIGHT_PRISM);
        if (data.isRemoved()) return;
        data.layer();
    }

    void electroCharged(ElementSource source) {
        electroCharged.start(source);
    }

    public List<ElementsPacket.Sync.Data> getSyncData() {
        // Zero-quantity auras, such as a Frozen aura winding down, are left out of the sync.
        return elements.values().stream().filter(v -> v.quantity > 0).map(Element::getSyncData).toList();
    }

    public void with(Consumer<ElementContext<T>> consumer) {
        consumer.accept(this);
    }
}
