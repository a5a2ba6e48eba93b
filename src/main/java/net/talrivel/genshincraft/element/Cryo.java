/*
 * Defines the Cryo aura and how it reacts when another element arrives. Hydro makes a Frozen
 * special, and Pyro gives Melt through handleStrong. Electro and Geo go to their own classes.
 * Anemo goes through swirl, which runs a stellar branch when the source carries the
 * STELLAR_JUBILEE attachment and otherwise falls back to Anemo.swirl. Each reaction fires
 * ReactionHandler before any quantities change. Where a handler exists, it is notified afterwards.
 */
package net.talrivel.genshincraft.element;

import java.util.List;

import net.talrivel.genshincraft.data.GenshinAttachments;
import net.talrivel.genshincraft.entity.misc.StellarVortex;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.misc.DamageTypes;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.misc.ReactionHandler;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.neoforged.neoforge.attachment.IAttachmentHolder;

public final class Cryo extends Element {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "element/s6");
    public static final ResourceLocation id = ResourceLocation.fromNamespaceAndPath("genshincraft", "cryo");
    /**
     * Both modifiers share the cryo id and scale the total attribute: -30% speed and -40% attack
     * speed.
     */
    public static final AttributeModifier speed = new AttributeModifier(id, -0.3, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    public static final AttributeModifier attackSpeed = new AttributeModifier(id, -0.4, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);

    @Override
    public ResourceLocation getTexture() {
        return texture;
    }

    @Override
    public Type getType() {
        return Type.Cryo;
    }

    @Override
    public int getColor() {
        return 0x7AE7E0;
    }

    static void frozen(Element cryo, Element hydro, ElementDamageAble<?> entity, ElementSource source) {
        ReactionHandler.fire(Reaction.Frozen, entity, source);
        // Frozen strength is the smaller of the two quantities, doubled. Cryo 2 with Hydro 1
        // leaves Cryo 1, Hydro 0 and Frozen 2; Cryo 1 with Hydro 2 leaves both at 0 and Frozen 2.
        float delta = Math.min(cryo.quantity, hydro.quantity);
        cryo.quantity = Math.max(0F, cryo.quantity - hydro.quantity);
        hydro.quantity = 0F;
        entity.getElementContext().with(s -> s.applySpecial(new Frozen(s, delta * 2f)));
        final var hd = ElementDamageAble.getElementHandler(entity);
        if (hd != null) hd.react(Reaction.Frozen);
    }

    @Override
    public List<Type> reactionTypes() {
        return List.of(Type.Electro, Type.Hydro, Type.Pyro, Type.Anemo, Type.Geo);
    }

    @Override
    public Reaction react(Element element, ElementDamageAble<?> entity, ElementSource sourceEntity) {
        // Any type not listed returns null, so callers must handle a missing reaction.
        return switch (element.getType()) {
            case Hydro -> {
                frozen(this, element, entity, sourceEntity);
                yield Reaction.Frozen;
            }
            case Anemo -> swirl(this, element, entity, sourceEntity);
            case Pyro -> {
                // Cryo is the first argument, so it loses twice the Pyro and the Pyro is zeroed.
                // Cryo 2 with Pyro 0.5 leaves Cryo 1.
                handleStrong(this, element, entity, sourceEntity, Reaction.Melt);
                yield Reaction.Melt;
            }
            case Electro -> Electro.superConduct(this, element, entity, sourceEntity);
            case Geo -> Geo.crystallize(this, element, entity, sourceEntity);
            default -> null;
        };
    }

    static Reaction swirl(Element cryo, Element anemo, ElementDamageAble<?> entity, ElementSource sourceEntity) {
        // The stellar branch requires a source that is an attachment holder with the
        // STELLAR_JUBILEE flag set; any other source takes the plain Swirl path.
        if (sourceEntity instanceof IAttachmentHolder holder && holder.getData(GenshinAttachments.STELLAR_JUBILEE)) {
            ReactionHandler.fire(Reaction.StellarSwirl, entity, sourceEntity);
            // Same exchange as Anemo.swirl, but nothing is spread to nearby entities.
            float v = Math.max(0F, anemo.quantity - cryo.quantity * 2f);
            float a = Math.max(0F, cryo.quantity - anemo.quantity / 2f);
            cryo.quantity = a;
            anemo.quantity = v;
            final var hd = ElementDamageAble.getElementHandler(entity);
            if (hd != null)
                hd.react(Reaction.StellarSwirl);
            final var c = Helper.getCoefficient(sourceEntity);
            // Damage scales with the source's coefficient through calcSpecial. The source is set
            // only when the trigger is an Entity, and knockback is turned off.
            final var r = Helper.calcSpecial(c, 1f, 0.45f, 0f, 0f, 0f, 0f, sourceEntity);
            entity.hurt(new ElementDamageSource(entity.damageSources().source(DamageTypes.StellarSwirl, sourceEntity instanceof Entity en ? en : null), new Anemo()).setKnockback(false).stellar(), r);
            // The source keeps one vortex. It is created at the target and stored only when none
            // is stored or the stored one was removed; either way, count is called on each stellar
            // swirl.
            StellarVortex vortex = holder.hasData(GenshinAttachments.STELLAR_VORTEX) ? holder.getData(GenshinAttachments.STELLAR_VORTEX) : null;
            if (vortex == null || vortex.isRemoved()) {
                vortex = new StellarVortex(entity.level(), sourceEntity);
                vortex.setPos(entity.position());
                entity.level().addFreshEntity(vortex);
                holder.setData(GenshinAttachments.STELLAR_VORTEX, vortex);
            }
            vortex.count();
            return Reaction.StellarSwirl;
        } else {
            Anemo.swirl(cryo, anemo, entity, sourceEntity);
            return Reaction.Swirl;
        }
    }

    @Override
    Element copyInternal() {
        return new Cryo();
    }
}
