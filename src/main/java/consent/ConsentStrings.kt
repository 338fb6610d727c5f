package consent

import pl.jalralin.moje.R

/** Texts of the cookie consent screens. */
object ConsentStrings {
    val success_message = R.string.consent_success_message
    val failure_message = R.string.consent_failure_message
    val confirm_dialog_title = R.string.consent_confirm_dialog_title
}
