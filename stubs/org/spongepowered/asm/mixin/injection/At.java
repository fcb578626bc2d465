// Stand-in for SpongePowered Mixin's At: only what awakenawakennomi calls.
package org.spongepowered.asm.mixin.injection;

public @interface At {

    public static enum Shift {
        AFTER;
    }
}
