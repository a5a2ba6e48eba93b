/*
 * Defines the Electro aura, which reacts with Pyro, Hydro, Cryo, Dendro, Anemo and Geo. Overload
 * and Superconduct share the private handle, where both sides cancel by the same amount.
 * Superconduct switches to a stellar form that keeps one StarlightPrism per source, and Hydro
 * starts Electro-Charged or Lunar-Charged. Dendro, Anemo and Geo go to the static methods of those
 * classes. Before changing quantities, each path fires ReactionHandler.
 */
package net.talrivel.genshincraft.element;

import java.util.List;

import net.talrivel.genshincraft.data.GenshinAttachments;
import net.talrivel.genshincraft.entity.misc.StarlightPrism;
import net.talrivel.genshincraft.entity.misc.ThunderCloud;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.misc.ReactionHandler;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.attachment.IAttachmentHolder;

public final class Electro extends Element {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "element/s2");

    @Override
    public ResourceLocation getTexture() {
        return texture;
    }

    @Override
    public Type getType() {
        return Type.Electro;
    }

    @Override
    public int getColor() {
        return 0x9B66C4;
    }

    @Override
    public int getDamageColor() {
        return 0xC57FF2;
    }

    @Override
    public Reaction react(Element element, ElementDamageAble<?> entity, ElementSource sourceEntity) {
        return switch (element.getType()) {
            case Pyro -> {
                overloaded(this, element, entity, sourceEntity);
                yield Reaction.Overload;
            }
            // Unlike other pairings, the quantities are not touched here; Electro-Charged consumes
            // them over time in ElectroCharged.tick.
            case Hydro -> electrocharged(entity, sourceEntity);
            case Cryo -> superConduct(this, element, entity, sourceEntity);
            case Dendro -> {
                Dendro.quicken(this, element, entity, sourceEntity);
                yield Reaction.Quicken;
            }
            case Anemo -> {
                Anemo.swirl(this, element, entity, sourceEntity);
                yield Reaction.Swirl;
            }
            case Geo -> Geo.crystallize(this, element, entity, sourceEntity);
            default -> null;
        };
    }

    static void overloaded(Element electro, Element pyro, ElementDamageAble<?> entity, ElementSource sourceEntity) {
        handle(electro, pyro, entity, sourceEntity, Reaction.Overload);
        final var hd = ElementDamageAble.getElementHandler(entity);
        if (hd != null) hd.overloaded(sourceEntity);
    }

    static Reaction superConduct(Element electro, Element cryo, ElementDamageAble<?> entity, ElementSource sourceEntity) {
        // The source here must be a LivingEntity, while the other stellar and lunar checks accept
        // any attachment holder.
        if (sourceEntity instanceof LivingEntity livingEntity && livingEntity.getData(GenshinAttachments.STELLAR_JUBILEE)) {
            handle(electro, cryo, entity, sourceEntity, Reaction.StellarConduct);
            StarlightPrism prism = livingEntity.hasData(GenshinAttachments.STARLIGHT_PRISM) ? livingEntity.getData(GenshinAttachments.STARLIGHT_PRISM) : null;
            // The stored prism is reused unless it is missing, removed, or more than 8 blocks from
            // the target, where a squared distance of 64 equals 8. A still-live far prism is
            // discarded first, so a source never keeps two.
            if (prism == null || prism.isRemoved() || prism.distanceToSqr(entity.position()) > 64) {
                if (prism != null && !prism.isRemoved()) {
                    prism.discard();
                }
                prism = new StarlightPrism(entity.level(), livingEntity);
                prism.setPos(entity.position());
                entity.level().addFreshEntity(prism);
                livingEntity.setData(GenshinAttachments.STARLIGHT_PRISM, prism);
            }
            // flush runs on every stellar conduct, whether the prism was reused or newly created.
            prism.flush();
            final var hd = ElementDamageAble.getElementHandler(entity);
            if (hd != null) hd.react(Reaction.StellarConduct);
            return Reaction.StellarConduct;
        }
        handle(electro, cryo, entity, sourceEntity, Reaction.SuperConduct);
        final var hd = ElementDamageAble.getElementHandler(entity);
        if (hd != null) hd.superConduct(sourceEntity);
        return Reaction.SuperConduct;
    }

    static Reaction electrocharged(ElementDamageAble<?> entity, ElementSource sourceEntity) {
        // With no source, no reaction is fired and null is returned.
        if (sourceEntity == null) return null;
        if (sourceEntity instanceof IAttachmentHolder holder && holder.getData(GenshinAttachments.MOONSIGN_BENEDICTION)) {
            ReactionHandler.fire(Reaction.LunarCharged, entity, sourceEntity);
            // Lunar-Charged makes or refreshes a ThunderCloud instead of starting the per-tick
            // Electro-Charged cycle.
            ThunderCloud.createOrFlush(entity, sourceEntity);
            final var hd = ElementDamageAble.getElementHandler(entity);
            if (hd != null)
                hd.react(Reaction.LunarCharged);
            return Reaction.LunarCharged;
        } else {
            ReactionHandler.fire(Reaction.ElectroCharged, entity, sourceEntity);
            // This starts the ticking ElectroCharged on the target's context, which drains both
            // auras every 20 ticks.
            entity.getElementContext().electroCharged(sourceEntity);
            final var hd = ElementDamageAble.getElementHandler(entity);
            if (hd != null)
                hd.react(Reaction.ElectroCharged);
            return Reaction.ElectroCharged;
        }
    }

    private static void handle(Element electro, Element hydro, ElementDamageAble<?> entity, ElementSource sourceEntity, Reaction reaction) {
        ReactionHandler.fire(reaction, entity, sourceEntity);
        // Both sides lose the smaller amount. Electro 1 with Hydro 2 leaves Electro 0 and Hydro 1,
        // and equal amounts leave both at 0.
        float a = Math.max(0F, hydro.quantity - electro.quantity);
        float v = Math.max(0F, electro.quantity - hydro.quantity);
        electro.quantity = v;
        hydro.quantity = a;
    }

    @Override
    public List<Type> reactionTypes() {
        return List.of(Type.Pyro, Type.Frozen, Type.Cryo, Type.Hydro, Type.Quicken, Type.Dendro, Type.Anemo, Type.Geo);
    }

    @Override
    Element copyInternal() {
        return new Electro();
    }
}
