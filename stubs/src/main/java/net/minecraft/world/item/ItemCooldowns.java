// Stand-in for Minecraft's net.minecraft.world.item.ItemCooldowns (per-item tick windows).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) {
        return getCooldownPercent(item, 0.0F) > 0.0F;
    }

    public float getCooldownPercent(Item item, float partialTick) {
        int[] window = cooldowns.get(item);
        if (window == null) return 0.0F;
        float total = window[1] - window[0];
        float left = window[1] - (tickCount + partialTick);
        return Math.max(0.0F, Math.min(1.0F, left / total));
    }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(window -> window[1] <= tickCount);
    }

    /**
     * Unlike Minecraft, a zero or negative length clears the entry, and no start or end callbacks
     * run.
     */
    public void addCooldown(Item item, int ticks) {
        if (ticks <= 0) cooldowns.remove(item);
        else cooldowns.put(item, new int[]{tickCount, tickCount + ticks});
    }
}
