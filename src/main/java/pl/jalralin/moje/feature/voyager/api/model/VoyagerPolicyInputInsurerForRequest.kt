package pl.jalralin.moje.feature.voyager.api.model

import androidx.annotation.Keep
import pl.jalralin.moje.network.model.voyager.VoyagerAddress

/**
 * Insurer data sent inside the policy input of a request.
 * Unlike [pl.jalralin.moje.feature.voyager.initial.model.VoyagerInsurer], it carries
 * a list of [VoyagerAddress] entries.
 */
@Keep
data class VoyagerPolicyInputInsurerForRequest(
    val firstName: String?,
    val lastName: String?,
    val birthDate: String?,
    val pesel: String?,
    val phoneNumber: String?,
    val email: String?,
    val addresses: List<VoyagerAddress>,
)
