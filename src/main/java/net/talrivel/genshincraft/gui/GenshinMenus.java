/*
 * Registers each of the mod's menu types with GenshinCraft.MENUS by name. The registrations run
 * only when this class is first initialised. The suppliers read each Type field only when the
 * registry calls them.
 */
package net.talrivel.genshincraft.gui;

import net.talrivel.genshincraft.GenshinCraft;

public class GenshinMenus {
    static {
        GenshinCraft.MENUS.register("elemental_infusion_menu", () -> ElementalInfusionMenu.Type);
        GenshinCraft.MENUS.register("vision_menu", () -> VisionMenu.Type);
        GenshinCraft.MENUS.register("extra_inventory", () -> ExtraInventoryMenu.Type);
        GenshinCraft.MENUS.register("crafting_bench", () -> CraftingBenchMenu.Type);
        GenshinCraft.MENUS.register("primogems_anvil", () -> PrimogemsAnvilMenu.Type);
        GenshinCraft.MENUS.register("artifact_inventory", () -> ArtifactInventoryMenu.Type);
        GenshinCraft.MENUS.register("trinkets_inventory", () -> TrinketsInventoryMenu.Type);
        GenshinCraft.MENUS.register("create_plane_portal", () -> CreatePlanePortalMenu.Type);
    }
}
