// Stand-in for Forge 47's ITeleporter: only what awakenawakennomi calls.
package net.minecraftforge.common.util;

public interface ITeleporter {
}
