/*
 * Holds a class and a map so that each later no-argument invoke returns ProxyFactory.newProxy
 * built from those two.
 */
package reflect.proxy;

import java.util.Map;

import ui2.ClickAction;

class ClassMapThunk implements ClickAction {

    private final Class type;
    private final Map map;

    public ClassMapThunk(Class type, Map map) {
        this.type = type;
        this.map = map;
    }


    @Override
    public Object invoke() {
        return ProxyFactory.newProxy(type, map);
    }
}
