// Stand-in for NeoForge's net.neoforged.neoforge.server.ServerLifecycleHooks (current server; biome modifiers at start).
package net.neoforged.neoforge.server;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.jetbrains.annotations.Nullable;

public final class ServerLifecycleHooks {
    private static final Map<Biome, ModifiableBiomeInfo> BIOME_INFO = new IdentityHashMap<>();
    @Nullable
    private static MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    @Nullable
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /**
     * NeoForge also posts ServerAboutToStartEvent here and runs structure modifiers, but this stub
     * only stores the server and applies biome modifiers.
     */
    public static void handleServerAboutToStart(MinecraftServer server) {
        currentServer = server;
        runModifiers(server);
    }

    /**
     * NeoForge also posts ServerStoppedEvent here, but this stub only clears the current server.
     */
    public static void handleServerStopped(MinecraftServer server) {
        currentServer = null;
    }

    private static void runModifiers(MinecraftServer server) {
        RegistryAccess registries = server.registryAccess();
        List<BiomeModifier> modifiers = registries.registry(NeoForgeRegistries.Keys.BIOME_MODIFIERS).stream()
                .flatMap(registry -> registry.holders())
                .map(holder -> holder.value())
                .toList();
        registries.registry(Registries.BIOME).stream()
                .flatMap(registry -> registry.holders())
                .filter(biome -> biome.isBound())
                .forEach(biome -> getBiomeInfo(biome.value()).applyBiomeModifiers(biome, modifiers, registries));
    }

    public static ModifiableBiomeInfo getBiomeInfo(Biome biome) {
        return BIOME_INFO.computeIfAbsent(biome, b -> new ModifiableBiomeInfo(new ModifiableBiomeInfo.BiomeInfo(copyFeatures(b), Map.of())));
    }

    private static List<List<Holder<PlacedFeature>>> copyFeatures(Biome biome) {
        List<List<Holder<PlacedFeature>>> features = new ArrayList<>();
        for (HolderSet<PlacedFeature> step : biome.getGenerationSettings().features()) {
            List<Holder<PlacedFeature>> list = new ArrayList<>();
            step.forEach(list::add);
            features.add(list);
        }
        return features;
    }
}
