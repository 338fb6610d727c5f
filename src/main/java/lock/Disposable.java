package lock;

import za.a_2;

/**
 * Marker type adding no members to a_2; only the type itself distinguishes it.
 */
public interface Disposable extends a_2 {
}
