// Stand-in for Forge 47's DistExecutor: only what awakenawakennomi calls.
package net.minecraftforge.fml;

public class DistExecutor {
}
