// Stand-in for SpongePowered Mixin's ModifyConstant: only what awakenawakennomi calls.
package org.spongepowered.asm.mixin.injection;

public @interface ModifyConstant {
}
