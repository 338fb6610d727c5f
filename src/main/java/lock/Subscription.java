package lock;

import za.a_2;

/**
 * An a_2 that can also report whether it has been cancelled.
 */
public interface Subscription extends a_2 {
    boolean isCancelled();
}
