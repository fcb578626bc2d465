// Stand-in for SpongePowered Mixin's Inject: only what awakenawakennomi calls.
package org.spongepowered.asm.mixin.injection;

public @interface Inject {
}
