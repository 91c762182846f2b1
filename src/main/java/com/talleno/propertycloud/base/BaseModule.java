package com.talleno.propertycloud.base;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the injection modules: keeps built instances by class through weak references, so a
 * provider reuses an instance while it is alive and builds a new one after it has been collected.
 */
public class BaseModule {
    /**
     * One entry per class: storing a second instance of the same class replaces the first.
     */
    private final Map<Class<?>, WeakReference<Object>> mInstances = new HashMap<>();

    protected synchronized <T> T getReferenceInstance(Class<T> cls) {
        WeakReference<Object> ref = mInstances.get(cls);
        // Null both when nothing was stored and when the instance has been collected; the caller
        // then builds a new one.
        return ref == null ? null : cls.cast(ref.get());
    }

    protected synchronized <T> void weakReferenceInstance(T instance, Class<T> cls) {
        mInstances.put(cls, new WeakReference<Object>(instance));
    }
}
