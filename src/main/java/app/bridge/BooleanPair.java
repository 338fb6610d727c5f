/*
 * Immutable pair of two boolean flags, set once in the constructor and read through the two
 * getters.
 */
package app.bridge;

public final class BooleanPair {
    private final boolean first;
    private final boolean second;

    public BooleanPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }

    public final boolean getSecond() {
        return second;
    }

    public final boolean getFirst() {
        return first;
    }
}
