/*
 * Describes the process around an offer: its type, sales channel and sub-channel, untyped
 * validation entries, process id, a notification flag and a callback to show.
 */
package pl.jalralin.moje.network.model.loadoffer

import androidx.annotation.Keep
import app.offer.Channel
import app.offer.OfferSource
import app.offer.OfferType
import app.offer.RenewalOffer

@Keep
data class OfferProcess(
    val name: OfferType? = null,
    val salesChannel: Channel? = null,
    val salesSubChannel: OfferSource? = null,
    val validation: List<Any>? = null,
    val processId: String? = null,
    val shouldSendNotificationToKafka: Boolean? = null,
    val callbackToShow: RenewalOffer? = null
)
