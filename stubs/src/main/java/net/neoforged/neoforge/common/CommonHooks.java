// Stand-in for NeoForge's net.neoforged.neoforge.common.CommonHooks (hooks the game calls).
package net.neoforged.neoforge.common;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.function.Function;
import net.minecraft.network.chat.ChatDecorator;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.ServerChatEvent;

public final class CommonHooks {
    private CommonHooks() {
    }

    public static ChatDecorator getServerChatSubmittedDecorator() {
        Function<ServerChatEvent, Component> result = event -> event.isCanceled() ? null : event.getMessage();
        return (sender, message) -> {
            if (sender == null) return message;
            return result.apply(NeoForge.EVENT_BUS.post(new ServerChatEvent(sender, message)));
        };
    }

    /**
     * Posts no breathe or drown events, unlike NeoForge.
     */
    public static void onLivingBreathe(LivingEntity entity, int consumeAirAmount, int refillAirAmount) {
        int air = entity.getAirSupply();
        if (entity.isUnderWater()) {
            air -= consumeAirAmount;
            if (air <= -20) {
                air = 0;
                entity.hurt(entity.damageSources().drown(), 2.0F);
            }
        } else {
            air = Math.min(air + refillAirAmount, entity.getMaxAirSupply());
        }
        entity.setAirSupply(air);
    }

    /**
     * No jump event, unlike NeoForge.
     */
    public static void onLivingJump(LivingEntity entity) {
    }

    /**
     * Posts no damage event, unlike NeoForge.
     */
    public static float onLivingDamagePre(LivingEntity entity, DamageContainer container) {
        return container.getNewDamage();
    }

    /**
     * Runs no global loot modifiers, unlike NeoForge; just drops empty stacks.
     */
    public static ObjectArrayList<ItemStack> modifyLoot(ResourceLocation lootTableId, ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        generatedLoot.removeIf(ItemStack::isEmpty);
        return generatedLoot;
    }
}
