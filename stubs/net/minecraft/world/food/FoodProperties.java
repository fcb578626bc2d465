// Stand-in for Minecraft 1.20.1's FoodProperties: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.food;

public class FoodProperties {

    public static class Builder {
    }
}
