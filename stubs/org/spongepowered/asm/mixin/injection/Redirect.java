// Stand-in for SpongePowered Mixin's Redirect: only what awakenawakennomi calls.
package org.spongepowered.asm.mixin.injection;

public @interface Redirect {
}
