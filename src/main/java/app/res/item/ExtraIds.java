/*
 * Holds two extra ids that are assigned in a static initializer.
 */
package app.res.item;

public abstract class ExtraIds {
    public static final int FIRST_EXTRA;
    public static final int SECOND_EXTRA;

    static {
        FIRST_EXTRA = 2131558450;
        SECOND_EXTRA = 2131558451;
    }
}
