/*
 * Dispatches calls made on a proxy of the HTTP API interface: Object methods run on this handler,
 * default methods go to the default-method invoker, and other methods are loaded from the service
 * method cache and invoked.
 */
package app.net.api;

import com.talvavia.weparty.internalLib.net.http.api.HttpApi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import javax.annotation.Nullable;

public final class ApiInvocationHandler implements InvocationHandler {
    public final ServiceMethodCache serviceMethodCache;
    public final Class serviceInterface;
    public final DefaultMethodInvoker defaultHandler;
    public final Object[] emptyArgs;
    public ApiInvocationHandler(ServiceMethodCache serviceMethodCache) {
        this.serviceMethodCache = serviceMethodCache;
        serviceInterface = HttpApi.class;
        defaultHandler = DefaultMethodInvoker.instance;
        emptyArgs = new Object[0];
    }

    @Nullable
    @Override
    public Object invoke(Object proxy, Method method, @Nullable Object[] args) throws Throwable {
        // If the method is a method from Object then defer to normal invocation.
        if (method.getDeclaringClass() == Object.class) {
            // Lets equals, hashCode and toString on the proxy answer for the handler itself.
            return method.invoke(this, args);
        }
        if (args == null) {
            // Proxies pass null for no-argument calls; the shared empty array replaces it.
            args = emptyArgs;
        }
        return (defaultHandler.hasDefaultMethods && method.isDefault())
                ? defaultHandler.invokeDefaultMethod(method, serviceInterface, proxy, args)
                : serviceMethodCache.loadServiceMethod(method).invoke(args);
    }

}
