// Stand-in for SpongePowered Mixin's Mixin: only what awakenawakennomi calls.
package org.spongepowered.asm.mixin;

public @interface Mixin {
}
