// Stand-in for Minecraft 1.20.1's DefaultPlayerSkin: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.resources;

public class DefaultPlayerSkin {
}
