package lock;

import za.a_2;

/**
 * Single abstract method, so a lambda or method reference can implement it.
 */
public interface Transformer {

    Object apply(Object value, a_2 action);
}
