// Stand-in for playerAnimator's dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry (the animations in the client's player_animation/ resources, by namespace and name).
package dev.kosmx.playerAnim.minecraftApi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public final class PlayerAnimationRegistry {
    private static final Map<ResourceLocation, KeyframeAnimation> animations = new HashMap<>();

    public static KeyframeAnimation getAnimation(ResourceLocation id) {
        return animations.get(id);
    }

    /** Run on the client's resource reload: loads each player_animation/*.json under its namespace and its "name". */
    public static void resourceLoaderCallback(ResourceManager manager) {
        animations.clear();
        manager.listResources("player_animation", id -> id.getPath().endsWith(".json")).forEach((id, resource) -> {
            try (Reader reader = resource.openAsReader()) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                animations.put(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), json.get("name").getAsString()), new KeyframeAnimation(json.getAsJsonObject("emote")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
