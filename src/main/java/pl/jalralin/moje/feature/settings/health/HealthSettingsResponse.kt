/*
 * Holds a user's health settings: identity fields, insurance flags, links, addresses and children.
 * It moves between Android components through hand-written Parcelable code, where CREATOR reads
 * fields in exactly the order writeToParcel writes them. Before each nullable Boolean, object or
 * list there is an int marker, 0 for absent and 1 for present, and each list also carries its size
 * before its items. Helper methods build the patient list, find the correspondence address and
 * choose which links become top buttons. getVisitsTopButtons depends on isBuyProcessForVisit and
 * visibleLinks, so changes to those also change the visits buttons.
 */
package pl.jalralin.moje.feature.settings.health

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import au.HealthLinkType
import hy.extractName
import logging.AppLogger
import health2.PatientData
import pl.jalralin.moje.feature.address.rest.model.AddressType
import pl.jalralin.moje.feature.settings.model.LinkItem
import pl.jalralin.moje.health.models.HealthLocation
import pl.jalralin.moje.models.DashboardConfiguration
import pl.jalralin.moje.network.model.settings.Children
import pl.jalralin.moje.network.model.settings.HealthSettingsAddress
import pl.jalralin.moje.network.model.settings.Packets

/**
 * links, addresses and defaultCitiesSuggestions default to empty lists when omitted, but they can
 * still be null, and the helpers treat null as having no entries.
 */
