// Stand-in for Forge 47's Event (eventbus 6): only what awakenawakennomi calls.
package net.minecraftforge.eventbus.api;

public class Event {

    public enum Result {
        DENY, DEFAULT, ALLOW
    }

    private boolean canceled;
    private Result result = Result.DEFAULT;

    public Event() {
    }

    /** True when the class (or a superclass) carries {@link Cancelable}; subclasses may override. */
    public boolean isCancelable() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass())
            if (c.isAnnotationPresent(Cancelable.class)) return true;
        return false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable())
            throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        canceled = cancel;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result value) {
        result = value;
    }
}
