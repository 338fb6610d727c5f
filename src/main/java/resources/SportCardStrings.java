package resources;

import pl.jalralin.moje.R;

/** The texts of the unavailability screen, which offers the offline sport cards. */
public final class SportCardStrings {
    private SportCardStrings() {
    }

    public static final int title = R.string.unavailability_title;
}
