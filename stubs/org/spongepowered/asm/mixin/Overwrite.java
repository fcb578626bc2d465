// Stand-in for SpongePowered Mixin's Overwrite: only what awakenawakennomi calls.
package org.spongepowered.asm.mixin;

public @interface Overwrite {
}
