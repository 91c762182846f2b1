package com.velrezo.ivpusic.imagepicker;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Calls a method that the library keeps protected or private, e.g. uCrop's onImageLaidOut.
 */
public class ReflectUtils {
    /**
     * getDeclaredMethod sees only the class's own methods, so an inherited private or protected
     * method is found only on the class that declares it.
     */
    private static final String TAG = "ReflectUtils";

    /**
     * Looks the method up on className and, if it is not declared there, on its superclasses, then
     * calls it on target. Returns the method's result, or null when it cannot be found or fails.
     */
    public static Object invokeMethod(String className, String methodName, Object target,
                                      Class<?>[] parameterTypes, Object[] args) {
        try {
            for (Class<?> c = Class.forName(className); c != null; c = c.getSuperclass()) {
                try {
                    Method method = c.getDeclaredMethod(methodName, parameterTypes);
                    // Without this a private or protected method throws IllegalAccessException,
                    // and the caller gets null.
                    method.setAccessible(true);
                    return method.invoke(target, args);
                } catch (NoSuchMethodException e) {
                    // declared further up
                }
            }
            Log.w(TAG, "no method " + methodName + " in " + className);
        } catch (Exception e) {
            // A method that throws arrives here wrapped in InvocationTargetException, so null can
            // also mean the call failed inside, or the method is void.
            Log.w(TAG, "cannot call " + className + "." + methodName, e);
        }
        return null;
    }
}
