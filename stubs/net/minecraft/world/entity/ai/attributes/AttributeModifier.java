// Stand-in for Minecraft 1.20.1's AttributeModifier: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {

    public static enum Operation {
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL;
    }
}
