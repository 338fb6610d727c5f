/*
 * Loads an offer by token and variant and exposes the outcome as a UiState in stateLiveData.
 * launchLoadOffer starts work through BaseViewModel's launchBackground and posts Loading first. It
 * then maps each LoadResult from the loader's flow one-to-one onto a UiState and posts it. The
 * LiveData starts at Loading, so observers receive a value before any load runs.
 */
package pl.jalralin.moje.feature.loadoffer

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import app.dispatchers.CoroutinesDispatcherProvider
import home.HomeState
import java.time.LocalDateTime
import kotlinx.coroutines.Job
import app.offer2.OfferLoader
import app.offer2.OfferLoader.LoadResult
import app.module.ModuleType
import app.viewmodel2.BaseViewModel
import feature.voyager.state.VoyagerSavedState

internal class LoadOfferViewModel(
    private val loadOfferUseCase: OfferLoader,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    val stateLiveData = MutableLiveData<UiState>(UiState.Loading)

    /**
     * Success states carry the saved state, process id or variants from the matching LoadResult.
     * Among the others, only InvalidDate and SystemUnavailable carry data.
     */
    sealed class UiState {
        data object Loading : UiState()

        data class SuccessAuto(val processId: String?) : UiState()

        data class SuccessHomeSummary(val savedState: HomeState) : UiState()

        data class SuccessHomeVariants(val savedState: HomeState) : UiState()

        data class SuccessVoyagerSummary(val savedState: VoyagerSavedState) : UiState()

        data class SuccessVoyagerVariants(
            val savedState: VoyagerSavedState,
            val variants: List<Parcelable>?,
        ) : UiState()

        data object GeneralError : UiState()

        data class InvalidDate(val processId: String?) : UiState()

        data object AlreadyPaid : UiState()

        data object Expired : UiState()

        data object NotFound : UiState()

        data class SystemUnavailable(
            val type: ModuleType,
            val unavailabilityEndDate: LocalDateTime?,
        ) : UiState()

        data object Callback : UiState()
    }

    /**
     * The returned Job lets the caller cancel or track the load. A null token or variant reaches
     * the loader as an empty string.
     */
    fun launchLoadOffer(token: String?, variant: String?): Job =
        launchBackground {
            // Loading is posted again so that a repeated launch replaces the previous result on
            // screen.
            stateLiveData.postValue(UiState.Loading)
            loadOfferUseCase.loadOfferDetails(token.orEmpty(), variant.orEmpty()).collect { state ->
                val uiState = when (state) {
                    is LoadResult.SuccessHomeSummary -> UiState.SuccessHomeSummary(state.savedState)
                    is LoadResult.SuccessHomeVariants -> UiState.SuccessHomeVariants(state.savedState)
                    is LoadResult.SuccessVoyagerSummary -> UiState.SuccessVoyagerSummary(state.savedState)
                    is LoadResult.SuccessVoyagerVariants -> UiState.SuccessVoyagerVariants(state.savedState, state.variants)
                    is LoadResult.SuccessAuto -> UiState.SuccessAuto(state.processId)
                    is LoadResult.AlreadyPaid -> UiState.AlreadyPaid
                    is LoadResult.Expired -> UiState.Expired
                    is LoadResult.NotFound -> UiState.NotFound
                    is LoadResult.GeneralError -> UiState.GeneralError
                    is LoadResult.InvalidStartDate -> UiState.InvalidDate(state.processId)
                    is LoadResult.SystemUnavailable -> UiState.SystemUnavailable(
                        state.systemStatusType,
                        state.unavailabilityEndDate
                    )
                    is LoadResult.Callback -> UiState.Callback
                }
                // postValue keeps only the latest pending value, so if Loading and a result are
                // posted before the main thread runs, observers see only the result.
                stateLiveData.postValue(uiState)
            }
        }
}
