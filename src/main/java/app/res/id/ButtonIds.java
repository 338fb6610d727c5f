package app.res.id;

public abstract class ButtonIds {
    public static final int ACTION_BUTTON;

    static {
        // This is set in the static block and is not a constant expression, so callers do not
        // inline it.
        ACTION_BUTTON = 2131558440;
    }
}
