// Stand-in for SpongePowered Mixin's ModifyArg: only what awakenawakennomi calls.
package org.spongepowered.asm.mixin.injection;

public @interface ModifyArg {
}
