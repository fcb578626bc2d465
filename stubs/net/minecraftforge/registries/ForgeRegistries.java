// Stand-in for Forge 47's ForgeRegistries: only what awakenawakennomi calls.
package net.minecraftforge.registries;

public class ForgeRegistries {
}
