/*
 * Adds seven elemental slimes and three hilichurl types to the map VillagerHostilesSensor builds
 * in its static initializer. The slimes get the value 8 and the hilichurls 20, the same float each
 * built-in entry carries.
 */
package net.talrivel.genshincraft.mixin.entity;

import com.google.common.collect.ImmutableMap;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.talrivel.genshincraft.entity.mob.hilichurl.Hilichurl;
import net.talrivel.genshincraft.entity.mob.hilichurl.HilichurlFighter;
import net.talrivel.genshincraft.entity.mob.hilichurl.HilichurlShooter;
import net.talrivel.genshincraft.entity.mob.slime.AnemoSlime;
import net.talrivel.genshincraft.entity.mob.slime.CryoSlime;
import net.talrivel.genshincraft.entity.mob.slime.DendroSlime;
import net.talrivel.genshincraft.entity.mob.slime.ElectroSlime;
import net.talrivel.genshincraft.entity.mob.slime.GeoSlime;
import net.talrivel.genshincraft.entity.mob.slime.HydroSlime;
import net.talrivel.genshincraft.entity.mob.slime.PyroSlime;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.sensing.VillagerHostilesSensor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(VillagerHostilesSensor.class)
public class VillagerHostilesSensorMixin {
    @SuppressWarnings({"unchecked", "rawtypes"})
    @WrapOperation(method = "<clinit>", at = @At(value = "INVOKE", target = "Lcom/google/common/collect/ImmutableMap$Builder;put(Ljava/lang/Object;Ljava/lang/Object;)Lcom/google/common/collect/ImmutableMap$Builder;", ordinal = 0))
    private static ImmutableMap.Builder<EntityType<?>, Float> put(ImmutableMap.Builder<EntityType<?>, Float> instance, Object k, Object v, Operation<ImmutableMap.Builder<?, ?>> original) {
        // The built-in entry goes in first, so the added types follow it in the map's insertion
        // order.
        original.call(instance, k, v);
        // Runs while the sensor class initializes, so each getEntityType must already return a
        // non-null type; the Guava builder rejects null keys with a NullPointerException.
        instance.put(AnemoSlime.getEntityType(), 8f);
        instance.put(GeoSlime.getEntityType(), 8f);
        instance.put(DendroSlime.getEntityType(), 8f);
        instance.put(PyroSlime.getEntityType(), 8f);
        instance.put(HydroSlime.getEntityType(), 8f);
        instance.put(ElectroSlime.getEntityType(), 8f);
        instance.put(CryoSlime.getEntityType(), 8f);
        instance.put(Hilichurl.getEntityType(), 20f);
        instance.put(HilichurlFighter.getEntityType(), 20f);
        instance.put(HilichurlShooter.getEntityType(), 20f);
        // Returning the same builder keeps the chain of put calls in the static initializer going.
        return instance;
    }
}
