/*
 * Holds one style id that is set in a static initializer.
 */
package app.res.id;

import pl.jalralin.moje.R;

public abstract class StyleIds {
    /**
     * It is assigned in the static block and not at declaration, so it is not a compile-time
     * constant.
     */
    public static final int DIALOG_STYLE;

    static {
        DIALOG_STYLE = 2132018062;
    }
}
