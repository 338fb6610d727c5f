/*
 * Carries out the rate-app actions from the UI: it sets the stored rated flag, calls
 * recordFirstStart on dismissal, and sends the rating text. The send result reaches observers
 * through ratingResult as true or false.
 */
package rateapp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatchers.CoroutinesDispatcherProvider
import app.rating.RateAppUseCase
import app.storage.StartupPreferences
import app.viewmodel2.TrackingLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.network.model.common.RateApp

class RateAppViewModel(
    private val rateAppInteractor: RateAppUseCase,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val appDataHolder: StartupPreferences
) : ViewModel() {
    /**
     * Set to true when the rating call succeeds and to false when it fails.
     */
    val ratingResult = TrackingLiveData<Boolean>()

    fun markRated() {
        viewModelScope.launch {
           appDataHolder.isAppRated = true
        }
    }

    fun dismissRateApp() {
        viewModelScope.launch {
            appDataHolder.recordFirstStart()
        }
    }

    /**
     * Runs on the IO dispatcher, which is why the result is posted with postValue rather than set
     * directly. The returned Job lets callers cancel or await the send.
     */
    fun submitRating(rating: String): Job = viewModelScope.launch(dispatcher.io) {
        val rateApp = RateApp(0, rating)
        val state = rateAppInteractor.rateApp(rateApp)

        when (state) {
            is SimpleState.Success -> ratingResult.postValue(true)
            is SimpleState.Error -> ratingResult.postValue(false)
        }
    }
}
