package resources;

import pl.jalralin.moje.R;

/** Default labels of the foldable text view. */
public final class Strings {
    private Strings() {
    }

    public static final int defaultFoldedButtonText = R.string.ui_default_folded_button_text;
    public static final int defaultUnfoldedButtonText = R.string.ui_default_unfolded_button_text;
}
