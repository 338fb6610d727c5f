/*
 * Names the error keys a server response can carry, grouped by payments, product cards and offers.
 * Gson matches each key by its constant name unless a serialized name is given.
 */
package pl.jalralin.moje.network.error

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
enum class ErrorKey {

    TASK_BLOCKED_ERROR,
    UNKNOWN,
    ACCESS_DENIED,
    INCORRECT_VERIFICATION_CODE,
    CONFIRM_AUTHORIZATION_BUSINESS_ERROR,

    /** Payments  */
    PAYMENT_REJECTED,
    TRANSACTION_NOT_FOUND,
    TRANSACTION_EXPIRED,
    TRANSACTION_ALREADY_PAID,
    TRANSACTION_CONTEXT_USAGE_NOT_FOUND,

    /**
     * These three match dotted product keys instead of their constant names.
     */
    @SerializedName("error.product.pzuCardInvalid")
    PZU_CARD_INVALID,
    @SerializedName("error.product.pzuCardExpired")
    PZU_CARD_EXPIRED,
    @SerializedName("error.product.pzuCardNotAllowed")
    PZU_CARD_NOT_ALLOWED,

    /** Create offers */
    CREATE_OFFER_DAY_ZERO_TIME_EXPIRED,
    ADDITIONAL_BUILDINGS_VERIFICATION_FAILURE,

    /** Offers */
    ALREADY_PAID,
    CONTACT_FOR_OFFER,
    HIDDEN_BY_RULES,
    INCORRECT_OFFER,
    TOO_EARLY_TO_SHOW,
    OFFER_NOT_FOUND,
    OFFER_EXPIRED
}
