/*
 * Defines the Dendro aura and its reactions with Hydro, Pyro and Electro. Hydro leads to bloom,
 * which always spawns a DendroCore at the target and picks Lunar Bloom or Bloom from the source's
 * MOONSIGN_BENEDICTION attachment. Pyro starts burning, and Electro creates a Quicken special
 * through the static quicken, which Electro also calls. Each path fires ReactionHandler first and
 * then notifies the entity's element handler when there is one.
 */
package net.talrivel.genshincraft.element;

import java.util.List;

import net.talrivel.genshincraft.data.GenshinAttachments;
import net.talrivel.genshincraft.entity.misc.DendroCore;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.item.MiscItems;
import net.talrivel.genshincraft.misc.ReactionHandler;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.attachment.IAttachmentHolder;

public final class Dendro extends Element {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "element/s1");

    @Override
    public ResourceLocation getTexture() {
        return texture;
    }

    @Override
    public Type getType() {
        return Type.Dendro;
    }

    @Override
    public int getColor() {
        return 0x94cc12;
    }

    @Override
    public int getDamageColor() {
        return 0x01eb52;
    }

    @Override
    public List<Type> reactionTypes() {
        return List.of(Type.Hydro, Type.Pyro, Type.Quicken, Type.Electro);
    }

    @Override
    public Reaction react(Element element, ElementDamageAble<?> entity, ElementSource sourceEntity) {
        // Quicken appears in reactionTypes but has no case here, so it falls to default and
        // returns null.
        return switch (element.getType()) {
            case Hydro -> {
                // Dendro loses half the Hydro and the Hydro is cleared. Dendro 1 with Hydro 1
                // leaves Dendro 0.5.
                float b = Math.max(0F, this.quantity - element.quantity / 2f);
                this.quantity = b;
                element.quantity = 0f;
                yield bloom(entity, sourceEntity);
            }
            case Pyro -> {
                burning(this, element, entity, sourceEntity);
                yield Reaction.Burning;
            }
            case Electro -> {
                quicken(this, element, entity, sourceEntity);
                yield Reaction.Quicken;
            }
            default -> null;
        };
    }

    static void quicken(Element dendro, Element electro, ElementDamageAble<?> entity, ElementSource sourceEntity) {
        ReactionHandler.fire(Reaction.Quicken, entity, sourceEntity);
        // Quicken strength is the smaller quantity, not doubled as Frozen is. Dendro 2 with
        // Electro 1 leaves Dendro 1 and Quicken 1.
        float delta = Math.min(dendro.quantity, electro.quantity);
        dendro.quantity = Math.max(0F, dendro.quantity - electro.quantity);
        electro.quantity = 0f;
        entity.getElementContext().with(s -> s.applySpecial(new Quicken(s, delta)));
        final var hd = ElementDamageAble.getElementHandler(entity);
        if (hd != null)
            hd.react(Reaction.Quicken);
    }

    static void burning(Element dendro, Element pyro, ElementDamageAble<?> entity, ElementSource sourceEntity) {
        ReactionHandler.fire(Reaction.Burning, entity, sourceEntity);
        float delta = Math.min(dendro.quantity, pyro.quantity);
        // Both auras are fully used up, and the burn length grows with the smaller one. A minimum
        // of 1 gives 1*7.5*20 = 150, truncated to int for the handler.
        float x = delta * 7.5f * 20;
        pyro.quantity = 0f;
        dendro.quantity = 0f;
        final var handler = ElementDamageAble.getElementHandler(entity);
        if (handler != null) {
            handler.burning(sourceEntity, (int) x);
        }
    }

    static Reaction bloom(ElementDamageAble<?> entity, ElementSource sourceEntity) {
        var random = entity.level().random;
        var core = new DendroCore(entity.level());
        core.setOwner(sourceEntity);
        core.setPos(entity.position());
        // Each axis gets an independent Gaussian drift scaled to 0.1, so cores from the same spot
        // spread apart.
        core.setDeltaMovement(random.nextGaussian() * 0.1, random.nextGaussian() * 0.1, random.nextGaussian() * 0.1);
        // The core is positioned, owned and given motion before attach, so it starts with its
        // final state.
        core.attach();
        // Lunar Bloom needs a source that is an attachment holder with MOONSIGN_BENEDICTION set.
        // The core is spawned in both branches.
        if (sourceEntity instanceof IAttachmentHolder holder && holder.getData(GenshinAttachments.MOONSIGN_BENEDICTION)) {
            ReactionHandler.fire(Reaction.LunarBloom, entity, sourceEntity);
            // The drop lands at the source's position, not at the target's.
            Containers.dropItemStack(entity.level(), sourceEntity.position().x, sourceEntity.position().y, sourceEntity.position().z, new ItemStack(MiscItems.verdant_dew));
            final var hd = ElementDamageAble.getElementHandler(entity);
            if (hd != null)
                hd.react(Reaction.LunarBloom);
            return Reaction.LunarBloom;
        } else {
            ReactionHandler.fire(Reaction.Bloom, entity, sourceEntity);
            final var hd = ElementDamageAble.getElementHandler(entity);
            if (hd != null) hd.react(Reaction.Bloom);
            return Reaction.Bloom;
        }
    }

    @Override
    Element copyInternal() {
        return new Dendro();
    }
}
