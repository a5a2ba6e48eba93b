/*
 * Adds client-side item model properties for the quantum items by running extra registrations at
 * the end of ItemProperties' static initializer, after the vanilla ones. Each registered function
 * maps a stack, and optionally its holding entity, to a float that the item's model overrides can
 * match on. All seven quantum items share a "collapse" value read from the COLLAPSE component. The
 * quantum bow also gets vanilla-style pull and pulling values, plus a value describing the arrow
 * it would fire.
 */
package net.talrivel.genshincraft.mixin.client;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.item.MiscItems;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemProperties.class)
public abstract class ItemPropertiesMixin {
    /**
     * The body is empty because Mixin binds this shadow to ItemProperties' own private static
     * register, which stores the function under the item and key.
     */
    @Shadow
    private static void register(Item item, ResourceLocation location, ClampedItemPropertyFunction function) {
    }

    @Inject(method = "<clinit>", at = @At("RETURN"))
    private static void init(CallbackInfo info) {
        register(MiscItems.quantum_sword, ResourceLocation.fromNamespaceAndPath("genshincraft", "collapse"), (stack, level, entity, seed) -> {
            // A missing component counts as false, so a fresh stack reports 0.0 and a collapsed
            // one reports 1.0.
            return stack.getOrDefault(GenshinComponents.COLLAPSE, false) ? 1.0F : 0.0F;
        });
        register(MiscItems.quantum_pickaxe, ResourceLocation.fromNamespaceAndPath("genshincraft", "collapse"), (stack, level, entity, seed) -> {
            return stack.getOrDefault(GenshinComponents.COLLAPSE, false) ? 1.0F : 0.0F;
        });
        register(MiscItems.quantum_axe, ResourceLocation.fromNamespaceAndPath("genshincraft", "collapse"), (stack, level, entity, seed) -> {
            return stack.getOrDefault(GenshinComponents.COLLAPSE, false) ? 1.0F : 0.0F;
        });
        register(MiscItems.quantum_shovel, ResourceLocation.fromNamespaceAndPath("genshincraft", "collapse"), (stack, level, entity, seed) -> {
            return stack.getOrDefault(GenshinComponents.COLLAPSE, false) ? 1.0F : 0.0F;
        });
        register(MiscItems.quantum_hoe, ResourceLocation.fromNamespaceAndPath("genshincraft", "collapse"), (stack, level, entity, seed) -> {
            return stack.getOrDefault(GenshinComponents.COLLAPSE, false) ? 1.0F : 0.0F;
        });
        register(MiscItems.quantum_bow, ResourceLocation.fromNamespaceAndPath("genshincraft", "collapse"), (stack, level, entity, seed) -> {
            return stack.getOrDefault(GenshinComponents.COLLAPSE, false) ? 1.0F : 0.0F;
        });
        register(MiscItems.quantum_arrow, ResourceLocation.fromNamespaceAndPath("genshincraft", "collapse"), (stack, level, entity, seed) -> {
            return stack.getOrDefault(GenshinComponents.COLLAPSE, false) ? 1.0F : 0.0F;
        });
        register(MiscItems.quantum_bow, ResourceLocation.withDefaultNamespace("pull"), (stack, level, entity, seed) -> {
            if (entity == null) {
                return 0.0F;
            } else {
                // The value is elapsed use ticks (use duration minus remaining ticks) over 20, so
                // a stack used for 10 ticks gives 10 / 20 = 0.5; it is 0 when the entity is using
                // some other stack.
                return entity.getUseItem() != stack ? 0.0F : (float) (stack.getUseDuration(entity) - entity.getUseItemRemainingTicks()) / 20.0F;
            }
        });
        register(MiscItems.quantum_bow, ResourceLocation.withDefaultNamespace("pulling"), (stack, level, entity, seed) -> {
            // Gives 1.0 only while this exact stack instance is the one being used.
            return entity != null && entity.isUsingItem() && entity.getUseItem() == stack ? 1.0F : 0.0F;
        });
        register(MiscItems.quantum_bow, ResourceLocation.fromNamespaceAndPath("genshincraft", "quantum"), (stack, level, entity, seed) -> {
            if (entity == null) {
                return 0.0F;
            } else {
                // Looks up the ammunition the entity would fire from this bow.
                ItemStack itemstack = entity.getProjectile(stack);
                // A collapsed quantum arrow gives 1.0 and an uncollapsed one gives 0.5; any other
                // ammunition, or none, gives 0.
                if (itemstack.is(MiscItems.quantum_arrow))
                    return itemstack.getOrDefault(GenshinComponents.COLLAPSE, false) ? 1.0F : 0.5F;
                return 0;
            }
        });
    }
}
