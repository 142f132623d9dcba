// Stand-in of Forge's event bus implementation for running the mod here.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private final List<Object> registered = new ArrayList<>();
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)
                    || Modifier.isStatic(method.getModifiers()) != isClass
                    || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                continue;
            }
            Class<?> eventType = method.getParameterTypes()[0];
            Object receiver = isClass ? null : target;
            listeners.add(event -> {
                if (eventType.isInstance(event)) {
                    invoke(method, receiver, event);
                }
            });
        }
        registered.add(target);
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException re ? re : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The listener's event type is hidden by the lambda, so every event is offered to it and the
     * ClassCastException thrown at the listener's own entry (the cast of its argument) means
     * "not my type".
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(event -> {
            try {
                ((Consumer<Event>) listener).accept(event);
            } catch (ClassCastException e) {
                StackTraceElement[] trace = e.getStackTrace();
                boolean atEntry = trace.length == 0
                        || trace[0].getClassName().equals(EventBus.class.getName())
                        || trace[0].getClassName().contains("$$Lambda");
                if (!atEntry) {
                    throw e;
                }
            }
        });
        registered.add(listener);
    }

    @Override
    public boolean post(Event event) {
        for (Consumer<Event> listener : new ArrayList<>(listeners)) {
            listener.accept(event);
        }
        return event.isCanceled();
    }

    /** What was registered on this bus, in order (classes, instances and listeners). */
    public List<Object> getRegistered() {
        return registered;
    }
}
