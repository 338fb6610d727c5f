/*
 * Adds a float value to a DestinationListener and makes every implementation report the single
 * Key2 instance as its key. ElementOps exposes the listener's default fold, get, minusKey and plus
 * behaviour as static helpers.
 */
package app.ui.alignment;

import navigation2.Destination;

import kotlin.jvm.functions.Function2;

public interface FloatElement extends Destination.DestinationListener {
    Key2 KEY = Key2.INSTANCE;

    float getValue();

    public abstract class ElementOps {

        /**
         * Each helper passes its arguments straight to DestinationListener.DefaultImpls and
         * returns that result unchanged.
         */
        public static Object fold(FloatElement floatElement, Object initial, Function2 operation) {
            return Destination.DestinationListener.DefaultImpls.fold(floatElement, initial, operation);
        }

        public static Destination.DestinationListener get(FloatElement floatElement, Destination.DestinationArgs key) {
            return Destination.DestinationListener.DefaultImpls.get(floatElement, key);
        }

        public static Destination minusKey(FloatElement floatElement, Destination.DestinationArgs key) {
            return Destination.DestinationListener.DefaultImpls.minusKey(floatElement, key);
        }

        public static Destination plus(FloatElement floatElement, Destination context) {
            return Destination.DestinationListener.DefaultImpls.plus(floatElement, context);
        }
    }

    /**
     * The private constructor and the lack of an equals override mean the one instance is equal
     * only to itself.
     */
    final class Key2 implements Destination.DestinationArgs {

        static final Key2 INSTANCE = new Key2();

        private Key2() {}
    }

    @Override
    default Destination.DestinationArgs getKey() {
        return KEY;
    }
}
