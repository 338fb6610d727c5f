/*
 * Bridges flows to LiveData on the injected main dispatcher and starts coroutines in
 * viewModelScope. In the catch-based helpers an upstream error is logged, then posted to
 * stateData, emitted as SimpleState.Error beside Success values, or handed to a callback, and the
 * flow ends there.
 */
package app.viewmodel2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.dispatchers.CoroutinesDispatcherProvider
import app.util3.asException
import app.util3.catchAndLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.AppLogger
import pl.jalralin.moje.core.state.SimpleState

abstract class BaseViewModel(
    private val dispatcher: CoroutinesDispatcherProvider
) : ViewModel() {

    /**
     * Shared error channel fed by catchErrors; an observer that subscribes later never sees errors
     * posted before it.
     */
    val stateData: TrackingLiveData<Exception> = TrackingLiveData()

    private fun <T> Flow<T>.catchErrors(): Flow<T> = catch { ex ->
        AppLogger.logError(ex)
        // postValue works from any thread; LiveData later calls setValue on the main thread, which
        // is where TrackingLiveData marks observers pending.
        stateData.postValue(ex.asException())
    }

    protected fun <T> Flow<T>.asLiveData(): LiveData<T> =
        asLiveData(dispatcher.main)

    protected fun <T> Flow<T>.asLiveDataWithErrors(): LiveData<T> =
        catchErrors().asLiveData(dispatcher.main)

    protected fun Flow<Any>.liveDataWithTimeout(): LiveData<Any> = liveData(
        context = dispatcher.main,
        timeoutInMs = 5000L
    ) {
        catch { ex ->
            AppLogger.logError(ex)
            // The labelled receiver emits the error straight into the LiveData; a bare emit here
            // would go downstream to collect and be wrapped as Success.
            this@liveData.emit(SimpleState.Error(ex.asException()))
        }
            .collect { data ->
                emit(SimpleState.Success(data))
            }
    }

    protected fun <T> Flow<T>.asLiveDataDistinct(): LiveData<T> =
        catchAndLog()
            .asLiveData(dispatcher.main)

    protected fun <T> Flow<T>.liveDataWithErrorHandling(): LiveData<SimpleState<T>> = liveData(
        context = dispatcher.main,
        timeoutInMs = 5000
    ) {
        catch { ex ->
            AppLogger.logError(ex)
            this@liveData.emit(SimpleState.Error(ex.asException()))
        }
            .collect { data ->
                emit(SimpleState.Success(data))
            }
    }

    protected suspend fun <T> Flow<T>.collectWithErrors(
        block: suspend (value: T) -> Unit
    ) {
        catchErrors().collect { value -> block(value) }
    }

    protected suspend fun <T> Flow<T>.collectAsState(
        block: suspend (value: SimpleState<T>) -> Unit
    ) {
        catch { ex ->
            AppLogger.logError(ex)
            // Only upstream failures reach here; an exception thrown by block during collect
            // propagates to the caller.
            block.invoke(SimpleState.Error(ex.asException()))
        }.collect { data ->
            block.invoke(SimpleState.Success(data))
        }
    }

    protected fun launchMain(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(context = viewModelScope.coroutineContext + dispatcher.main) {
            block()
        }

    protected fun launchBackground(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(context = viewModelScope.coroutineContext + dispatcher.io) {
            block()
        }

    companion object
}
