// Stand-in for Icepick (com.frankiesardo:icepick): finds the generated <Class>$$Icepick injector of
// a target's class, or of its nearest superclass that has one, and lets it save or restore the
// target's @State fields.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Icepick {

    private static final Injector.Object<Object> NO_OP = new Injector.Object<>();
    private static final Map<Class<?>, Injector.Object<Object>> INJECTORS = new HashMap<>();

    private Icepick() {
    }

    public static void saveInstanceState(Object target, Bundle state) {
        getInjector(target.getClass()).save(target, state);
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        getInjector(target.getClass()).restore(target, state);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<Object> getInjector(Class<?> cls) {
        Injector.Object<Object> injector = INJECTORS.get(cls);
        if (injector != null) {
            return injector;
        }
        String name = cls.getName();
        if (cls.getSuperclass() == null || name.startsWith("android.") || name.startsWith("java.")) {
            injector = NO_OP;
        } else {
            try {
                Class<?> injectorClass = Class.forName(name + "$$Icepick", true, cls.getClassLoader());
                injector = (Injector.Object<Object>) injectorClass.newInstance();
            } catch (ClassNotFoundException e) {
                injector = getInjector(cls.getSuperclass());
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("Unable to create the injector " + name + "$$Icepick", e);
            }
        }
        INJECTORS.put(cls, injector);
        return injector;
    }
}
