package com.luojilab.component.componentlib.service;

import com.luojilab.component.componentlib.router.ISyringe;

/**
 * Stand-in for DDComponent's autowiring service (not served by any registry): runs the
 * "<target class>$$Router$$Autowired" class of an object, which fills its fields from the extras.
 */
public interface AutowiredService {
    void autowire(Object instance);

    class Factory {
        private static final Factory INSTANCE = new Factory();

        public static Factory getInstance() {
            return INSTANCE;
        }

        public AutowiredService create() {
            return instance -> {
                for (Class<?> c = instance.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                    try {
                        Class<?> syringe = Class.forName(c.getName() + "$$Router$$Autowired", true, c.getClassLoader());
                        ((ISyringe) syringe.newInstance()).inject(instance);
                        return;
                    } catch (ClassNotFoundException e) {
                        // no injector for this class: try its superclass
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            };
        }
    }
}
