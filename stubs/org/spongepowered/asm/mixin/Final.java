// Stand-in for SpongePowered Mixin's Final: only what awakenawakennomi calls.
package org.spongepowered.asm.mixin;

public @interface Final {
}
