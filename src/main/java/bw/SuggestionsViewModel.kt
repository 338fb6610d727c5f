package bw

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.HealthApi
import app.dispatchers.CoroutinesDispatcherProvider
import app.util3.asException
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import pl.jalralin.moje.health.models.HealthLocation

/** The places whose name starts with the typed text, where the chosen service is offered. */
class SuggestionsViewModel(
    private val healthApi: HealthApi,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    private val suggestions = MutableLiveData<List<HealthLocation>>()
    private val error = MutableLiveData<Exception>()
    private var request: Job? = null

    fun getSuggestions(): LiveData<List<HealthLocation>> = suggestions

    fun getError(): LiveData<Exception> = error

    /** Only the latest text's answer arrives: each new text drops the request before it. */
    fun get(serviceCode: String?, text: String) {
        request?.cancel()
        request = viewModelScope.launch {
            healthApi.getLocations(serviceCode, text)
                .catch { error.value = it.asException() }
                .collect { suggestions.value = it }
        }
    }
}
