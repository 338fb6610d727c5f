/*
 * Interface for reading a string by key, with a caller-supplied default.
 */
package app.settings;

public interface KeyValueSource {
    String get(String key, String defaultValue);
}
