/*
 * Single method combining a value and a Function0 action into an Object result.
 */
package lock;

import kotlin.jvm.functions.Function0;

public interface Transformer {

    Object apply(Object value, Function0 action);
}
