/*
 * Builds the navigation directions for the offer summary screen: a plain default action, and a
 * save-quotation action whose argument bundle carries the optional email under the "email" key.
 */
package pl.jalralin.moje.feature.voyager.summary

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.ViewResources

abstract class OfferSummaryActions {
    companion object {
        fun createDefaultAction(): NavDirections = ActionOnlyNavDirections(ViewResources.offerSummaryDefaultAction)

        fun createSaveQuotationAction(email: String?): NavDirections = SaveQuotationAction(email)
    }

    private data class SaveQuotationAction(private val email: String?) : NavDirections {
        override val actionId: Int = ViewResources.offerSummaryToSaveQuotationAction
        /**
         * A new Bundle is built on every read, so a caller that changes it does not affect later
         * reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("email", email)
            }

        override fun toString(): String = "ActionOfferSummaryToSaveQuotation(email=$email)"
    }
}
