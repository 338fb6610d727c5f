package specializations

import androidx.lifecycle.LiveData
import app.api.HealthApi
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import pl.jalralin.moje.network.model.health.MedicalFacility
import pl.jalralin.moje.network.model.health.MedicalSpecialization

/** The referral step's lists: the specializations of doctors who issue referrals for a service, and the facilities of a specialization. */
class SpecializationViewModel(
    private val healthApi: HealthApi,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    val errors: LiveData<Exception> get() = stateData

    fun specializationsFor(serviceCode: String?): LiveData<List<MedicalSpecialization>> =
        healthApi.getSpecializations(serviceCode).asLiveDataWithErrors()

    fun facilitiesFor(specializationCode: String?): LiveData<List<MedicalFacility>> =
        healthApi.getReferralFacilities(specializationCode).asLiveDataWithErrors()
}
