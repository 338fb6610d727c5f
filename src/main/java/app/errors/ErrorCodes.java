/*
 * Maps numeric error codes to fixed names in an unmodifiable table built once when the class
 * loads.
 */
package app.errors;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class ErrorCodes {

    private static final Map CODE_NAMES;

    static {
        HashMap<Integer, String> map = new HashMap<>();
        map.put(0, "SUCCESS");
        map.put(10000, "INTERNAL_ERROR");
        map.put(10100, "SCAN_RESULT_ERROR");
        map.put(11000, "LOCATION_CLOUD_ERROR");
        CODE_NAMES = Collections.unmodifiableMap(map);
    }

    public static String describe(int code) {
        String name = (String)CODE_NAMES.get(code);
        // A code not in the table falls back to a message with the raw number, e.g. describe(42)
        // gives "unknown error code:42".
        if (name == null) {
            return "unknown error code:" + code;
        } else {
            return name;
        }
    }

}
