// Stand-in for Minecraft's net.minecraft.server.level.ClientInformation (client settings reported to the server).
package net.minecraft.server.level;

public record ClientInformation(String language, int viewDistance, boolean chatColors, boolean textFilteringEnabled, boolean allowsListing) {
    public static ClientInformation createDefault() {
        return new ClientInformation("en_us", 2, true, false, false);
    }
}
