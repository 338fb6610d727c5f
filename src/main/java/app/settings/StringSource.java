/*
 * Interface for reading a string by key, with a caller-supplied default value.
 */
package app.settings;

public interface StringSource {
    String getString(String key, String defaultValue);
}
