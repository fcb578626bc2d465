// Stand-in for Forge 47's EventBus (eventbus 6): a plain reflective bus used for MinecraftForge.EVENT_BUS and every mod bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.*;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Forge builds each mod bus with IModBusEvent as its marker type, so it refuses listeners for
 * other events there. This class serves both MinecraftForge.EVENT_BUS and every mod bus, and it
 * takes listeners for any Event type on either.
 */
public class EventBus implements IEventBus {

    /** One registered listener. type == null: a Consumer whose event type is learned from its own cast. */
    private static final class Listener {
        final Object owner;
        final Class<?> type;
        final EventPriority priority;
        final boolean receiveCanceled;
        final long order;
        final Method method;
        final Object instance;
        final Consumer<Event> consumer;
        final Set<Class<?>> rejected = Collections.newSetFromMap(new IdentityHashMap<>());

        Listener(Object owner, Class<?> type, EventPriority priority, boolean receiveCanceled, long order,
                 Method method, Object instance, Consumer<Event> consumer) {
            this.owner = owner;
            this.type = type;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.order = order;
            this.method = method;
            this.instance = instance;
            this.consumer = consumer;
        }
    }

    private final String name;
    private final List<Listener> listeners = new ArrayList<>();
    private final Set<Object> registeredTargets = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Map<Class<?>, Listener[]> cache = new HashMap<>();
    private long counter;

    public EventBus() {
        this("bus");
    }

    public EventBus(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "EventBus[" + name + "]";
    }

    @Override
    public synchronized void register(Object target) {
        if (target == null) throw new NullPointerException("target");
        if (registeredTargets.contains(target)) return; // Forge ignores a second registration of the same target
        List<Listener> found = new ArrayList<>();
        if (target instanceof Class<?> cls) {
            Method[] methods = cls.getDeclaredMethods();
            Arrays.sort(methods, Comparator.comparing(Method::getName).thenComparing(Method::toString));
            for (Method m : methods) {
                if (!m.isAnnotationPresent(SubscribeEvent.class)) continue;
                if (!Modifier.isStatic(m.getModifiers()))
                    throw new IllegalArgumentException("Expected @SubscribeEvent method " + m + " to be static because register() was called with a class type");
                found.add(listenerFor(target, m, null));
            }
        } else {
            Set<String> seen = new HashSet<>();
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                Method[] methods = c.getDeclaredMethods();
                Arrays.sort(methods, Comparator.comparing(Method::getName).thenComparing(Method::toString));
                for (Method m : methods) {
                    if (Modifier.isStatic(m.getModifiers()) || m.isBridge() || m.isSynthetic()) continue;
                    String sig = m.getName() + Arrays.toString(m.getParameterTypes());
                    if (!seen.add(sig)) continue; // overridden in a subclass already seen
                    if (!m.isAnnotationPresent(SubscribeEvent.class)) continue;
                    found.add(listenerFor(target, m, target));
                }
            }
        }
        registeredTargets.add(target);
        listeners.addAll(found);
        cache.clear();
    }

    private Listener listenerFor(Object owner, Method m, Object instance) {
        Class<?>[] params = m.getParameterTypes();
        if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
            throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but requires " + params.length
                    + " arguments; event handler methods must take exactly one argument that is a subtype of Event");
        SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
        m.setAccessible(true);
        return new Listener(owner, params[0], ann.priority(), ann.receiveCanceled(), counter++, m, instance, null);
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer) {
        // The event type of a lambda is erased: it is learned per event class from the lambda's own cast.
        listeners.add(new Listener(consumer, null, priority, receiveCancelled, counter++, null, null, (Consumer<Event>) consumer));
        cache.clear();
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        listeners.add(new Listener(consumer, eventType, priority, receiveCancelled, counter++, null, null, (Consumer<Event>) consumer));
        cache.clear();
    }

    @Override
    public synchronized void unregister(Object object) {
        if (object == null) return;
        registeredTargets.remove(object);
        if (listeners.removeIf(l -> l.owner == object)) cache.clear();
    }

    private synchronized Listener[] listenersFor(Class<?> eventClass) {
        Listener[] arr = cache.get(eventClass);
        if (arr == null) {
            List<Listener> match = new ArrayList<>();
            for (Listener l : listeners)
                if (l.type == null || l.type.isAssignableFrom(eventClass)) match.add(l);
            match.sort(Comparator.<Listener>comparingInt(l -> l.priority.ordinal()).thenComparingLong(l -> l.order));
            arr = match.toArray(new Listener[0]);
            cache.put(eventClass, arr);
        }
        return arr;
    }

    @Override
    public boolean post(Event event) {
        Class<?> eventClass = event.getClass();
        for (Listener l : listenersFor(eventClass)) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.method != null) {
                try {
                    l.method.invoke(l.instance, event);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException re) throw re;
                    if (cause instanceof Error er) throw er;
                    throw new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            } else if (l.type != null) {
                l.consumer.accept(event);
            } else {
                // Forge works out a lambda listener's event type once, when the listener is added.
                // Here a listener with no type is called with each new event class until it throws
                // a ClassCastException for that class; from then on this listener skips that
                // class.
                if (l.rejected.contains(eventClass)) continue;
                try {
                    l.consumer.accept(event);
                } catch (ClassCastException e) {
                    // thrown by the lambda's own parameter cast (its hidden frame is left out of the trace, so the
                    // top frame is this method): this listener does not take this event class
                    StackTraceElement[] st = e.getStackTrace();
                    String top = st.length > 0 ? st[0].getClassName() : "";
                    // A ClassCastException whose top frame is any other class came from inside the
                    // listener, so it is rethrown, as Forge would let it through. A failed cast
                    // whose top frame is this bus or the consumer's own class is taken as a type
                    // mismatch instead.
                    if (top.equals(EventBus.class.getName()) || top.equals(l.consumer.getClass().getName())) {
                        synchronized (this) { l.rejected.add(eventClass); }
                    } else {
                        throw e;
                    }
                }
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
