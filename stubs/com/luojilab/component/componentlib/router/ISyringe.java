package com.luojilab.component.componentlib.router;

/**
 * Stand-in for DDComponent's injector type (not served by any registry), implemented by the
 * project's *$$Router$$Autowired classes.
 */
public interface ISyringe {
    void inject(Object target);
}
