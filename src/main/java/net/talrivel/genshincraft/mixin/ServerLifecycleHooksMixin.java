/*
 * Appends this mod's biome modifiers to the list NeoForge passes to applyBiomeModifiers inside the
 * runModifiers lambda, using the RegistryAccess taken from the lambda's own arguments. The
 * existing modifiers stay first, followed by five more: a treasure chest modifier, slime spawns
 * and berry plants in the biome_inject tag, flowers and wolfhook in biomes with flower features,
 * and cuihua trees in biomes that already place certain vanilla trees. Each time the targeted call
 * runs, every registry lookup and biome filter is rebuilt, and each getHolderOrThrow or
 * registryOrThrow throws if its key is absent.
 */
package net.talrivel.genshincraft.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import java.util.List;
import java.util.stream.Stream;

import net.talrivel.genshincraft.entity.mob.slime.AnemoSlime;
import net.talrivel.genshincraft.entity.mob.slime.CryoSlime;
import net.talrivel.genshincraft.entity.mob.slime.DendroSlime;
import net.talrivel.genshincraft.entity.mob.slime.ElectroSlime;
import net.talrivel.genshincraft.entity.mob.slime.GeoSlime;
import net.talrivel.genshincraft.entity.mob.slime.HydroSlime;
import net.talrivel.genshincraft.entity.mob.slime.PyroSlime;
import net.talrivel.genshincraft.misc.CustomBiomeModifier;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.placement.VegetationPlacements;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.BiomeModifiers.AddFeaturesBiomeModifier;
import net.neoforged.neoforge.common.world.BiomeModifiers.AddSpawnsBiomeModifier;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(ServerLifecycleHooks.class)
public class ServerLifecycleHooksMixin {
	@ModifyArg(method = "lambda$runModifiers$4", at = @At(value = "INVOKE", target = "Lnet/neoforged/neoforge/common/world/ModifiableBiomeInfo;applyBiomeModifiers(Lnet/minecraft/core/Holder;Ljava/util/List;Lnet/minecraft/core/RegistryAccess;)Z"), index = 1)
	private static List<BiomeModifier> runModifiers(List<BiomeModifier> modifiers, @Local(argsOnly = true) RegistryAccess access) {
		// Stream.concat keeps the incoming modifiers ahead of the added ones; toList yields an
		// unmodifiable list.
		return Stream.concat(modifiers.stream(), Stream.<BiomeModifier>of(
				new CustomBiomeModifier(access.registryOrThrow(Registries.PLACED_FEATURE).getHolderOrThrow(ResourceKey.create(Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("genshincraft", "treasure_chest")))),
				new AddSpawnsBiomeModifier(
						access.registryOrThrow(Registries.BIOME).getOrCreateTag(TagKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("genshincraft", "biome_inject"))),
						List.of(
								new MobSpawnSettings.SpawnerData(AnemoSlime.getEntityType(), 2, 4, 8),
								new MobSpawnSettings.SpawnerData(HydroSlime.getEntityType(), 2, 4, 8),
								new MobSpawnSettings.SpawnerData(PyroSlime.getEntityType(), 2, 4, 8),
								new MobSpawnSettings.SpawnerData(ElectroSlime.getEntityType(), 2, 4, 8),
								new MobSpawnSettings.SpawnerData(CryoSlime.getEntityType(), 2, 4, 8),
								new MobSpawnSettings.SpawnerData(DendroSlime.getEntityType(), 2, 4, 8),
								new MobSpawnSettings.SpawnerData(GeoSlime.getEntityType(), 2, 4, 8)
						)
				),
				new AddFeaturesBiomeModifier(
						HolderSet.direct(access.registryOrThrow(Registries.BIOME).holders().filter(holder -> !holder.value().getGenerationSettings().getFlowerFeatures().isEmpty()).toList()),
						HolderSet.direct(
								access.registryOrThrow(Registries.PLACED_FEATURE).getHolderOrThrow(ResourceKey.create(Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("genshincraft", "flowers"))),
								access.registryOrThrow(Registries.PLACED_FEATURE).getHolderOrThrow(ResourceKey.create(Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("genshincraft", "wolfhook")))
						),
						GenerationStep.Decoration.VEGETAL_DECORATION),
				new AddFeaturesBiomeModifier(
						// biomes that generate any of these vanilla tree placements
						HolderSet.direct(access.registryOrThrow(Registries.BIOME).holders().filter(holder -> {
							// features() holds one holder set per generation step; every step is
							// searched, not only vegetation.
							var features = holder.value().getGenerationSettings().features();
							// The nine vanilla placements are looked up again for each biome
							// tested, and getDelegate gives the holders compared by equals below.
							var entries = Stream.of(
									VegetationPlacements.TREES_SAVANNA,
									VegetationPlacements.TREES_WINDSWEPT_SAVANNA,
									VegetationPlacements.TREES_WATER,
									VegetationPlacements.DARK_FOREST_VEGETATION,
									VegetationPlacements.TREES_SPARSE_JUNGLE,
									VegetationPlacements.TREES_JUNGLE,
									VegetationPlacements.TREES_PLAINS,
									VegetationPlacements.TREES_BIRCH_AND_OAK,
									VegetationPlacements.BAMBOO_VEGETATION
							).map(key -> access.registryOrThrow(Registries.PLACED_FEATURE).getHolderOrThrow(key).getDelegate()).toList();
							// Returns on the first match, e.g. a biome whose vegetation step has
							// TREES_PLAINS is chosen; a biome with none of the nine is not.
							for (var featuresHolder : features)
								for (var feature : featuresHolder)
									if (entries.contains(feature))
										return true;
							return false;
						}).toList()),
						HolderSet.direct(
								access.registryOrThrow(Registries.PLACED_FEATURE).getHolderOrThrow(ResourceKey.create(Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("genshincraft", "cuihua_tree"))),
								access.registryOrThrow(Registries.PLACED_FEATURE).getHolderOrThrow(ResourceKey.create(Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("genshincraft", "fancy_cuihua_tree")))
						),
						GenerationStep.Decoration.VEGETAL_DECORATION),
				new AddFeaturesBiomeModifier(
						access.registryOrThrow(Registries.BIOME).getOrCreateTag(TagKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("genshincraft", "biome_inject"))),
						HolderSet.direct(
								access.registryOrThrow(Registries.PLACED_FEATURE).getHolderOrThrow(ResourceKey.create(Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("genshincraft", "berry_plant"))),
								access.registryOrThrow(Registries.PLACED_FEATURE).getHolderOrThrow(ResourceKey.create(Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("genshincraft", "valberry_plant")))
						),
						GenerationStep.Decoration.VEGETAL_DECORATION)
		)).toList();
	}
}
