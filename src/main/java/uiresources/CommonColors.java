package uiresources;

import pl.jalralin.moje.R;

/** Colours shared by the screens, as R holds them. */
public final class CommonColors {
    private CommonColors() {
    }

    public static final int defaultBackground = R.color.voyager_default_background;
}
