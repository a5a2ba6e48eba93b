// Stand-in for NeoForge's net.neoforged.neoforge.client.event.RegisterColorHandlersEvent.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import net.minecraft.client.color.block.BlockColor;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {
    public static class Block extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.level.block.Block, BlockColor> colors;

        public Block(Map<net.minecraft.world.level.block.Block, BlockColor> colors) {
            this.colors = colors;
        }

        public void register(BlockColor blockColor, net.minecraft.world.level.block.Block... blocks) {
            for (net.minecraft.world.level.block.Block block : blocks) colors.put(block, blockColor);
        }
    }
}
