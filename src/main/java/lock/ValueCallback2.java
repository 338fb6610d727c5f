package lock;

import kotlin.jvm.functions.Function1;

/**
 * Adds no members; it is a distinct type that still passes wherever Function1 is accepted.
 */
public interface ValueCallback2 extends Function1 {
}
