/*
 * ClickListener adapter that casts its argument to BridgeObject and returns ConverterUtils.toH of
 * it. INSTANCE is a shared instance.
 */
package function.adapters;

import app.bridge.BridgeObject;

import ui2.ClickListener;

class HConverter implements ClickListener {
    public final static HConverter INSTANCE= new HConverter();

    public HConverter() {}

    @Override
    public Object invoke(Object value) {
        return ConverterUtils.toH((BridgeObject) value);
    }
}
