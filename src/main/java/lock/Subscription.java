package lock;

import kotlin.jvm.functions.Function0;

/**
 * A Function0 that can also report whether it has been cancelled.
 */
public interface Subscription extends Function0 {
    boolean isCancelled();
}
