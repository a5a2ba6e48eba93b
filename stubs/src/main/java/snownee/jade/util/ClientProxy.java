// Stand-in for Jade's snownee.jade.util.ClientProxy (plain state).
package snownee.jade.util;

import net.minecraft.client.renderer.Rect2i;

public final class ClientProxy {
    private static Rect2i bossBarRect;

    public static Rect2i getBossBarRect() {
        return bossBarRect;
    }
}
