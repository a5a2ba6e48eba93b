/*
 * Holds the API version string as a single public constant.
 */
package net.talrivel.genshincraft.api;

public class GenshinCraftApi {
    public static final String VERSION = "1.1";
}
