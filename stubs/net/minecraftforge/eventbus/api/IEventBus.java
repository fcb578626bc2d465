// Stand-in for Forge 47's IEventBus (eventbus 6): only what awakenawakennomi and the stand-in loader call.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** An object (its instance @SubscribeEvent methods) or a Class (its static ones). */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer);

    void unregister(Object object);

    /** Fires the event to every matching listener; returns true when it ended cancelled. */
    boolean post(Event event);
}
