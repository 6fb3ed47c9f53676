/*
 * Handles calls on a java.lang.reflect proxy in one of two modes fixed by the constructor. The
 * three shared fields change meaning with the mode: key holds the target method name or the
 * service class, source holds the set of proxy method names or the Retrofit instance, and target
 * holds the receiving object or an empty argument array.
 */
package net.rallaro;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.commons.lang3.reflect.MethodUtils;

import retrofit2.Retrofit;

import sm.a_2;
import sm.i_2;
import sm.n_2;
import sm.y_2;

/**
 * Kind 0 forwards the listed proxy methods (all of them when the list is empty) to the named
 * method of the target object. Kind 1 dispatches calls on a Retrofit service interface.
 */
public final class DynamicProxyHandler implements InvocationHandler
{
    public final int kind;
    public final Serializable key;
    public final Object source;
    public final Object target;

    public DynamicProxyHandler(Retrofit retrofit, Class service) {
        this.kind = 1;
        this.source = retrofit;
        this.key = service;
        this.target = new Object[0];
    }

    public DynamicProxyHandler(Object target, String methodName, String[] methodNames) {
        this.kind = 0;
        this.target = target;
        this.key = methodName;
        this.source = new HashSet(Arrays.asList(methodNames));
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Object result;
        switch (this.kind) {
            case 0:
                String methodName = (String) this.key;
                HashSet methodNames = (HashSet) this.source;

                // With names {"onClick"} and method name "handle", a proxy call onClick(v) goes to
                // handle(v) when the target has an accessible handle with onClick's parameter
                // types, and otherwise to handle() with no arguments; any other proxy method
                // returns null.
                if (methodNames.isEmpty() || methodNames.contains(method.getName())) {
                    final Object target = this.target;
                    if (MethodUtils.getAccessibleMethod(target.getClass(), methodName, method.getParameterTypes()) != null) {
                        result = MethodUtils.invokeMethod(target, methodName, args);
                    } else {
                        // If the target has no matching no-argument method, NoSuchMethodException
                        // propagates, and the proxy wraps it in UndeclaredThrowableException
                        // unless the interface method declares it.
                        result = MethodUtils.invokeMethod(target, methodName);
                    }
                } else {
                    result = null;
                }

                return result;
            default:
                Class service = (Class) this.key;
                // equals, hashCode and toString run on this handler itself instead of going
                // through the service logic.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }

                // A no-argument call arrives with null args; the stored empty array takes their
                // place so the later code never receives null.
                Object[] callArgs = args == null ? (Object[]) this.target : args;
                a_2 platform = y_2.b;
                if (platform.c(method)) {
                    return platform.b(service, method, proxy, callArgs);
                } else {
                    i_2 serviceMethod = (i_2) ((Retrofit) this.source).a(service, method);
                    return serviceMethod.b(new n_2(serviceMethod.a, proxy, callArgs, serviceMethod.b, serviceMethod.c), callArgs);
                }
        }
    }
}
