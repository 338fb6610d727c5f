package resources;

import pl.jalralin.moje.R;

/** Plurals of the number picker's value, under the name the picker uses. */
public final class BuildingType {
    private BuildingType() {
    }

    public static final int numberPickerValue = R.plurals.ui_number_picker_value;
}
