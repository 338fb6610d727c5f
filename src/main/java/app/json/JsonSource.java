package app.json;

import java.util.List;
import java.util.Map;

/**
 * Supplies the containers used for parsed
 * JSON objects and arrays.
 */
public interface JsonSource {
    /**
     * Either method may return null; the parser then uses its default containers.
     */
    Map getObject();
    List getArray();
}
