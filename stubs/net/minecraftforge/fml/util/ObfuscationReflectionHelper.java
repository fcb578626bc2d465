// Stand-in for Forge 47's ObfuscationReflectionHelper: only what awakenawakennomi calls.
package net.minecraftforge.fml.util;

public class ObfuscationReflectionHelper {
}
