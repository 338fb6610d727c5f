/*
 * Interface for setting a string value under a key; set returns a string.
 */
package app.settings;

public interface StringLookup {
    String set(String key, String value);
}