@Keep
data class HealthSettingsResponse(
    val cengurId: String?,
    val fullName: String?,
    val firstName: String?,
    val lastName: String?,
    val pesel: String?,
    val phoneNumber: String?,
    val email: String?,
    val birthDate: String?,
    val birthPlace: String?,
    val login: String?,
    val regon: String?,
    val personalBusiness: Boolean?,
    val partyID: String?,
    val accountStatus: String?,
    val containsHealthInsurance: Boolean,
    val hasOtherHealthInsurance: Boolean,
    val visits: DashboardConfiguration?,
    val packets: Packets?,
    val children: List<Children>?,
    val links: List<LinkItem>? = emptyList(),
    val uploadFile: UploadFile? = null,
    val addresses: List<HealthSettingsAddress>? = emptyList(),
    val defaultCitiesSuggestions: List<HealthLocation>? = emptyList()
) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks it up by name.
         */
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<HealthSettingsResponse> {
            override fun createFromParcel(parcel: Parcel): HealthSettingsResponse {
                // Every read must match the position of the same field in writeToParcel, so a new
                // field must go in the same place in both. For example, personalBusiness reads
                // marker 0 as null, and marker 1 followed by 0 as false.
                return HealthSettingsResponse(
                    cengurId = parcel.readString(),
                    fullName = parcel.readString(),
                    firstName = parcel.readString(),
                    lastName = parcel.readString(),
                    pesel = parcel.readString(),
                    phoneNumber = parcel.readString(),
                    email = parcel.readString(),
                    birthDate = parcel.readString(),
                    birthPlace = parcel.readString(),
                    login = parcel.readString(),
                    regon = parcel.readString(),
                    personalBusiness = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                    partyID = parcel.readString(),
                    accountStatus = parcel.readString(),
                    containsHealthInsurance = parcel.readInt() != 0,
                    hasOtherHealthInsurance = parcel.readInt() != 0,
                    visits = parcel.readInt().takeIf { it != 0 }?.let { DashboardConfiguration.CREATOR.createFromParcel(parcel) },
                    packets = parcel.readInt().takeIf { it != 0 }?.let { Packets.CREATOR.createFromParcel(parcel) },
                    children = parcel.readInt().takeIf { it != 0 }?.let { List(parcel.readInt()) { Children.CREATOR.createFromParcel(parcel) } },
                    links = parcel.readInt().takeIf { it != 0 }?.let { List(parcel.readInt()) { LinkItem.CREATOR.createFromParcel(parcel) } },
                    uploadFile = parcel.readInt().takeIf { it != 0 }?.let { UploadFile.CREATOR.createFromParcel(parcel) },
                    addresses = parcel.readInt().takeIf { it != 0 }?.let { List(parcel.readInt()) { HealthSettingsAddress.CREATOR.createFromParcel(parcel) } },
                    defaultCitiesSuggestions = parcel.readInt().takeIf { it != 0 }?.let { List(parcel.readInt()) { HealthLocation.CREATOR.createFromParcel(parcel) } }
                )
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<HealthSettingsResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Builds the account holder's PatientData with the name extracted from fullName, or "" when
     * fullName is null, and passes two fixed true values.
     */
    private fun getParentPatientData() = PatientData(
        fullName?.extractName() ?: "",
        firstName,
        lastName,
        cengurId,
        pesel,
        birthDate,
        true,
        true
    )

    /**
     * The holder comes first, then children in list order. The holder is added only when fullName
     * is non-empty. A child is added only when its fullName is non-null, so a child with an empty
     * name still appears. Example: fullName "" with two children, one of them with a null name,
     * gives a list of one.
     */
    fun getPatients(): List<PatientData> {
        val returnList: MutableList<PatientData> = ArrayList()

        if (!fullName.isNullOrEmpty()) {
            returnList.add(getParentPatientData())
        }

        children?.forEach {
            if (it.fullName != null) returnList.add(it.getPatientData())
        }

        return returnList
    }

    fun anyCengurIdNull(): Boolean {
        // A null children list counts as no children. A blank but non-null id such as "" counts as
        // present.
        return cengurId == null || children?.any { it.cengurId == null } == true
    }

    fun getCorrespondenceAddress(): HealthSettingsAddress? {
        // Returns the first address of type K, or null when there is none or addresses is null.
        return addresses?.firstOrNull { it.addressType == AddressType.K }
    }

    /**
     * Filters on isVisible; null links give an empty list.
     */
    private fun visibleLinks(): List<LinkItem> {
        return links?.filter { it.isVisible() } ?: emptyList()
    }

    /**
     * Returns at most three buttons in a fixed order: exam, telemedicine, consultation. Buy
     * variants are used when isBuyProcessForVisit holds, otherwise appointment variants. Keys with
     * no visible link are dropped, so fewer buttons can come back.
     */
    fun getVisitsTopButtons(): List<LinkItem> {
        val visibleLinks = visibleLinks()
        return if (isBuyProcessForVisit()) {
            listOfNotNull(
                visibleLinks.firstOrNull { it.key == HealthLinkType.MEDICAL_EXAM_BUY_v3 },
                visibleLinks.firstOrNull { it.key == HealthLinkType.TELEMEDICINE_BUY_v3 },
                visibleLinks.firstOrNull { it.key == HealthLinkType.CONSULTATION_BUY_v3 })

        } else {
            listOfNotNull(
                visibleLinks.firstOrNull { it.key == HealthLinkType.MEDICAL_EXAM_APPOINTMENT_v3 },
                visibleLinks.firstOrNull { it.key == HealthLinkType.TELEMEDICINE_APPOINTMENT_v3 },
                visibleLinks.firstOrNull { it.key == HealthLinkType.CONSULTATION_APPOINTMENT_v3 })

        }
    }

    /**
     * Activate comes before list; either is dropped when no visible link has its key.
     */
    fun getPacketsTopButtons(): List<LinkItem> {
        val visibleLinks = visibleLinks()
        return listOfNotNull(
            visibleLinks.firstOrNull { it.key == HealthLinkType.MEDICAL_PACKAGE_ACTIVATE },
            visibleLinks.firstOrNull { it.key == HealthLinkType.MEDICAL_PACKAGE_LIST })
    }

    /**
     * Repayment comes before refund; missing or hidden keys are dropped.
     */
    fun getDeclarationsTopButtons(): List<LinkItem> {
        val visibleLinks = visibleLinks()
        return listOfNotNull(
            visibleLinks.firstOrNull { it.key == HealthLinkType.REPAYMENT_FORM },
            visibleLinks.firstOrNull { it.key == HealthLinkType.REFUND_FORM })
    }

    /**
     * Searches all links, hidden ones included. When the key is missing it logs the key's name and
     * returns null.
     */
    fun getLinkItem(key: HealthLinkType): LinkItem? {
        return links?.firstOrNull { it.key == key }.also {
            if (it == null) AppLogger.log(
                "Specified LinkItem not found in health settings",
                mapOf(
                    "LinkKey" to key.name
                )
            )
        }
    }

    /**
     * Returns false when there is no K address. Otherwise city, postal code, post office and
     * building number must all be non-blank; a blank postOffice alone gives false.
     */
    fun hasValidCorrespondenceAddress(): Boolean {
        return getCorrespondenceAddress()?.let {
            listOf(
                it.city,
                it.postalCode,
                it.postOffice,
                it.buildingNumber
            ).all { component -> !component.isNullOrBlank() }
        } ?: false
    }

    /**
     * The checks run in order. Any child at all returns false before the id is looked at. With no
     * children, a blank id returns true. Otherwise the result is true only when both insurance
     * flags are false; for example, id "x" with containsHealthInsurance true gives false.
     */
    fun isBuyProcessForVisit(): Boolean {
        if ((children?.size ?: 0) != 0) return false
        if (cengurId.isNullOrBlank()) return true
        return !hasOtherHealthInsurance && !containsHealthInsurance
    }

    /**
     * 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cengurId)
        out.writeString(fullName)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(pesel)
        out.writeString(phoneNumber)
        out.writeString(email)
        out.writeString(birthDate)
        out.writeString(birthPlace)
        out.writeString(login)
        out.writeString(regon)
        // A nullable Boolean takes two ints, the marker and then 1 or 0, which matches the
        // reader's nested readInt.
        if (personalBusiness == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (personalBusiness == true) 1 else 0)
        }
        out.writeString(partyID)
        out.writeString(accountStatus)
        out.writeInt(if (containsHealthInsurance) 1 else 0)
        out.writeInt(if (hasOtherHealthInsurance) 1 else 0)
        // Nested objects are written inline by their own writeToParcel, so their CREATOR must read
        // them back at the same point.
        if (visits == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            visits.writeToParcel(out, flags)
        }
        if (packets == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            packets.writeToParcel(out, flags)
        }
        // Lists are written as marker, size, then items. A null list and an empty list (marker 1,
        // size 0) therefore stay distinct after a round trip.
        if (children == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(children.size)
            for (child in children) child.writeToParcel(out, flags)
        }
        if (links == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(links.size)
            for (link in links) link.writeToParcel(out, flags)
        }
        if (uploadFile == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            uploadFile.writeToParcel(out, flags)
        }
        if (addresses == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(addresses.size)
            for (address in addresses) address.writeToParcel(out, flags)
        }
        if (defaultCitiesSuggestions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(defaultCitiesSuggestions.size)
            for (suggestion in defaultCitiesSuggestions) suggestion.writeToParcel(out, flags)
        }
    }

}
