// Stand-in for Forge 47's IConfigSpec: what ModLoadingContext.registerConfig accepts.
package net.minecraftforge.fml.config;

/**
 * Empty here; Forge's declares the methods its config loader calls.
 */
public interface IConfigSpec<T extends IConfigSpec<T>> {
}
