// Stand-in for SpongePowered Mixin's Shadow: only what awakenawakennomi calls.
package org.spongepowered.asm.mixin;

public @interface Shadow {
}
