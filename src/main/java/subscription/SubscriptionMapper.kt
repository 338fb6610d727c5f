/*
 * Flattens sport subscription details into lists and app models, and turns a payment due date into
 * display text. Both list functions put all parent subscriptions first, then every related
 * subscription in detail order. describePaymentDue falls back to the no-due-date string resource
 * for missing, unparseable, past or blank-formatted dates.
 */
package subscription

import resources.StringResources

import app.arguments.SportSubscription

import util.date.DateUtils

import android.content.Context

import pl.jalralin.moje.network.model.sport.PaymentSubscription
import pl.jalralin.moje.network.model.sport.SubscriptionDTO
import pl.jalralin.moje.network.model.sport.SubscriptionDetailsDTO
import pl.jalralin.moje.network.model.sport.SubscriptionDetailsModel

/**
 * A null model gives an empty list. Otherwise two details, each with one related subscription,
 * give [parent1, parent2, related1, related2].
 */
fun collectSubscriptions(model: SubscriptionDetailsModel?): List<SubscriptionDTO> {
    if (model == null) return emptyList()
    val subscriptions = mutableListOf<SubscriptionDTO>()
    subscriptions.addAll(model.subscriptionDetails.map { it.parentSubscriptionDTO })
    subscriptions.addAll(model.subscriptionDetails.flatMap { it.relatedSubscriptionDataDTOs })
    return subscriptions.toList()
}

fun describePaymentDue(subscription: PaymentSubscription?, context: Context): String {
    // A null subscription, a null date or a blank date all return the placeholder, which makes the
    // non-null assertions below hold.
    if (subscription?.paymentDueDate.isNullOrBlank()) return context.getString(StringResources.noPaymentDueDate)
    val paymentDueDate = DateUtils.parseAnyDate(subscription!!.paymentDueDate!!)
    val paymentDueLocalDate = paymentDueDate?.let { DateUtils.toLocalDate(it) }
    // A date that fails to parse or lies before today yields the placeholder; today itself still
    // counts as due.
    if (paymentDueLocalDate == null || paymentDueLocalDate.isBefore(DateUtils.today())) return context.getString(StringResources.noPaymentDueDate)
    // The raw date string is formatted, not the parsed value, and a blank formatting result falls
    // back to the placeholder.
    return DateUtils.formatDate(subscription.paymentDueDate).ifBlank { context.getString(StringResources.noPaymentDueDate) }
}

fun SubscriptionDTO.toModel(isParent: Boolean): SportSubscription {
    return SportSubscription(
        id = subscriptionId,
        cardNumber = subscriptionCardNumber,
        name = ownerFullName.orEmpty(),
        isParent = isParent,
        isPayer = paymentSubscription?.payer
    )
}

/**
 * Null or empty input gives an empty list. Parents are mapped with isParent true and come first,
 * followed by all related subscriptions with isParent false.
 */
fun List<SubscriptionDetailsDTO>?.toModels(): List<SportSubscription> {
    if (this.isNullOrEmpty()) return emptyList()
    return buildList {
        addAll(this@toModels.map { it.parentSubscriptionDTO.toModel(isParent = true) })
        addAll(this@toModels.flatMap { it.relatedSubscriptionDataDTOs }.map { it.toModel(isParent = false) })
    }
}
