// Stand-in for SpongePowered Mixin's CallbackInfo: only what awakenawakennomi calls.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
}
