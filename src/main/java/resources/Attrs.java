package resources;

import pl.jalralin.moje.R;

/** Theme attribute of the empty spinner view style. */
public final class Attrs {
    private Attrs() {
    }

    public static final int pzuEmptySpinnerViewStyle = R.attr.ui_pzu_empty_spinner_view_style;
}
