// Stand-in for Forge 47's FMLJavaModLoadingContext: only what awakenawakennomi calls.
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
}
