package autoresources

import pl.jalralin.moje.feature.auto.R

/** The upload step's texts. */
object UiText {
    val vehicle_data_loader_description = R.string.auto_vehicle_data_loader_description
    val insurance_scope_changed_positive = R.string.auto_insurance_scope_changed_positive
    val insurance_scope_changed_negative = R.string.auto_insurance_scope_changed_negative
    val upload_not_allowed_message = R.string.auto_upload_not_allowed_message
}
