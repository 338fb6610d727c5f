package lock;

import za.l_2;

public interface Matcher2 extends l_2 {
    /**
     * Takes a plain Object, so implementations must check or cast the value's type themselves.
     */
    boolean matches(Object value);
}
