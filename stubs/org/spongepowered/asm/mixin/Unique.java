// Stand-in for SpongePowered Mixin's Unique: only what awakenawakennomi calls.
package org.spongepowered.asm.mixin;

public @interface Unique {
}
