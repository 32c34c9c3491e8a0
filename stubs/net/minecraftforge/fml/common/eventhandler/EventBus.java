// Stand-in for Forge's EventBus (Forge is not served here): register and post, as the mod and the
// launcher use them.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventBus {
    private final List<Map.Entry<Object, Method>> listeners = new ArrayList<Map.Entry<Object, Method>>();

    /** Records each public @SubscribeEvent method of the target that takes one event. */
    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterTypes().length == 1) {
                listeners.add(new SimpleEntry<Object, Method>(target, m));
            }
        }
    }

    /** Calls each recorded method whose parameter takes this event. */
    public void post(Object event) {
        for (Map.Entry<Object, Method> l : listeners) {
            // Called in registration order here; Forge orders listeners by priority.
            if (!l.getValue().getParameterTypes()[0].isInstance(event)) continue;
            try {
                l.getValue().invoke(l.getKey(), event);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
