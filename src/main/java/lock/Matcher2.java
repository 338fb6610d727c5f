/*
 * A Function1 that also answers matches for any Object value.
 */
package lock;

import kotlin.jvm.functions.Function1;

public interface Matcher2 extends Function1 {
    boolean matches(Object value);
}
