/*
 * Extends the chat component codec with one more content type. FormattedContents.TYPE is appended
 * to the type array that createCodec stores in local slot 1, so components carrying that content
 * can be encoded and decoded.
 */
package net.talrivel.genshincraft.mixin;

import java.util.Arrays;
import java.util.stream.Stream;

import net.talrivel.genshincraft.network.FormattedContents;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.ComponentSerialization;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ComponentSerialization.class)
public class ComponentSerializationMixin {
	@ModifyVariable(method = "createCodec",
			at = @At(value = "STORE", ordinal = 0),
			index = 1)
	private static ComponentContents.Type<?>[] createCodec(ComponentContents.Type<?>[] original) {
		// A new array one element longer is built from the original.
		return Stream.concat(Arrays.stream(original),
				Stream.of(FormattedContents.TYPE)).toArray(ComponentContents.Type<?>[]::new);
	}
}
