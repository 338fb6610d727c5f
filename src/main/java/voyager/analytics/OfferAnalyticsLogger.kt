/*
 * Turns a Voyager saved state into analytics parameters and passes them to EventLogger. logEvent
 * writes every field as a flat top-level parameter. logEventBundle keeps affiliation, login flag,
 * value and currency at the top level and nests the other fields in one Bundle inside an items
 * array. Both builders apply the same rules: optional fields are left out when absent, flags are
 * sent as 1 or 0, and lists and variant prices become semicolon-joined strings.
 */
package voyager.analytics

import android.os.Bundle
import app.analytics2.EventLogger
import com.google.firebase.analytics.ParametersBuilder
import app.util3.formatFixed2Us
import feature.voyager.state.VoyagerSavedState
import util.date.DateUtils

class OfferAnalyticsLogger(
    private val analyticsRepository: EventLogger
) {

    fun logEvent(name: String, savedState: VoyagerSavedState) {
        // The lambda runs with a ParametersBuilder receiver, which is handed to the builder as
        // this.
        analyticsRepository.logTrackedEvent(name) {
            buildBusinessEvent(savedState, this)
        }
    }

    fun logEventBundle(name: String, savedState: VoyagerSavedState) {
        analyticsRepository.logTrackedEvent(name) {
            buildBundleEvent(savedState, this)
        }
    }

    /**
     * For example, a list of A, null and B becomes A;null;B, because null items are written as
     * text.
     */
    private fun joinWithSemicolon(list: List<Any?>): String =
        list.joinToString(";")

    /**
     * A null price is written as 0.00, so a map holding only A with a null price gives
     * variant_A,price:0.00; entries follow the map's iteration order.
     */
    private fun variantsToString(map: Map<String, Double?>): String =
        map.entries.map { (key, value) ->
            "variant_$key,price:${value?.formatFixed2Us() ?: "0.00"}"
        }.joinToString(";")

    private fun buildBusinessEvent(savedState: VoyagerSavedState, eventBuilder: ParametersBuilder) {
        with(eventBuilder) {
            param("affiliation", "?mcid=p_app")
            param("is_logged", 1)
            // A missing offer summary or price falls back to 0.0, and the same number is sent
            // again as price below.
            val value = savedState.offerSummaryResponse?.price ?: 0.0
            param("value", value)
            param("currency", "PLN")
            param("item_name", "Acme Wojażer")
            param("item_id", "Wojażer_v1")
            param("item_brand", "Acme")
            param("item_category", "Majątek/Podróże")
            param("item_category2", "Wojażer")
            param("quantity", 1)
            // Direction and purposes are added only when present, so absent data shows up as a
            // missing key rather than an empty value.
            if (savedState.direction2 != null) {
                param("item_category3", savedState.direction2.toString().lowercase())
            }
            if (savedState.purposes.isNotEmpty()) {
                param("purposes", joinWithSemicolon(savedState.purposes))
            }
            // The participant count is widened to Long, and the family flag is encoded as 1 or 0.
            param("number_of_client", savedState.participants.participantCount.toLong())
            param("family_member", if (savedState.participants.isAllFamily) 1 else 0)
            // Start, end and length are sent only when both dates exist, so the three keys always
            // appear together.
            if (savedState.travelStartDate != null && savedState.travelEndDate != null) {
                param("service_start", savedState.travelStartDate.toString())
                param("service_end", savedState.travelEndDate.toString())
                // Both dates are checked for null just above.
                val days = DateUtils.daysBetween(savedState.travelStartDate!!, savedState.travelEndDate!!)
                param("service_length", days.toLong())
            }
            val cardNumber = savedState.discountCard?.cardNumber
            // A null card, a null number or a blank number all give 0; any other number gives 1.
            param("pzu_client_card", if (cardNumber == null || cardNumber.isBlank()) 0 else 1)
            if (savedState.initialVariantsPrices.isNotEmpty()) {
                param("variants", variantsToString(savedState.initialVariantsPrices))
            }
            param("price", value)
            // The selected variant key gets the same variant_ prefix that the variants string
            // uses, and the parameter is skipped when the key is null.
            savedState.selectedVariant?.key?.let { param("selected_variant", "variant_$it") }
            param("variant_modifier", if (savedState.isAnyVariantCustomized) 1 else 0)
            savedState.offerSummaryResponse?.proposalNumber?.let { param("quotation_id", it) }
            // allRegulationsButtonClicked is nullable, and null counts as 0.
            param("consent_all", if (savedState.allRegulationsButtonClicked == true) 1 else 0)
            param("is_saved_offer", if (savedState.isSavedOffer) 1 else 0)
        }
    }

    private fun buildBundleEvent(savedState: VoyagerSavedState, eventBuilder: ParametersBuilder) {
        with(eventBuilder) {
            param("affiliation", "?mcid=p_app")
            param("is_logged", 1)
            val value = savedState.offerSummaryResponse?.price ?: 0.0
            param("value", value)
            param("currency", "PLN")
            // The per-item fields go into one Bundle so that the items parameter below can carry
            // them as a one-element array.
            val itemBundle = Bundle().apply {
                putString("item_name", "Acme Wojażer")
                putString("item_id", "Wojażer_v1")
                putString("item_brand", "Acme")
                putString("item_category", "Majątek/Podróże")
                putString("item_category2", "Wojażer")
                putLong("quantity", 1)
                if (savedState.direction2 != null) {
                    putString("item_category3", savedState.direction2.toString().lowercase())
                }
                if (savedState.purposes.isNotEmpty()) {
                    putString("purposes", joinWithSemicolon(savedState.purposes))
                }
                putLong("number_of_client", savedState.participants.participantCount.toLong())
                putLong("family_member", if (savedState.participants.isAllFamily) 1 else 0)
                if (savedState.travelStartDate != null && savedState.travelEndDate != null) {
                    putString("service_start", savedState.travelStartDate.toString())
                    putString("service_end", savedState.travelEndDate.toString())
                    val days = DateUtils.daysBetween(savedState.travelStartDate!!, savedState.travelEndDate!!)
                    putLong("service_length", days.toLong())
                }
                val cardNumber = savedState.discountCard?.cardNumber
                putLong("pzu_client_card", if (cardNumber == null || cardNumber.isBlank()) 0 else 1)
                if (savedState.initialVariantsPrices.isNotEmpty()) {
                    putString("variants", variantsToString(savedState.initialVariantsPrices))
                }
                // Inside the bundle, price is stored as a Double, and the flags keep the same 1 or
                // 0 Long encoding as the flat event.
                putDouble("price", value)
                savedState.selectedVariant?.key?.let { putString("selected_variant", "variant_$it") }
                putLong("variant_modifier", if (savedState.isAnyVariantCustomized) 1 else 0)
                savedState.offerSummaryResponse?.proposalNumber?.let { putString("quotation_id", it) }
                // Unlike buildBusinessEvent, this builder writes no is_saved_offer entry.
                putLong("consent_all", if (savedState.allRegulationsButtonClicked == true) 1 else 0)
            }
            // The item bundle is sent as an array under items, while value and currency stay at
            // the top level.
            param("items", arrayOf(itemBundle))
        }
    }

    companion object
}
