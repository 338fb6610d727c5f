package resources;

import pl.jalralin.moje.R;

/** Plurals of the number picker's value, under the name the picker uses, and the address fields' length message. */
public final class BuildingType {
    private BuildingType() {
    }

    public static final int BUILDING = R.string.address_max_length;
    public static final int numberPickerValue = R.plurals.ui_number_picker_value;
}
