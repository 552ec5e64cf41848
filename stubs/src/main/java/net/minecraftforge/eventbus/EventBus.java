// Stand-in for Forge's EventBus implementation: listeners by event type (subclasses included), HIGHEST to LOWEST.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final String name;
    private final List<Listener> listeners = new ArrayList<>();

    public EventBus(String name) {
        this.name = name;
    }

    /** Only public methods subscribe, as in Forge: a non-public @SubscribeEvent method never fires. */
    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null || Modifier.isStatic(method.getModifiers()) != isClass) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + method + " must take one Event argument");
            }
            method.setAccessible(true);
            Object receiver = isClass ? null : target;
            add(new Listener(annotation.priority(), false, params[0], event -> invoke(method, receiver, event)));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // Forge reads the event type from the consumer's generic signature when it is added; this
        // stub passes null and leaves Listener.deliver to find it as events are posted.
        add(new Listener(EventPriority.NORMAL, false, null, (Consumer<Event>) consumer));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(new Listener(priority, receiveCanceled, eventType, (Consumer<Event>) consumer));
    }

    private void add(Listener listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(l -> l.priority)); // stable: registration order within a priority
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : new ArrayList<>(listeners)) {
            if (event.isCanceled() && !listener.receiveCanceled) {
                continue;
            }
            listener.deliver(event);
        }
        return event.isCanceled();
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException runtime) {
                throw runtime;
            }
            if (cause instanceof Error error) {
                throw error;
            }
            throw new IllegalStateException(cause);
        }
    }

    @Override
    public String toString() {
        return "EventBus[" + name + "]";
    }

    private static final class Listener {
        final EventPriority priority;
        final boolean receiveCanceled;
        /** Null for addListener(Consumer): the accepted types are learnt per posted event class. */
        final Class<?> eventType;
        final Consumer<Event> consumer;
        final Map<Class<?>, Boolean> learnt = new HashMap<>();

        Listener(EventPriority priority, boolean receiveCanceled, Class<?> eventType, Consumer<Event> consumer) {
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.eventType = eventType;
            this.consumer = consumer;
        }

        void deliver(Event event) {
            if (eventType != null) {
                if (eventType.isInstance(event)) {
                    consumer.accept(event);
                }
                return;
            }
            // The first post of each exact event class decides. A ClassCastException recognised as
            // the argument cast stores false, and later posts of that class skip this listener. A
            // normal return stores true, after which any ClassCastException is rethrown. So a
            // Consumer<LivingHurtEvent> fails once on a TickEvent and is then skipped for
            // TickEvent.
            Boolean accepts = learnt.get(event.getClass());
            if (accepts == Boolean.FALSE) {
                return;
            }
            try {
                consumer.accept(event);
                learnt.put(event.getClass(), true);
            } catch (ClassCastException e) {
                // The lambda casts its argument before running any listener code; a cast failing there
                // means the listener is for another event type.
                if (accepts == null && isArgumentCast(e)) {
                    learnt.put(event.getClass(), false);
                    return;
                }
                throw e;
            }
        }

        private boolean isArgumentCast(ClassCastException e) {
            StackTraceElement[] trace = e.getStackTrace();
            if (trace.length == 0) {
                return false;
            }
            String top = trace[0].getClassName();
            // Lambda classes are hidden frames, so the failing cast usually shows up as this very method.
            return top.equals(consumer.getClass().getName())
                    || (top.equals(Listener.class.getName()) && trace[0].getMethodName().equals("deliver"));
        }
    }
}
