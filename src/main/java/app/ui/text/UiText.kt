package app.ui.text

import pl.jalralin.moje.R

/** The vehicle type choice's texts. */
object UiText {
    val auto_choose_vehicle_type_header = R.string.auto_choose_vehicle_type_header
}
