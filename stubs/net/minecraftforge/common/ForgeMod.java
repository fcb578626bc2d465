// Stand-in for Forge 47's ForgeMod: only what awakenawakennomi calls.
package net.minecraftforge.common;

public class ForgeMod {
}
