// Stand-in for Forge 47's ModConfig: only what awakenawakennomi calls.
package net.minecraftforge.fml.config;

public class ModConfig {
}
