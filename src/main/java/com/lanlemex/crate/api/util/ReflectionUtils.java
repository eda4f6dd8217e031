package com.lanlemex.crate.api.util;

import java.lang.reflect.Method;

public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * A public method (inherited too) or else one declared on the class, made accessible.
     */
    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method method;
        try {
            // getMethod finds public methods, inherited ones too. getDeclaredMethod then searches
            // this class only. A name missing from both throws NoSuchMethodException.
            method = clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            method = clazz.getDeclaredMethod(name, parameterTypes);
        }
        method.setAccessible(true);
        return method;
    }
}
