/*
 * Calls the REI and Jade plug-ins with plain registry objects and checks what they register; one
 * host server, started once and stopped after the last test, serves the world lookup. The REI test
 * checks five categories by identifier, each with exactly one workstation, and that crafting's
 * workstation is the crafting bench. The Jade test gathers the entity types the plugin hides
 * through a collecting method reference. It then queries the quantum pickaxe harvest handler at
 * two positions.
 */
package net.talrivel.genshincraft.linkage;

import host.Server;

import java.util.ArrayList;
import java.util.List;

import net.talrivel.genshincraft.block.GenshinBlocks;
import net.talrivel.genshincraft.entity.misc.MusketBullet;
import net.talrivel.genshincraft.item.MiscItems;
import net.talrivel.genshincraft.linkage.jade.JadePlugin;
import net.talrivel.genshincraft.linkage.rei.REIPlugin;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import me.shedaniel.rei.api.client.registry.category.CategoryRegistry;
import snownee.jade.addon.harvest.HarvestToolProvider;
import snownee.jade.api.IWailaClientRegistration;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The REI and Jade plug-ins register their categories, workstations, hidden targets and harvest
 * hint with the registries those mods hand them.
 */
class PluginLinkageTest {
    private static Server server;

    @BeforeAll
    static void start() {
        server = Server.start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    @Test
    void reiCategoriesHaveTheirWorkstations() {
        var registry = new CategoryRegistry();
        new REIPlugin().registerCategories(registry);
        for (var id : List.of(REIPlugin.CRAFTING, REIPlugin.WISH, REIPlugin.TRANSMUTE, REIPlugin.TROUNCE_BLOSSOM, REIPlugin.GUIDEBOOK_REF)) {
            assertEquals(id, registry.get(id).getCategoryIdentifier());
            // The category id is the failure message, so a failing run names the category at
            // fault.
            assertEquals(1, registry.getWorkstations(id).size(), id.toString());
        }
        assertEquals(GenshinBlocks.crafting_bench.asItem(), ((net.minecraft.world.item.ItemStack) registry.getWorkstations(REIPlugin.CRAFTING).getFirst().getValue()).getItem());
    }

    @Test
    void jadeHidesTheModsEffectsAndHintsTheQuantumPickaxe() {
        List<EntityType<?>> hidden = new ArrayList<>();
        // The method reference works as the registration only if the plugin's calls land on its
        // single abstract method, which here adds each hidden type to the list.
        new JadePlugin().registerClient((IWailaClientRegistration) hidden::add);
        assertTrue(hidden.contains(MusketBullet.getEntityType()));
        assertFalse(hidden.contains(EntityType.WARDEN));
        // The handler is looked up under the genshincraft:quantum_pickaxe key in Jade's shared
        // handler map.
        var handler = HarvestToolProvider.TOOL_HANDLERS.get(ResourceLocation.fromNamespaceAndPath("genshincraft", "quantum_pickaxe"));
        server.call(() -> {
            var level = server.player().serverLevel();
            var pos = new BlockPos(0, 0, 0);
            // For the block at the origin the handler suggests the quantum pickaxe.
            assertTrue(handler.test(level.getBlockState(pos), level, pos).is(MiscItems.quantum_pickaxe));
            level.setBlockAndUpdate(pos.above(9), GenshinBlocks.cuihua_planks.defaultBlockState());
            // For planks nine blocks up it returns an empty stack, meaning no hint.
            assertTrue(handler.test(level.getBlockState(pos.above(9)), level, pos.above(9)).isEmpty());
            return null;
        });
    }
}
