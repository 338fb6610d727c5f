/*
 * ClickListener that casts its argument to ProtoValue and returns HomeState.unwrap of it. INSTANCE
 * is a shared instance.
 */
package reflect.proxy;

import proto.ProtoValue;

import ui2.ClickListener;

class ValueUnwrapper implements ClickListener {
        public final static ValueUnwrapper INSTANCE = new ValueUnwrapper();

        public ValueUnwrapper() {}

        @Override
        public Object invoke(Object value) {
            return HomeState.unwrap((ProtoValue) value);
        }
    }
