// Stand-in for Forge 47's ModLoadingContext: only what awakenawakennomi calls.
package net.minecraftforge.fml;

public class ModLoadingContext {
}
