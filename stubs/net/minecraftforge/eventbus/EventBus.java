// Stand-in for Forge's event bus: calls each @SubscribeEvent method and each added listener with the
// events of its type.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || method.getParameterCount() != 1) continue;
            Class<?> type = method.getParameterTypes()[0];
            listeners.add(event -> {
                if (!type.isInstance(event)) return;
                try {
                    method.invoke(target, event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    /** A listener's event type is erased, so an event of another type fails its cast on the way in and is skipped. */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(event -> {
            try {
                listener.accept((T) event);
            } catch (ClassCastException e) {
                if (!String.valueOf(e.getMessage()).startsWith("class " + event.getClass().getName() + " cannot be cast")) throw e;
            }
        });
    }

    @Override
    public boolean post(Event event) {
        for (Consumer<Event> listener : listeners) {
            listener.accept(event);
        }
        return false;
    }
}
