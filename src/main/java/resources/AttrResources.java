package resources;

import pl.jalralin.moje.R;

/** Theme attribute of the spinner view style. */
public final class AttrResources {
    private AttrResources() {
    }

    public static final int spinnerStyle = R.attr.ui_spinner_style;
}
