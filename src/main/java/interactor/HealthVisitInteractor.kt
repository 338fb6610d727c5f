package interactor

import app.api.HealthApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pl.jalralin.moje.network.model.health.MedicalSpecialization

/** Looks up a referral's specialization by the name the portal gave it. */
class HealthVisitInteractor(private val healthApi: HealthApi) {

    /** A name that matches none gives a specialization with neither name nor code. */
    fun findSpecializations(name: String): Flow<MedicalSpecialization> =
        healthApi.getSpecializations(null).map { list -> list.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: MedicalSpecialization() }
}
