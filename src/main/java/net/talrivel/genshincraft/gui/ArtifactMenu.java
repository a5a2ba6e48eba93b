/*
 * Sealed base for the three artifact menus; a menu stays valid for as long as the player is alive,
 * with no distance or block check.
 */
package net.talrivel.genshincraft.gui;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

import org.jetbrains.annotations.Nullable;

public abstract sealed class ArtifactMenu extends AbstractContainerMenu permits ArtifactInventoryMenu, CraftingBenchMenu, ExtraInventoryMenu {
    protected ArtifactMenu(@Nullable MenuType<?> type, int id) {
        super(type, id);
    }

    @Override
    public boolean stillValid(Player player) {
        return player.isAlive();
    }
}
