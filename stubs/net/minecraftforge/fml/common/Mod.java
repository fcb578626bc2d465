// Stand-in for Forge 47's Mod: only what awakenawakennomi calls.
package net.minecraftforge.fml.common;

public class Mod {

    public @interface EventBusSubscriber {

        public static enum Bus {
            FORGE, MOD;
        }
    }
}
