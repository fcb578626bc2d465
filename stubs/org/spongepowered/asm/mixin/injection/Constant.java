// Stand-in for SpongePowered Mixin's Constant: only what awakenawakennomi calls.
package org.spongepowered.asm.mixin.injection;

public @interface Constant {
}
