// Stand-in for Forge 47's MinecraftForge: only what awakenawakennomi calls.
package net.minecraftforge.common;

public class MinecraftForge {
}
