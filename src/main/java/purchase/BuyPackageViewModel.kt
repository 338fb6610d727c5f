/*
 * loadStatements and checkDiscount share one path: collect launches the repository flow in
 * viewModelScope and writes each emitted value to its LiveData. uploadFiles works differently. It
 * returns a liveData block that uploads the attachments one after another and emits a single list
 * when all are done. Screens observe statements and discount for results and errors for failures.
 */
package purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.api.HealthApi
import app.dispatchers.CoroutinesDispatcherProvider
import app.util3.asException
import app.viewmodel2.BaseViewModel
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import pl.jalralin.moje.core.model.statement.UserStatement
import pl.jalralin.moje.network.model.health.HealthDiscountRequest
import pl.jalralin.moje.network.model.health.HealthDiscountResponse
import pl.jalralin.moje.network.model.health.MedicalDiscountService
import visit.VisitState

/**
 * The confirmation step's requests: the facility's statements, a discount code's check and, once
 * the visit is booked, its attachments' upload. Failures go to errors.
 */
class BuyPackageViewModel(
    private val healthApi: HealthApi,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    val statements = MutableLiveData<List<UserStatement>>()
    val discount = MutableLiveData<HealthDiscountResponse>()
    val closeScreen = MutableLiveData<Boolean>()
    val errors = MutableLiveData<Exception>()

    /**
     * Every call launches a new collection, so calling it again adds a second request rather than
     * replacing the first.
     */
    fun loadStatements(state: VisitState) = collect(healthApi.getFacilityStatements(state.facility?.code), statements)

    fun checkDiscount(code: String, facilityCode: String, services: List<MedicalDiscountService>) =
        collect(healthApi.checkDiscount(HealthDiscountRequest(code, facilityCode, DISCOUNT_TYPE, services)), discount)

    /** The attachments uploaded to the booked visit (those that failed are left out). */
    fun uploadFiles(state: VisitState): LiveData<List<String>> = liveData {
        val visitId = state.bookingResponse?.visitId.orEmpty()
        // The filter runs one file at a time and suspends on each upload. With three paths where
        // only the second upload fails, the block emits the first and third paths.
        emit(state.attachments.filter { path ->
            val file = File(path)
            val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(MIME.toMediaTypeOrNull()))
            // single() waits for the one response. runCatching turns any thrown exception into
            // false, so one failed file does not stop the uploads after it.
            runCatching { healthApi.uploadAttachment(visitId, part).single() }.isSuccess
        })
    }

    private fun <T> collect(flow: Flow<T>, target: MutableLiveData<T>) {
        viewModelScope.launch {
            // The catch covers only the upstream flow. The first error is posted to errors and
            // ends that collection. viewModelScope runs on the main dispatcher, so value can be
            // set directly.
            flow.catch { errors.value = it.asException() }.collect { target.value = it }
        }
    }

    private companion object {
        const val DISCOUNT_TYPE = "VISIT"
        /**
         * A generic binary type is sent for every attachment, whatever its extension.
         */
        const val MIME = "application/octet-stream"
    }
}
