// Stand-in for Forge 47's LogicalSide.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER;
}
