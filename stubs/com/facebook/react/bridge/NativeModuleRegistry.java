// Stand-in for React Native's NativeModuleRegistry: the native modules of one React instance, by
// their JavaScript name. Since no JavaScript runs, invoke() plays the JS side of a call: it finds the
// @ReactMethod by name and argument count and converts the arguments the way the bridge would.
package com.facebook.react.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NativeModuleRegistry {

    private static final Object NO_MATCH = new Object();

    private final LinkedHashMap<String, NativeModule> mModules = new LinkedHashMap<String, NativeModule>();

    /**
     * Registers a module under getName(). A second module with the same name replaces the first
     * only if it says canOverrideExistingModule(); otherwise registration fails. As JavaScript
     * sees a method by name alone, two @ReactMethods of one name also fail registration.
     */
    public synchronized void add(NativeModule module) {
        String name = module.getName();
        Set<String> methodNames = new HashSet<String>();
        for (Method method : module.getClass().getMethods()) {
            if (method.isAnnotationPresent(ReactMethod.class) && !methodNames.add(method.getName())) {
                throw new IllegalArgumentException("Java Module " + name + " method name already registered: "
                        + method.getName());
            }
        }
        NativeModule existing = mModules.get(name);
        if (existing != null && !module.canOverrideExistingModule()) {
            throw new IllegalStateException("Native module " + module.getClass().getSimpleName()
                    + " tried to override " + existing.getClass().getSimpleName() + " for module name "
                    + name + ". If this was your intention, return true from canOverrideExistingModule()");
        }
        mModules.put(name, module);
    }

    public synchronized NativeModule getModule(String name) {
        return mModules.get(name);
    }

    public synchronized <T extends NativeModule> T getModule(Class<T> moduleClass) {
        for (NativeModule module : mModules.values()) {
            if (moduleClass.isInstance(module)) {
                return moduleClass.cast(module);
            }
        }
        return null;
    }

    public synchronized Collection<NativeModule> getModules() {
        return Collections.unmodifiableList(new ArrayList<NativeModule>(mModules.values()));
    }

    /**
     * Calls the @ReactMethod methodName of the module named moduleName with args, as a JavaScript
     * call would.
     * Arguments are converted to the declared parameter types: Numbers to int/long/float/double,
     * Maps and ReadableMaps to a fresh ReadableNativeMap, Lists/arrays to a ReadableNativeArray;
     * Callbacks and Promises pass through. When the method's last parameter is a Promise and args
     * leave it out, a new PromiseImpl is passed and returned; otherwise the method's own return
     * value is returned. Exceptions thrown by the method are rethrown unwrapped.
     */
    public Object invoke(String moduleName, String methodName, Object... args) {
        // React Native has no such method, since calls arrive from JavaScript over the bridge.
        // This stub matches the call and converts its arguments in Java instead.
        if (args == null) {
            args = new Object[0];
        }
        NativeModule module = getModule(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("No native module named " + moduleName);
        }
        List<Method> candidates = new ArrayList<Method>();
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)) {
                candidates.add(method);
            }
        }
        if (candidates.isEmpty()) {
            throw new IllegalArgumentException("Module " + moduleName + " has no @ReactMethod " + methodName);
        }
        for (Method method : candidates) {
            Class<?>[] types = method.getParameterTypes();
            PromiseImpl promise = null;
            int given = args.length;
            if (given == types.length - 1 && types.length > 0 && types[types.length - 1] == Promise.class) {
                promise = new PromiseImpl();
            } else if (given != types.length) {
                continue;
            }
            Object[] javaArgs = new Object[types.length];
            boolean fits = true;
            for (int i = 0; i < given; i++) {
                Object converted = convert(args[i], types[i]);
                if (converted == NO_MATCH) {
                    fits = false;
                    break;
                }
                javaArgs[i] = converted;
            }
            if (!fits) {
                continue;
            }
            if (promise != null) {
                javaArgs[types.length - 1] = promise;
            }
            Object result = call(module, method, javaArgs);
            return promise != null ? promise : result;
        }
        throw new IllegalArgumentException("No @ReactMethod " + moduleName + "." + methodName
                + " accepts arguments " + Arrays.toString(args));
    }

    private static Object call(NativeModule module, Method method, Object[] javaArgs) {
        try {
            return method.invoke(module, javaArgs);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? (Object) ((Number) value).intValue() : nullOrNoMatch(value, type);
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? (Object) ((Number) value).doubleValue() : nullOrNoMatch(value, type);
        }
        if (type == float.class || type == Float.class) {
            return value instanceof Number ? (Object) ((Number) value).floatValue() : nullOrNoMatch(value, type);
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? (Object) ((Number) value).longValue() : nullOrNoMatch(value, type);
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : nullOrNoMatch(value, type);
        }
        if (type == String.class) {
            return value == null || value instanceof String ? value : NO_MATCH;
        }
        if (type == ReadableMap.class || type == ReadableNativeMap.class) {
            if (value == null) {
                return null;
            }
            if (value instanceof ReadableNativeMap) {
                return Arguments.makeNativeMap(((ReadableNativeMap) value).toHashMap());
            }
            if (value instanceof Map) {
                return Arguments.makeNativeMap((Map<?, ?>) value);
            }
            return NO_MATCH;
        }
        if (type == ReadableArray.class || type == ReadableNativeArray.class) {
            if (value == null) {
                return null;
            }
            if (value instanceof ReadableNativeArray) {
                return Arguments.makeNativeArray(((ReadableNativeArray) value).toArrayList());
            }
            if (value instanceof List) {
                return Arguments.makeNativeArray((List<?>) value);
            }
            if (value instanceof Object[]) {
                return Arguments.makeNativeArray(Arrays.asList((Object[]) value));
            }
            return NO_MATCH;
        }
        if (value == null) {
            return type.isPrimitive() ? NO_MATCH : null;
        }
        return type.isInstance(value) ? value : NO_MATCH;
    }

    private static Object nullOrNoMatch(Object value, Class<?> type) {
        return value == null && !type.isPrimitive() ? null : NO_MATCH;
    }
}
