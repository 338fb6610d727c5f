package lock;

import kotlin.jvm.functions.Function0;

/**
 * Marker type adding no members to Function0; only the type itself distinguishes it.
 */
public interface Disposable extends Function0 {
}
