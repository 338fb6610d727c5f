package dalvotix

import app.api.SportApi
import app.storage.SportCardNumberWithStatus
import app.storage.SportCardRepository
import storage.SportCardStatus
import app.storage.UserDataStorage
import app.support.removeUrl
import app.util3.asException
import app.util3.catchAndLogWith
import logging.AppLogger
import okhttp3.Cache
import pl.jalralin.moje.network.model.sport.SubscriptionDetailsDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import subscription.collectSubscriptions

/**
 * Turns the sport API's subscription details into a SubscriptionState. It saves parent and child
 * card numbers, checks card statuses kept in SportCardRepository, and can refetch while a card
 * status has not yet reached the server.
 */
class SubscriptionInteractor(
  private val sportApiRepository: SportApi,
  private val userEncryptedDataHolder: UserDataStorage,
  private val sessionEncryptedDataHolder: SportCardRepository,
  private val okHttpCache: Cache,
) {

  /**
   * Runs on every API emission before validation, so card numbers are saved even when the later
   * check throws.
   */
  private fun persistSubscriptionDetails(list: List<SubscriptionDetailsDTO>) {
    val parentCards = list.map { it.parentSubscriptionDTO.subscriptionCardNumber }
    val allRelatedSubs = list.flatMap { it.relatedSubscriptionDataDTOs }
    // Only related subscriptions with underage exactly true count as child cards; false and null
    // are both left out.
    val childCards = allRelatedSubs
      .filter { it.underage == true }
      .map { it.subscriptionCardNumber }

    userEncryptedDataHolder.saveParentCardNumbers(parentCards)
    userEncryptedDataHolder.saveChildCardNumbers(childCards)
  }

  /**
   * Fetches once, and if the result asks for STATUS_NOT_UP_TO_DATE, keeps refetching every 5
   * seconds for up to 20 seconds from the start. Exactly one state is ever emitted downstream.
   */
  fun observeSubscriptionState(): Flow<SubscriptionState> {
    return flow<SubscriptionState> {
      val started = System.currentTimeMillis()
      val initial = observeSubscriptionDetails().first()

      // Any error, no-subscription or other-dialog result ends the flow at once without polling.
      if (
        initial !is SubscriptionState.SuccessState
        || initial.dialog != SubscriptionDialog.STATUS_NOT_UP_TO_DATE
      ) {
        emit(initial)
        return@flow
      }

      // Stays true unless a refetch returns a state other than STATUS_NOT_UP_TO_DATE, which tells
      // the timeout path from the early-exit path.
      var shouldRetry = true
      var latest: SubscriptionState = initial
      // Poll for up to 20 seconds while the status is not up to date
      while (System.currentTimeMillis() - started < 20_000L) {
        // Drop the cached response so the next request reaches the server
        okHttpCache.removeUrl("sport/subscriptionDetails")

        val current = observeSubscriptionDetails().first()
        if (current !is SubscriptionState.SuccessState
          || current.dialog != SubscriptionDialog.STATUS_NOT_UP_TO_DATE
        ) {
          shouldRetry = false
          latest = current
          break
        }
        // With fast responses, refetches happen near 0, 5, 10 and 15 seconds, and then the loop
        // ends once 20 seconds have passed.
        delay(5_000L)
      }

      // On timeout, one more fetch is made and emitted, whatever its dialog.
      if (shouldRetry) {
        // Timed out: emit the latest state.
        val final = observeSubscriptionDetails().first()
        emit(final)
      } else {
        // Status changed while polling: emit the changed state.
        emit(latest)
      }
    }
      .catchAndLogWith { emit(SubscriptionState.ErrorState(it.asException())) }
      .flowOn(Dispatchers.IO)
  }

  /**
   * Maps each API response to a single state, and the first matching rule wins. Rules in order: a
   * payer-and-accession parent card stored with SUCCESS, then one stored with TIMEOUT, then any
   * payer-and-accession parent, then any not-payer-but-accession parent, else no dialog. For
   * example, stored (A, SUCCESS) and (B, TIMEOUT) for two such parents give STATUS_NOT_UP_TO_DATE.
   */
  fun observeSubscriptionDetails(): Flow<SubscriptionState> {
    return sportApiRepository
      .getSubscriptionDetails()
      .onEach { persistSubscriptionDetails(it.subscriptionDetails) }
      .flatMapMerge {
        // Passes only when no collected subscription has a null underage or a subscriptionId of 0.
        // Otherwise the exception is logged and thrown, and the catch below emits it as an
        // ErrorState.
        val forbidden = collectSubscriptions(it).none { dto ->
          dto.underage == null || dto.subscriptionId == 0L
        }

        if (!forbidden) {
          val exception = IllegalStateException(
            "SubscriptionsInteractor - subscriptionId or underage null"
          )
          AppLogger.instance.logException(exception, sendToFirebase = true)
          throw exception
        }

        if (it.subscriptionDetails.isEmpty()) {
          return@flatMapMerge flowOf(SubscriptionState.NoSubscriptionsState)
        }

        // If the stored card flow emits nothing or null, this is an empty list, so neither status
        // rule can match.
        val asdf = sessionEncryptedDataHolder.getSportCardNumbers()
          .firstOrNull().orEmpty()

        if (
          it.subscriptionDetails
            .filterNot { it.parentSubscriptionDTO.subscriptionCardNumber.isNullOrBlank() }
            .filter { it.parentSubscriptionDTO.isPayerAndAccession() }
            .any {
              // Matches by list membership of a pair built from the card number and the wanted
              // status, so a card stored with a different status does not count.
              SportCardNumberWithStatus(
                it.parentSubscriptionDTO.subscriptionCardNumber,
                SportCardStatus.SUCCESS
              ) in asdf
            }
        ) {
          return@flatMapMerge flowOf(
            SubscriptionState.SuccessState(
              it.subscriptionDetails,
              SubscriptionDialog.STATUS_NOT_UP_TO_DATE,
            )
          )
        }

        if (
          it.subscriptionDetails
            .filterNot { it.parentSubscriptionDTO.subscriptionCardNumber.isNullOrBlank() }
            .filter { it.parentSubscriptionDTO.isPayerAndAccession() }
            .any {
              SportCardNumberWithStatus(
                it.parentSubscriptionDTO.subscriptionCardNumber,
                SportCardStatus.TIMEOUT
              ) in asdf
            }
        ) {
          return@flatMapMerge flowOf(
            SubscriptionState.SuccessState(
              it.subscriptionDetails,
              SubscriptionDialog.PAYMENT_TIMED_OUT
            )
          )
        }

        // Reached only when no payer-and-accession parent had a stored SUCCESS or TIMEOUT status,
        // including parents with blank card numbers.
        if (
          it.subscriptionDetails.any { it.parentSubscriptionDTO.isPayerAndAccession() } // Not active
        ) {
          return@flatMapMerge flowOf(
            SubscriptionState.SuccessState(
              it.subscriptionDetails,
              SubscriptionDialog.NOT_ACTIVE_PAYER
            )
          )
        }

        if (
          it.subscriptionDetails.any { it.parentSubscriptionDTO.isNotPayerButAccession() } // Not active
        ) {
          return@flatMapMerge flowOf(
            SubscriptionState.SuccessState(
              it.subscriptionDetails,
              SubscriptionDialog.NOT_ACTIVE_NOT_PAYER
            )
          )
        }

        return@flatMapMerge flowOf(
          SubscriptionState.SuccessState(
            it.subscriptionDetails,
            null
          )
        )
      }
      .catchAndLogWith { emit(SubscriptionState.ErrorState(it.asException())) }
      .flowOn(Dispatchers.IO)
  }

  sealed class SubscriptionState {
    /**
     * dialog stays null when no rule in observeSubscriptionDetails matched.
     */
    data class SuccessState(
      val subscriptions: List<SubscriptionDetailsDTO>,
      val dialog: SubscriptionDialog? = null,
    ) : SubscriptionState()

    data class ErrorState(val exception: Exception) : SubscriptionState()
    /**
     * Emitted when the API returns an empty subscription list that passed validation.
     */
    data object NoSubscriptionsState : SubscriptionState()
  }

  enum class SubscriptionDialog {
    NOT_ACTIVE_PAYER,
    NOT_ACTIVE_NOT_PAYER,
    PAYMENT_TIMED_OUT,
    STATUS_NOT_UP_TO_DATE
  }

  companion object
}
