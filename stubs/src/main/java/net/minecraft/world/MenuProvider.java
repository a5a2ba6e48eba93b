// Stand-in for Minecraft's net.minecraft.world.MenuProvider (with NeoForge's extra default).
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();

    default boolean shouldTriggerClientSideContainerClosingOnOpen() {
        return true;
    }
}
