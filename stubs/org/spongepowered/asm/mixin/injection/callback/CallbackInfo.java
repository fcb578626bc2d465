// Stand-in for SpongePowered Mixin's CallbackInfo: a cancellable callback handle (keeps its cancelled flag).
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public void cancel() {
        if (!cancellable) throw new IllegalStateException("Callback " + name + " is not cancellable");
        cancelled = true;
    }
}
