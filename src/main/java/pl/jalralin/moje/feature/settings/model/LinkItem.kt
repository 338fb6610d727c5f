/*
 * Describes a configurable link button keyed by a HealthLinkType. It turns that key into the icon,
 * background and analytics event used when the button is shown as a CircleButtonItem. The label
 * and url fields use different JSON names under Gson, and the object can also travel in a Parcel.
 * The icon and background depend only on key, and analytics on key plus the caller's ViewType. A
 * null or unlisted key therefore falls through to the defaults.
 */
package pl.jalralin.moje.feature.settings.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.analytics2.DashboardAction
import analytics.EmptyPacketAnalytics
import analytics.EmptyVisitAnalytics
import analytics.FormAnalytics
import analytics.PacketAnalytics
import analytics.VisitAnalytics
import callbacks.OnClickCallback
import links.HealthLinkType
import links.HealthLinkType.*
import app.navigation3.LinkType
import com.google.gson.annotations.SerializedName
import pl.jalralin.moje.R
import pl.jalralin.moje.models.CircleButtonItem
import pl.jalralin.moje.models.ViewType

@Keep
data class LinkItem(
    val key: HealthLinkType? = null,
    @SerializedName("label")
    val buttonLabel: String? = null,
    @SerializedName("link")
    val url: String? = null,
    val linkType: LinkType? = null,
    val isVisible: Boolean = false,
) : Parcelable {

    /**
     * Both enum fields are written as a 0/1 presence flag followed by the constant's name.
     * createFromParcel reads them back in the same order, so the two methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (key == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(key.name)
        }
        parcel.writeString(buttonLabel)
        parcel.writeString(url)
        if (linkType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(linkType.name)
        }
        // The boolean goes out as 1 or 0 and is read back as readInt() != 0.
        parcel.writeInt(if (isVisible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Several keys share one drawable. Any key not listed, including a null key, gives null, so
     * callers must handle a button without an icon.
     */
    fun getIcon(): Int? = when (key) {
        CONSULTATION_BUY_v3,
        CONSULTATION_APPOINTMENT_v3,
        ALL_VISITS_BUY,
        -> R.drawable.ic_health_visit_or_exam
        SYMPTOM_CHECKER,
        TELEMEDICINE_BUY_v3,
        TELEMEDICINE_APPOINTMENT_v3,
        -> R.drawable.ic_health_sympton_checker
        MEDICAL_EXAM_BUY_v3,
        MEDICAL_EXAM_APPOINTMENT_v3,
        -> R.drawable.ic_health_lab_examination
        MEDICAL_PACKAGE_LIST -> R.drawable.ic_suitcase_plus
        MEDICAL_PACKAGE_ACTIVATE -> R.drawable.ic_plus_in_circle

        REFUND_FORM -> R.drawable.ic_refund
        REPAYMENT_FORM -> R.drawable.ic_repayment

        WEALTH_CLAIMS -> R.drawable.ic_house
        VEHICLE_CLAIMS -> R.drawable.ic_auto_left
        PEOPLE_CLAIMS -> R.drawable.ic_profil_thin

        CLAIM_REPORT -> R.drawable.ic_car_accident

        CHECK_SPORT_FAVORITES -> R.drawable.ic_icon_heart_thin

        FIND_SPORT_ACTIVITIES,
        SPORT_NEW_SUBSCRIPTION_DETAILS,
        -> R.drawable.ic_search_white

        else -> null
    }

    /**
     * Only the listed keys get the blue oval; every other key, null included, gets the white oval,
     * so this never returns null.
     */
    fun getBackground(): Int = when (key) {
        CONSULTATION_BUY_v3,
        CONSULTATION_APPOINTMENT_v3,
        ALL_VISITS_BUY,
        MEDICAL_PACKAGE_LIST,
        CLAIM_REPORT,
        FIND_SPORT_ACTIVITIES,
        SPORT_NEW_SUBSCRIPTION_DETAILS,
        -> R.drawable.bg_oval_blue_with_ripple
        else -> R.drawable.bg_oval_white_with_ripple
    }

    /**
     * The event depends on both key and viewType. For example, CONSULTATION_BUY_v3 on VISITS_EMPTY
     * gives the empty-visit event, while CONSULTATION_APPOINTMENT_v3 reports only on VISITS. The
     * two form keys return their event for any viewType.
     */
    fun getAnalyticsAction(viewType: ViewType): DashboardAction? = when (key) {
        CONSULTATION_BUY_v3 -> when (viewType) {
            ViewType.VISITS -> VisitAnalytics.Factory.consultationBuy()
            ViewType.VISITS_EMPTY -> EmptyVisitAnalytics.Factory.consultationBuy()
            else -> null
        }
        CONSULTATION_APPOINTMENT_v3 -> when (viewType) {
            ViewType.VISITS -> VisitAnalytics.Factory.consultationAppointment()
            else -> null
        }
        SYMPTOM_CHECKER -> when (viewType) {
            ViewType.VISITS -> VisitAnalytics.Factory.symptomChecker()
            ViewType.VISITS_EMPTY -> EmptyVisitAnalytics.Factory.symptomChecker()
            else -> null
        }

        MEDICAL_PACKAGE_LIST -> when (viewType) {
            ViewType.PACKETS -> PacketAnalytics.Factory.list()
            ViewType.PACKETS_EMPTY -> EmptyPacketAnalytics.Factory.list()
            else -> null
        }
        MEDICAL_PACKAGE_ACTIVATE -> when (viewType) {
            ViewType.PACKETS -> PacketAnalytics.Factory.activate()
            ViewType.PACKETS_EMPTY -> EmptyPacketAnalytics.Factory.activate()
            else -> null
        }

        REFUND_FORM -> FormAnalytics.Factory.refund()
        REPAYMENT_FORM -> FormAnalytics.Factory.repayment()

        else -> null
    }

    /**
     * A null label becomes empty text, while a null icon is passed on unchanged.
     */
    fun mapCircleButtonItemClick(onClick: OnClickCallback): CircleButtonItem {
        return CircleButtonItem(
            text = buttonLabel ?: "",
            icon = getIcon(),
            onClick = onClick,
            backgroundId = getBackground(),
        )
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LinkItem> {
            override fun createFromParcel(parcel: Parcel): LinkItem {
                // valueOf throws IllegalArgumentException when the stored name matches no current
                // constant, for example after a constant is renamed. The !! throws if the flag was
                // 1 but the string read back is null.
                return LinkItem(
                    if (parcel.readInt() == 0) null else HealthLinkType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else LinkType.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<LinkItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
