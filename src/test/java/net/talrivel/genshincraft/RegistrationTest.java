/*
 * On a server started once for the class, the test checks that the built-in registries hold the
 * mod's own item, block, entity type, attribute and point-of-interest instances under their ids.
 * It also checks that content from the data folder is loaded: a damage type, two dimensions, the
 * valid portal entries, a recipe and an entity tag.
 */
package net.talrivel.genshincraft;

import host.Server;

import net.talrivel.genshincraft.attribute.GenshinAttributes;
import net.talrivel.genshincraft.block.GenshinBlocks;
import net.talrivel.genshincraft.data.PortalEntry;
import net.talrivel.genshincraft.entity.mob.boss.ElectroHypostasis;
import net.talrivel.genshincraft.item.MiscItems;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The started server holds the mod's registry entries and the data from its data/ folder.
 */
class RegistrationTest {
    private static Server server;

    @BeforeAll
    static void start() {
        server = Server.start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /**
     * Every id looked up here is in the genshincraft namespace.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("genshincraft", path);
    }

    @Test
    void registriesHoldTheModsEntries() {
        // assertSame is used instead of equality because the registry must hold the very instance
        // the mod's static field refers to.
        assertSame(MiscItems.quantum_pickaxe, BuiltInRegistries.ITEM.get(id("quantum_pickaxe")));
        assertSame(GenshinBlocks.plane_portal, BuiltInRegistries.BLOCK.get(id("plane_portal")));
        assertSame(ElectroHypostasis.getEntityType(), BuiltInRegistries.ENTITY_TYPE.get(id("electro_hypostasis")));
        assertTrue(DefaultAttributes.hasSupplier(ElectroHypostasis.getEntityType()));
        // The lookup uses the attribute holder's own key, so the test needs no separately written
        // id for the attribute.
        assertSame(GenshinAttributes.ELEMENTAL_MASTERY.value(), BuiltInRegistries.ATTRIBUTE.get(GenshinAttributes.ELEMENTAL_MASTERY.unwrapKey().orElseThrow().location()));
        // Only the presence of the portal's point-of-interest type is checked.
        assertNotNull(BuiltInRegistries.POINT_OF_INTEREST_TYPE.get(id("plane_portal")));
    }

    @Test
    void dataIsLoaded() {
        server.call(() -> {
            // Data-driven entries are read from the running server's registry access, not from the
            // built-in registries.
            var access = server.server().registryAccess();
            assertTrue(access.registryOrThrow(Registries.DAMAGE_TYPE).containsKey(id("down_attack")));
            assertTrue(server.server().levelKeys().contains(ResourceKey.create(Registries.DIMENSION, id("broken_world"))));
            assertTrue(server.server().levelKeys().contains(ResourceKey.create(Registries.DIMENSION, id("decay_land"))));
            // Exactly two valid entries are expected, and the broken world's entry is picked out
            // by its dimension id.
            var portals = PortalEntry.getValid(server.server());
            assertEquals(2, portals.size());
            var broken = portals.stream().filter(p -> p.dimension().location().equals(id("broken_world"))).findFirst().orElseThrow();
            // No "name" in the file: it falls back to the dimension's translation key.
            assertEquals("dimension.genshincraft.broken_world", ((net.minecraft.network.chat.contents.TranslatableContents) broken.name().getContents()).getKey());
            assertTrue(server.server().getRecipeManager().byKey(id("sweet_madame")).isPresent());
            var decayImmune = TagKey.create(Registries.ENTITY_TYPE, id("decay_immune"));
            // The boss entity type must belong to the decay_immune tag defined in the data folder.
            assertTrue(ElectroHypostasis.getEntityType().is(decayImmune));
            return null;
        });
    }
}
