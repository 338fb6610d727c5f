package lock;

import za.l_2;

/**
 * Adds no members; it is a distinct type that still passes wherever l_2 is accepted.
 */
public interface ValueCallback2 extends l_2 {
}
