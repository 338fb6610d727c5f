/*
 * ClickListener adapter that casts its argument to BridgeObject and returns ConverterUtils.toF of
 * it. INSTANCE is a shared instance.
 */
package function.adapters;

import app.bridge.BridgeObject;

import ui2.ClickListener;

class FConverter implements ClickListener {
    public final static FConverter INSTANCE = new FConverter();

    public FConverter() {}

    @Override
    public Object invoke(Object value) {
        return ConverterUtils.toF((BridgeObject) value);
    }
}
