/*
 * Lets a composite render type build a replacement copy of itself. The copy keeps the same name,
 * vertex format, mode, buffer size and flags, but its composite state is swapped for the state's
 * own replacement via IReplaceAble.
 */
package net.talrivel.genshincraft.mixin.client;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.talrivel.genshincraft.interfaces.IReplaceAble;
import net.minecraft.client.renderer.RenderType;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(RenderType.CompositeRenderType.class)
public class CompositeRenderTypeMixin extends RenderType implements IReplaceAble {
	@Shadow @Final public CompositeState state;

	/**
	 * Exists only to satisfy the superclass constructor; the mixin class is not constructed
	 * through it.
	 */
	public CompositeRenderTypeMixin(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
		super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, null, null);
	}

	@Override
	public RenderType createReplace() {
		// Relies on the shadowed state also implementing IReplaceAble and returning a
		// CompositeState; the casts fail otherwise.
		return RenderType.create(name, format(), mode(), bufferSize(), affectsCrumbling(), sortOnUpload(), (CompositeState) ((IReplaceAble) (Object) state).createReplace());
	}
}
