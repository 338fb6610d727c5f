package resources;

import pl.jalralin.moje.R;

/** Fonts of the switch button label, checked and not. */
public final class ButtonFonts {
    private ButtonFonts() {
    }

    public static final int switchChecked = R.font.ui_switch_checked;
    public static final int switchNotChecked = R.font.ui_switch_not_checked;
}
