package pt

import androidx.lifecycle.ViewModel
import app.arguments.PaywallThankYouPageArguments

/** The paid transaction that the dashboard's instalment thank-you page shows, held for the activity's screens. */
class PaymentViewModel : ViewModel() {
    var paymentData = PaywallThankYouPageArguments()

    fun reset() {
        paymentData = PaywallThankYouPageArguments()
    }
}
