/*
 * Gives variant screens access to VoyagerVariantInteractor without any state of its own.
 * Conversions, option filtering and comparisons return the interactor's result directly. The two
 * interactor calls that need observing are turned into LiveData with asLiveData before they are
 * returned.
 */
package app.voyager.variant

import android.content.Context
import androidx.lifecycle.LiveData
import app.viewmodel2.BaseViewModel
import app.dispatchers.CoroutinesDispatcherProvider
import feature.voyager.state.Participants
import feature.voyager.state.VoyagerSavedState
import list.ListItem
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.network.model.voyager.Coverable
import pl.jalralin.moje.network.model.voyager.CoverableDefinition
import pl.jalralin.moje.network.model.voyager.VoyagerOfferVariant
import voyager.interactor.VoyagerVariantInteractor

class VoyagerVariantViewModel(
    private val variantInteractor: VoyagerVariantInteractor,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    fun filterOffers(list: List<CoverableDefinition>?) = variantInteractor.toSelectableOptions(list)
    fun variantsForParticipants(participants: Participants, context: Context) = variantInteractor.describeParticipants(participants, context)

    fun liveVariants(
        coverables: List<Coverable>,
        variantKey: String,
        voyagerState: VoyagerSavedState,
    ): LiveData<SimpleState<List<VoyagerOfferVariant>>> = variantInteractor.updateVariantCoverables(coverables, variantKey, voyagerState).asLiveData()

    /**
     * The element type is not exposed, so callers can observe changes but cannot read a typed
     * value.
     */
    fun liveVariantFor(voyagerState: VoyagerSavedState, variant: VoyagerOfferVariant): LiveData<*> =
        variantInteractor.selectVariant(voyagerState, variant).asLiveData()

    fun toVariantItems(items: List<ListItem>): List<Coverable> =
        variantInteractor.toCoverables(items)

    /**
     * Equality rules come entirely from the interactor, not from list equality here.
     */
    fun hasSameVariants(first: List<Coverable>, second: List<Coverable>): Boolean = variantInteractor.areCoverablesEqual(first, second)
}
