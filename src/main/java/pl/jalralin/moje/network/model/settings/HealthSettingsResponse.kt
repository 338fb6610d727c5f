/*
 * Holds a user's health settings as a parcelable model and derives screen data from its fields.
 * The patient list is built from the account holder plus named children, and the first
 * correspondence address is picked and checked for completeness. Button lists are built by
 * filtering the visible links and picking keys in a fixed order. For visits, isBuyProcessForVisit
 * switches between the buy keys and the appointment keys. All methods only read the fields, so
 * they can be called in any order.
 */
package pl.jalralin.moje.network.model.settings

import android.os.Parcelable
import androidx.annotation.Keep
import app.util3.decodeBase64
import kotlinx.parcelize.Parcelize
import logging.AppLogger
import app.navigation3.Screen
import health2.PatientData
import pl.jalralin.moje.core.model.applinks.AppLinkItem
import pl.jalralin.moje.network.model.address.update.AddressType
import pl.jalralin.moje.network.model.common.DashboardConfiguration
import pl.jalralin.moje.health.models.HealthLocation

@Keep
@Parcelize
data class HealthSettingsResponse(
    val cengurId: String? = null,
    val fullName: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val pesel: String? = null,
    val phoneNumber: String? = null,
    val email: String? = null,
    val birthDate: String? = null,
    val birthPlace: String? = null,
    val login: String? = null,
    val regon: String? = null,
    val personalBusiness: Boolean? = null,
    val partyID: String? = null,
    val accountStatus: String? = null,

    val containsHealthInsurance: Boolean = false,

    val hasOtherHealthInsurance: Boolean = false,

    val visits: DashboardConfiguration? = null,
    val packets: Packets? = null,

    val children: List<Children>? = null,

    val links: List<AppLinkItem>? = emptyList(),

    val uploadFile: UploadFile? = null,

    val addresses: List<HealthSettingsAddress>? = emptyList(),

    val defaultCitiesSuggestions: List<HealthLocation>? = emptyList()
) : Parcelable {

    /**
     * patientName is fullName decoded from Base64, or empty when fullName is null; the holder
     * entry is always flagged as parent with the symptom checker shown.
     */
    private fun getParentPatientData() = PatientData(
        patientName = fullName?.decodeBase64().orEmpty(),
        firstName = firstName,
        lastName = lastName,
        cengurId = cengurId,
        pesel = pesel,
        birthDate = birthDate,
        shouldPresentSymptomChecker = true,
        isParent = true,
    )

    /**
     * Only the first address of type K counts; a null list, an empty list or no K entry gives
     * null.
     */
    fun getCorrespondenceAddress(): HealthSettingsAddress? {
        val corrAddr: List<HealthSettingsAddress> =
            addresses?.filter { it.addressType == AddressType.K } ?: emptyList()
        return corrAddr.firstOrNull()
    }

    /**
     * The holder is added first, only when fullName is non-empty, then each child with a non-null
     * fullName in list order; the result is a read-only copy. Example: fullName "" and two
     * children, one with no name, gives one entry.
     */
    fun getPatients() = mutableListOf<PatientData>().apply {
        if (fullName.isNullOrEmpty().not()) {
            add(getParentPatientData())
        }
        children?.forEach { child ->
            if (child.fullName != null) add(child.getPatientData())
        }
    }.toList()

    /**
     * A missing holder cengurId returns true before children are checked; otherwise the result is
     * true if any child lacks one, and null or empty children give false.
     */
    fun anyCengurIdNull() = when {
        cengurId == null -> true
        children.isNullOrEmpty() -> false
        else -> children.any {
            it.cengurId == null
        }
    }

    /**
     * Buy flow only when there are no children and the holder has a null or blank id or neither
     * insurance flag. Example: no children, id "x", containsHealthInsurance true gives false.
     */
    fun isBuyProcessForVisit(): Boolean {
        return (children?.size ?: 0) == 0 && (cengurId.isNullOrBlank() || !(hasOtherHealthInsurance || containsHealthInsurance))
    }

    /**
     * Visibility is ignored here; a miss logs an error carrying the key name and returns null.
     */
    fun getLinkItem(key: Screen): AppLinkItem? = links?.firstOrNull { it.key == key }.also {
        if(it == null) {
            AppLogger.logErrorWithParams(
                IllegalStateException("Specified LinkItem not found in health settings"),
                mapOf("LinkKey" to key.name)
            )
        }
    }

    /**
     * Order is fixed as exam, telemedicine, consultation; hidden or absent links are skipped, so
     * the list holds zero to three items.
     */
    fun getVisitsTopButtons(): List<AppLinkItem> = mutableListOf<AppLinkItem>().also { buttons ->
        val visibleLinks = links?.filter { it.isVisible } ?: emptyList()

        if (isBuyProcessForVisit()) {
            visibleLinks.firstOrNull { it.key == Screen.MEDICAL_EXAM_BUY_v3 }?.let {
                buttons.add(it)
            }
            visibleLinks.firstOrNull { it.key == Screen.TELEMEDICINE_BUY_v3 }?.let {
                buttons.add(it)
            }
            visibleLinks.firstOrNull { it.key == Screen.CONSULTATION_BUY_v3 }?.let {
                buttons.add(it)
            }
        } else {
            visibleLinks.firstOrNull { it.key == Screen.MEDICAL_EXAM_APPOINTMENT_v3 }?.let {
                buttons.add(it)
            }
            visibleLinks.firstOrNull { it.key == Screen.TELEMEDICINE_APPOINTMENT_v3 }?.let {
                buttons.add(it)
            }
            visibleLinks.firstOrNull { it.key == Screen.CONSULTATION_APPOINTMENT_v3 }?.let {
                buttons.add(it)
            }
        }
    }

    /**
     * Package activation comes before the package list; each appears only if a visible link has
     * that key.
     */
    fun getPacketsTopButtons(): List<AppLinkItem> = mutableListOf<AppLinkItem>().also { buttons ->
        val visibleLinks = links?.filter { it.isVisible } ?: emptyList()

        visibleLinks.firstOrNull { it.key == Screen.MEDICAL_PACKAGE_ACTIVATE }?.let {
            buttons.add(it)
        }
        visibleLinks.firstOrNull { it.key == Screen.MEDICAL_PACKAGE_LIST }?.let {
            buttons.add(it)
        }
    }

    fun getDeclarationsTopButtons(): List<AppLinkItem> = mutableListOf<AppLinkItem>().also { buttons ->
        val visibleLinks = links?.filter { it.isVisible } ?: emptyList()

        visibleLinks.firstOrNull { it.key == Screen.REPAYMENT_FORM }?.let {
            buttons.add(it)
        }
        visibleLinks.firstOrNull { it.key == Screen.REFUND_FORM }?.let {
            buttons.add(it)
        }
    }

    /**
     * Only city, postal code, post office and building number must be non-blank; other address
     * fields are not checked.
     */
    fun hasValidCorrespondenceAddress(): Boolean = with(getCorrespondenceAddress()) {
        val corAd = this
        when {
            corAd == null -> false
            corAd.city.isNullOrBlank() -> false
            corAd.postalCode.isNullOrBlank() -> false
            corAd.postOffice.isNullOrBlank() -> false
            corAd.buildingNumber.isNullOrBlank() -> false
            else -> true
        }
    }
}
