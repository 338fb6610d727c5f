/*
 * ClickListener adapter that casts its argument to BridgeObject and returns ConverterUtils.toJ of
 * it. INSTANCE is a shared instance.
 */
package function.adapters;

import app.bridge.BridgeObject;

import ui2.ClickListener;

class JConverter implements ClickListener {
    public final static JConverter INSTANCE= new JConverter();

    public JConverter() {}

    @Override
    public Object invoke(Object value) {
        return ConverterUtils.toJ((BridgeObject) value);
    }
}
