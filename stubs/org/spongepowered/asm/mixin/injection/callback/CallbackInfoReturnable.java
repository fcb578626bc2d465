// Stand-in for SpongePowered Mixin's CallbackInfoReturnable: only what awakenawakennomi calls.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<T> {
}
