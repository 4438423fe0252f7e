package com.luojilab.component.componentlib.router;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DDComponent's service router (not served by any registry): modules register their
 * service implementations under a name and other modules look them up by it.
 */
public class Router {
    private static final Router INSTANCE = new Router();
    private final Map<String, Object> services = new HashMap<>();

    public static Router getInstance() {
        return INSTANCE;
    }

    public synchronized void addService(String serviceName, Object serviceImpl) {
        if (serviceName != null && serviceImpl != null) {
            services.put(serviceName, serviceImpl);
        }
    }

    public synchronized Object getService(String serviceName) {
        return serviceName == null ? null : services.get(serviceName);
    }

    public synchronized void removeService(String serviceName) {
        services.remove(serviceName);
    }
}
