/*
 * Builds a facility's details and its person-selection list by combining one facility details
 * request with the user's subscription details. Both public loaders go through
 * observeDetailsAndSubscriptions, which pairs the two sources. It turns a failure on either side,
 * or having no subscriptions, into a SimpleState.Error. loadDetails adds liked flags to
 * activities, asks for the current location and flattens subscription ids.
 * loadSubscriptionsForActivity builds ChoosePersonArgument entries for one activity. Both run
 * their mapping on Dispatchers.IO and report failures as Error values of their sealed result
 * types.
 */
package dalvotix

import android.location.Location
import app.api.SportApi
import app.avatar.SportActivityStore
import app.location.LocationProviderBase
import app.location.LocationStatus
import app.sport.model.DetailsSportAppModel
import app.sport.model.SportActivity
import app.subscription.ui.ChoosePersonArgument
import app.support.getConnectionException
import app.util3.toSimpleState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.zip
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.network.model.sport.DetailsSportApiModel
import pl.jalralin.moje.network.model.sport.SubscriptionDTO
import pl.jalralin.moje.network.model.sport.SubscriptionDetailsDTO
import pl.jalralin.moje.sport.common.error.NoSubscriptionsException
import pl.jalralin.moje.sport.common.error.NoValidSubscriptionsException
import pl.jalralin.moje.sport.common.error.SubscriptionException

