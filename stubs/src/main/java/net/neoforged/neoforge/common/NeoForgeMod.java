// Stand-in for NeoForge's net.neoforged.neoforge.common.NeoForgeMod (NeoForge's own registrations, e.g. vanilla fluid types).
package net.neoforged.neoforge.common;

import net.minecraft.core.Holder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class NeoForgeMod {
    private static final DeferredRegister<FluidType> VANILLA_FLUID_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, "minecraft");
    public static final Holder<FluidType> WATER_TYPE = VANILLA_FLUID_TYPES.register("water", () -> new FluidType("block.minecraft.water"));

    public NeoForgeMod(IEventBus modEventBus) {
        VANILLA_FLUID_TYPES.register(modEventBus);
    }
}
