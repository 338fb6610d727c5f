/*
 * Contract with a validity check and a method mapping one Session to another.
 */
package app.bridge;

public interface Normalizer {
    boolean isValid();

    Session normalize(Session scope);
}