class SportDetailsInteractor(
    private val sportApiRepository: SportApi,
    private val subscriptionsInteractor: SubscriptionInteractor,
    private val sportLikedActivityRepository: SportActivityStore,
    private val locationRepository: LocationProviderBase,
) {

    /**
     * Turns each combined state into one DetailsResult, passing an Error through with the same
     * exception.
     */
    fun loadDetails(facilityId: Long): Flow<DetailsResult> {
        return observeDetailsAndSubscriptions(facilityId)
            .flatMapMerge { simpleState ->
                if (simpleState is SimpleState.Error) {
                    return@flatMapMerge flowOf(DetailsResult.Error(simpleState.exception))
                } else {
                    // observeDetailsAndSubscriptions emits only SimpleState.Error or
                    // SimpleState.Success, so anything that is not an Error here is a Success.
                    val successPair =
                        (simpleState as SimpleState.Success<Pair<DetailsSportApiModel, List<SubscriptionDetailsDTO>>>).data

                    val details: DetailsSportApiModel = successPair.first
                    val subscriptions = successPair.second
                    // When the API gives no activity list, this stays null and is passed to
                    // DetailsSportAppModel.fromApiModel as null. Otherwise each activity gets its
                    // liked flag by looking up its id together with the facility id in the store.
                    val nullableActivities = details.activities?.map { activityAPI ->
                        SportActivity.fromApiModel(
                            activityAPI,
                            details.facilityId,
                            details.name,
                            sportLikedActivityRepository.hasActivityInFacility(
                                activityAPI.id,
                                details.facilityId
                            )
                        )
                    }

                    // The location is requested again for every emission. It is kept only when the
                    // status is SUCCESS, so currentLocation is null in every other case.
                    val locationState = locationRepository.requestLocation()
                    val locationResult = locationState.location.takeIf {
                        locationState.status == LocationStatus.SUCCESS
                    }

                    // Ids are collected per entry, the parent id first and then its related ids,
                    // and duplicates are kept. For example, parent 1 with related 2 and 3, then
                    // parent 4 with none, gives [1, 2, 3, 4].
                    val subscriptionsIds: MutableList<Long> = arrayListOf()
                    subscriptions.map {
                        subscriptionsIds.add(it.parentSubscriptionDTO.subscriptionId)
                        it.relatedSubscriptionDataDTOs.forEach { relative ->
                            subscriptionsIds.add(relative.subscriptionId)
                        }
                    }

                    return@flatMapMerge flowOf(
                        DetailsResult.Success(
                            details = DetailsSportAppModel.fromApiModel(
                                details,
                                nullableActivities
                            ),
                            subscriptionsIds = subscriptionsIds,
                            currentLocation = locationResult,
                        )
                    )
                }
            }.flowOn(Dispatchers.IO)
    }

    /**
     * zip pairs the nth details state with the nth subscription state, so the result stops when
     * either source completes. Checks run in this order: a details error first, then a
     * subscription error, then no subscriptions, and only then success.
     */
    private fun observeDetailsAndSubscriptions(facilityId: Long): Flow<SimpleState<Pair<DetailsSportApiModel, List<SubscriptionDetailsDTO>>>> {
        return sportApiRepository.getSportDetails(facilityId).toSimpleState().zip(
            subscriptionsInteractor.observeSubscriptionDetails()
        ) { detailsState, subscriptionsDetailsState ->
            Pair(detailsState, subscriptionsDetailsState)
        }.flatMapMerge {
            val detailsState = it.first
            val subscriptionState = it.second
            if (detailsState is SimpleState.Error) {
                // When no connection exception can be extracted, the result is null and the else
                // branch forwards the original exception.
                val connectionException = detailsState.getConnectionException()
                // A missing facility (HTTP 404) is reported as a subscription problem
                if (connectionException?.httpCode == 404) {
                    return@flatMapMerge flowOf(
                        SimpleState.Error(
                            SubscriptionException()
                        )
                    )
                } else {
                    return@flatMapMerge flowOf(SimpleState.Error(detailsState.exception))
                }
            } else {
                if (subscriptionState is SubscriptionInteractor.SubscriptionState.ErrorState) {
                    return@flatMapMerge flowOf(
                        SimpleState.Error(
                            subscriptionState.exception
                        )
                    )
                } else if (subscriptionState is SubscriptionInteractor.SubscriptionState.NoSubscriptionsState) {
                    return@flatMapMerge flowOf(SimpleState.Error(NoSubscriptionsException()))
                } else {
                    // This is reached only when details is not an Error and the subscription state
                    // is neither ErrorState nor NoSubscriptionsState. Both casts rely on those
                    // being the only other cases.
                    val details = detailsState as SimpleState.Success<DetailsSportApiModel>
                    val subscriptions =
                        (subscriptionState as SubscriptionInteractor.SubscriptionState.SuccessState).subscriptions
                    return@flatMapMerge flowOf(
                        SimpleState.Success(
                            Pair(
                                details.data,
                                subscriptions
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Produces the persons who can be chosen for one activity of the facility, based on who
     * already subscribes to it.
     */
    fun loadSubscriptionsForActivity(
        facilityId: Long,
        activityId: Long
    ): Flow<SubscriptionsState> {
        return observeDetailsAndSubscriptions(facilityId).flatMapMerge { simpleState ->
            if (simpleState is SimpleState.Error) {
                return@flatMapMerge flowOf(
                    SubscriptionsState.Error(
                        simpleState.exception
                    )
                )
            } else {
                val successPair =
                    (simpleState as SimpleState.Success<Pair<DetailsSportApiModel, List<SubscriptionDetailsDTO>>>).data
                val details = successPair.first
                val subscriptions = successPair.second
                // This is null when the facility has no activities or none has this id. In that
                // case no person gets enabled below and the result is
                // NoValidSubscriptionsException.
                val activity = details.activities?.firstOrNull { activity ->
                    activity.id == activityId
                }
                // Only the first entry's parent is added, and it is the only pre-checked person.
                // Related persons are added from every entry, but parents of later entries are
                // not.
                val parentSubscription = subscriptions.first().parentSubscriptionDTO
                val persons: ArrayList<ChoosePersonArgument> = arrayListOf(
                    ChoosePersonArgument(
                        subscriptionDTO = parentSubscription,
                        isChecked = true
                    )
                )
                // map is used only for its side effect, and its result is discarded. Related
                // persons are appended unchecked, in entry order.
                subscriptions.map { subscriptionsPerson ->
                    subscriptionsPerson.relatedSubscriptionDataDTOs.forEach {
                        persons.addAll(
                            listOf(
                                ChoosePersonArgument(
                                    subscriptionDTO = it,
                                    isChecked = false
                                )
                            )
                        )
                    }
                }
                // Persons already subscribed to the activity are marked as enabled
                persons.forEach {
                    // For example, with subscriberIds [10, 12], a parent with id 10 and related
                    // ids 11 and 12, the parent and 12 are enabled while 11 stays disabled.
                    if (activity?.subscriberIds?.contains(it.subscriptionDTO.subscriptionId) == true) {
                        it.isEnabled = true
                    }
                }
                // The check uses isEnabled. The list is never null, so this acts as
                // isEmpty.
                return@flatMapMerge if (persons.filter { isOneOfThemEnabled -> isOneOfThemEnabled.isEnabled }
                        .isNullOrEmpty()
                ) {
                    // Returned when nobody is enabled, even though the checked parent is always in
                    // the list.
                    flowOf(
                        SubscriptionsState.Error(
                            NoValidSubscriptionsException()
                        )
                    )
                } else {
                    // The list keeps disabled persons too, and the parent is first and checked.
                    flowOf(
                        SubscriptionsState.Success(
                            persons,
                            parentSubscription,
                            details.address,
                        )
                    )
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Outcome of loadSubscriptionsForActivity. Success also carries the parent subscription and
     * the facility address taken from the details.
     */
    sealed class SubscriptionsState {

        data class Error(
            val exception: Exception,
        ) : SubscriptionsState()

        data class Success(
            val persons: List<ChoosePersonArgument>,
            val parentSubscriptionDTO: SubscriptionDTO,
            val facilityAddress: String,
        ) : SubscriptionsState()
    }

    /**
     * Outcome of loadDetails. In Success, currentLocation is null unless the location request
     * reported SUCCESS.
     */
    sealed class DetailsResult {

        data class Error(
            val exception: Exception
        ) : DetailsResult()

        data class Success(
            val details: DetailsSportAppModel,
            val subscriptionsIds: List<Long>,
            val currentLocation: Location?,
        ) : DetailsResult()

    }

}
