// Stand-in for Minecraft 1.20.1's Camera: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client;

public class Camera {
}
