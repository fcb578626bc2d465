// Stand-in for Forge 47's Dist: the physical side the stand-in loader runs as.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;
}
