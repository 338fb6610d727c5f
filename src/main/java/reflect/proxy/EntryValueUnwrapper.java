/*
 * ClickListener that casts its argument to Map.Entry and passes it to ProxyFactory.unwrapEntry. An
 * argument of any other type throws ClassCastException.
 */
package reflect.proxy;

import java.util.Map;

import ui2.ClickListener;

class EntryValueUnwrapper implements ClickListener {
        public final static EntryValueUnwrapper INSTANCE = new EntryValueUnwrapper();

        public EntryValueUnwrapper() {}

        @Override
        public Object invoke(Object value) {
            return ProxyFactory.unwrapEntry((Map.Entry) value);
        }
    }
