/*
 * Represents the quicken aura and decides how it reacts to an incoming element. Dendro or electro
 * hits fire spread or aggravate; if the opposite element is still present in the shared context,
 * Dendro.quicken runs on that pair and the context is told of the reaction, then the target's
 * element handler, if any, is notified. Pyro and hydro hits are handed to Dendro's burning and
 * bloom logic.
 */
package net.talrivel.genshincraft.element;

import java.util.List;

import net.talrivel.genshincraft.capability.ElementHandler;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.misc.ReactionHandler;
import net.minecraft.resources.ResourceLocation;

public final class Quicken extends Element {
	private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "element/quicken");
	private final ElementContext<?> context;
	Quicken(final ElementContext<?> context, final float quantity) {
		this.context = context;
		this.quantity = quantity;
		// Quantity 1 gives 1 / 11 / 20 ≈ 0.0045; quantity 2 gives 2 / 16 / 20 = 0.00625.
		delta = quantity / (6 + 5 * quantity) / 20;
	}

	Quicken(final ElementContext<?> context, final float quantity, final float delta) {
		this.context = context;
		this.quantity = quantity;
		this.delta = delta;
	}

	@Override
	public ResourceLocation getTexture() {
		return texture;
	}

	@Override
	public Type getType() {
		return Type.Quicken;
	}

	@Override
	public int getColor() {
		return 0x94CC12;
	}

	@Override
	public List<Type> reactionTypes() {
		return List.of();
	}

	@Override
	public Reaction react(final Element element, final ElementDamageAble<?> e, final ElementSource source) {
		switch (element.getType()) {
			case Dendro:
				ReactionHandler.fire(Reaction.Spread, e, source);
				// The result of context.get is dereferenced without a check, so it must return an
				// element for electro here and for dendro below.
				final Element electro = context.get(Type.Electro);
				if (electro.quantity > 0) {
					Dendro.quicken(electro, element, e, source);
					context.sendReact(Type.Electro, Type.Dendro);
				}
				final ElementHandler handler = ElementDamageAble.getElementHandler(e);
				if(handler != null) {
					handler.react(Reaction.Spread);
				}
				return Reaction.Spread;
			case Electro:
				ReactionHandler.fire(Reaction.Aggravate, e, source);
				final Element dendro = context.get(Type.Dendro);
				if (dendro.quantity > 0) {
					Dendro.quicken(dendro, element, e, source);
					context.sendReact(Type.Dendro, Type.Electro);
				}
				final ElementHandler handler2 = ElementDamageAble.getElementHandler(e);
				if(handler2 != null) {
					handler2.react(Reaction.Aggravate);
				}
				return Reaction.Aggravate;
			case Pyro:
				Dendro.burning(this, element, e, source);
				return Reaction.Burning;
			case Hydro:
				// Hydro costs half its own amount: quantity 1 hit by hydro 1 leaves 0.5, floored
				// at zero, and the hydro is used up.
				quantity = Math.max(0, quantity - element.quantity / 2);
				element.quantity = 0;
				return Dendro.bloom(e, source);
			default:
				return null;
		}
	}

	@Override
	Element copyInternal() {
		throw new IllegalCallerException("Cannot copy quicken");
	}
}
