/*
 * Holds a map and returns ProxyFactory.createMapProxy of it each time invoke runs.
 */
package reflect.proxy;

import java.util.Map;

import ui2.ClickAction;

class MapThunk implements ClickAction {


    private final Map map;

    public MapThunk(Map map) {
        this.map = map;
    }


    @Override
    public Object invoke() {
        return ProxyFactory.createMapProxy(map);
    }
}
