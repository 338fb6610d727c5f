package reflect.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

class ProxyHandler implements InvocationHandler {
    private final Class proxyType;
    private final Map methodMap;
    private final ma.i_2 encoder;
    private final ma.i_2 decoder;
    private final List interceptors;

    public ProxyHandler(Class proxyType, Map methodMap, ma.i_2 encoder, ma.i_2 decoder, List interceptors) {
        this.proxyType = proxyType;
        this.methodMap = methodMap;
        this.encoder = encoder;
        this.decoder = decoder;
        this.interceptors = interceptors;
    }

    /**
     * Every proxied call lands here, including equals, hashCode and toString. args is null for
     * methods without parameters. All stored state is passed on unchanged.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return ProxyFactory.dispatch(proxyType, methodMap, encoder, decoder, interceptors,
                proxy,
                method, args);
    }
}
