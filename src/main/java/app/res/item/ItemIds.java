/*
 * Holds three item ids. SECOND_ITEM holds the same literal as ViewIds.TITLE_VIEW.
 */
package app.res.item;

public abstract class ItemIds {
    public static final int FIRST_ITEM;
    public static final int SECOND_ITEM;
    public static final int THIRD_ITEM;

    static {
        FIRST_ITEM = 2131362315;
        SECOND_ITEM = 2131362317;
        THIRD_ITEM = 2131362436;
    }
}
