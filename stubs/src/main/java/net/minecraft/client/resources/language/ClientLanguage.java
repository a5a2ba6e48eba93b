// Stand-in for Minecraft's net.minecraft.client.resources.language.ClientLanguage (client translations; guard target).
package net.minecraft.client.resources.language;

public class ClientLanguage {
}
