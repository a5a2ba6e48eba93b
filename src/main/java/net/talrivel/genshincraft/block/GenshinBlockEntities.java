/*
 * Registers the mod's three block entity types directly in the built-in registry from a static
 * initializer, under the mod's namespace. Unlike deferred registration, Registry.register writes
 * immediately, so this class must be initialized while the registry still accepts entries.
 */
package net.talrivel.genshincraft.block;

import net.talrivel.genshincraft.GenshinCraft;
import net.talrivel.genshincraft.block.multi.ElementalForgeCoreEntity;
import net.talrivel.genshincraft.block.multi.MechanismPartEntity;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class GenshinBlockEntities {
    static {
        register("elemental_forge_core", ElementalForgeCoreEntity.Type);
        register("mechanism_part", MechanismPartEntity.Type);
        register("plane_portal", PlanePortalEntity.Type);
    }

    private static <T extends BlockEntity> void register(String name, BlockEntityType<T> type) {
        Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath(GenshinCraft.MOD_ID, name), type);
    }
}
