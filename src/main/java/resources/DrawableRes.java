package resources;

import pl.jalralin.moje.R;

/** Drawables of the widget library (plain shapes in their colours). */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int chipBackground = R.drawable.ui_chip_background;
    public static final int segmentSelectedBackground = R.drawable.ui_segment_selected_background;
    public static final int segmentedButtonBackground = R.drawable.ui_segmented_button_background;
}
