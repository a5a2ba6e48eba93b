// Stand-in for Jade's snownee.jade.addon.harvest.HarvestToolProvider (plain state: keeps what is registered).
package snownee.jade.addon.harvest;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class HarvestToolProvider {
    public static final Map<ResourceLocation, ToolHandler> TOOL_HANDLERS = new LinkedHashMap<>();

    public static void registerHandler(ToolHandler handler) {
        TOOL_HANDLERS.put(handler.getUid(), handler);
    }
}
