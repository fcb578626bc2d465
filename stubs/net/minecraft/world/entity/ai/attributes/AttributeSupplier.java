// Stand-in for Minecraft 1.20.1's AttributeSupplier: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.ai.attributes;

public class AttributeSupplier {

    public static class Builder {
    }
}
