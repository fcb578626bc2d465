// Stand-in for Forge 47's ModList: only what awakenawakennomi calls.
package net.minecraftforge.fml;

public class ModList {
}
