package app.res.layout;

public abstract class LayoutIds {
    public static final int MAIN_LAYOUT;
    public static final int DETAIL_LAYOUT;

    static {
        // These are set in a static block, so they are not compile-time constants and are not
        // inlined into callers.
        MAIN_LAYOUT = 2131558429;
        DETAIL_LAYOUT = 2131558543;
    }
}
