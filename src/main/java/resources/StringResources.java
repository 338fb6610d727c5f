package resources;

public abstract class StringResources {

    /**
     * Compile-time constant that callers inline; changing it requires recompiling every class that
     * uses it.
     */
    static final public int defaultLabel = 2131820554;
}
