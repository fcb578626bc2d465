// Stand-in for Minecraft 1.20.1's EntityType: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {

    public static class Builder<T extends Entity> {
    }
}
