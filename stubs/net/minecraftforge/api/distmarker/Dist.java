// Stand-in for Forge 47's Dist: only what awakenawakennomi calls.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT;
}
