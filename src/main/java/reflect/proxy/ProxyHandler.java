/*
 * InvocationHandler that does no work itself. Every call on the proxy goes to
 * ProxyFactory.dispatch, together with the proxy type, method map, lazy encoder and decoder, and
 * interceptor list fixed at construction.
 */
package reflect.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

class ProxyHandler implements InvocationHandler {
    private final Class proxyType;
    private final Map methodMap;
    private final Lazy encoder;
    private final Lazy decoder;
    private final List interceptors;

    public ProxyHandler(Class proxyType, Map methodMap, Lazy encoder, Lazy decoder, List interceptors) {
        this.proxyType = proxyType;
        this.methodMap = methodMap;
        this.encoder = encoder;
        this.decoder = decoder;
        this.interceptors = interceptors;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // Whatever dispatch returns goes straight back to the proxy caller, so it has to fit the
        // called method's return type.
        return ProxyFactory.dispatch(proxyType, methodMap, encoder, decoder, interceptors,
                proxy,
                method, args);
    }
}
