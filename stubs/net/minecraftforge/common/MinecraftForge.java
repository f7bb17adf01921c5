// Stand-in for Forge's event buses.
package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.util.*;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    public static class EventBus {
        private final List<Consumer<Object>> listeners = new ArrayList<>();

        public void register(Object target) {
            for (Method method : (target instanceof Class<?> type ? type : target.getClass()).getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class)) {
                    listeners.add(event -> {
                        try {
                            // Handlers match by parameter type alone, with no generics, priorities
                            // or cancellation as in Forge.
                            if (method.getParameterTypes()[0].isInstance(event)) method.invoke(target, event);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    });
                }
            }
        }

        // A lambda's event type is erased: one that cannot take the event fails the cast.
        @SuppressWarnings("unchecked")
        public <T> void addListener(Consumer<T> listener) {
            listeners.add(event -> { try { listener.accept((T) event); } catch (ClassCastException notItsEvent) { } });
        }

        /**
         * Listeners run in plain registration order.
         */
        public void post(Object event) { listeners.forEach(listener -> listener.accept(event)); }
    }
}
