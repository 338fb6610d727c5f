/*
 * Loads prophylactic health packages in the background and publishes them as booking state. The
 * state starts as PacketsLoading and becomes PacketsLoaded for each value collected from the
 * health data flow.
 */
package app.welsarel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import app.viewmodel2.BookingState
import health3.HealthDataUseCase

class ProphylacticPackagesViewModel(
    private val healthMedicalPackageInteractor: HealthDataUseCase,
    dispatcherProvider: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcherProvider) {

    private var state: MutableLiveData<BookingState> =
        MutableLiveData(BookingState.PacketsLoading)

    /**
     * Read-only view, so only this class can change the state.
     */
    val stateLiveData: LiveData<BookingState>
        get() = state

    fun loadProphylacticPackages() {
        launchBackground {
            // Only emitted values change the state here; the state is never set to an error.
            healthMedicalPackageInteractor.getHealthData().collectWithErrors {
                state.postValue(BookingState.PacketsLoaded(it))
            }
        }
    }
}
