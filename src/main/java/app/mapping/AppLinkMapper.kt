/*
 * Turns an AppLinkItem into what a circular button or card needs, choosing each piece by the
 * item's key in a when. mapToCard picks a label from both the key and the section. getIconRes and
 * getBackgroundRes pick drawables, and toButton combines label, icon, click handler and background
 * into a CircleButtonItem. Unlisted keys give null from mapToCard and getIconRes, while
 * getBackgroundRes falls back to the blue shape.
 */
package app.mapping

import app.navigation.ActivePackageLabels
import app.navigation.HealthClaimLabels
import app.navigation.EmptyVisitsLabels
import app.navigation.VisitsLabels
import app.navigation.EmptyPackageLabels
import app.navigation3.Screen
import app.applinks.AppLinkSection
import pl.jalralin.moje.models.CircleButtonItem
import pl.jalralin.moje.core.model.applinks.AppLinkItem

/**
 * One key can map to different labels per section. For example, CONSULTATION_BUY_v3 gives
 * EmptyVisitsLabels.consultationBuy in VISITS_EMPTY, VisitsLabels.consultationBuy in VISITS, and
 * null in any other section, which means no card there.
 */
fun AppLinkItem.mapToCard(viewType: AppLinkSection) =
    when (key) {
        // CONSULTATION_APPOINTMENT_v3 has a label only in VISITS, so the empty visits section gets
        // null for it.
        Screen.CONSULTATION_APPOINTMENT_v3 -> when (viewType) {
            AppLinkSection.VISITS -> VisitsLabels.consultationAppointment
            else -> null
        }
        Screen.CONSULTATION_BUY_v3 -> when (viewType) {
            AppLinkSection.VISITS_EMPTY -> EmptyVisitsLabels.consultationBuy
            AppLinkSection.VISITS -> VisitsLabels.consultationBuy
            else -> null
        }
        Screen.SYMPTOM_CHECKER -> when (viewType) {
            AppLinkSection.VISITS_EMPTY -> EmptyVisitsLabels.symptomChecker
            AppLinkSection.VISITS -> VisitsLabels.symptomChecker
            else -> null
        }
        Screen.MEDICAL_PACKAGE_ACTIVATE -> when (viewType) {
            AppLinkSection.PACKETS_EMPTY -> EmptyPackageLabels.activatePackage
            AppLinkSection.PACKETS -> ActivePackageLabels.INSTANCE.activatePackage
            else -> null
        }
        Screen.MEDICAL_PACKAGE_LIST -> when (viewType) {
            AppLinkSection.PACKETS_EMPTY -> EmptyPackageLabels.buyPackage
            AppLinkSection.PACKETS -> ActivePackageLabels.INSTANCE.buyPackage
            else -> null
        }
        // Refund and repayment labels ignore viewType, so these two keys yield the same label in
        // every section.
        Screen.REFUND_FORM -> HealthClaimLabels.INSTANCE.claimRefund
        Screen.REPAYMENT_FORM -> HealthClaimLabels.INSTANCE.claimReturn
        else -> null
    }


/**
 * Only the listed keys get the orange circle, and every other key falls back to blue. Unlike
 * getIconRes, this never returns null.
 */
fun AppLinkItem.getBackgroundRes() = when (key) {
    Screen.CONSULTATION_APPOINTMENT_v3,
    Screen.CONSULTATION_BUY_v3,
    Screen.CLAIM_REPORT,
    Screen.MEDICAL_PACKAGE_LIST,
    Screen.ALL_VISITS_BUY,
    Screen.SPORT_NEW_SUBSCRIPTION_DETAILS,
    Screen.FIND_SPORT_ACTIVITIES,
    -> R.drawable.ic_circle_shape_orange

    else -> R.drawable.ic_circle_shape_blue
}

/**
 * Some keys share an icon; for instance, both consultation keys and ALL_VISITS_BUY use coins. An
 * unlisted key returns null, and toButton passes that null straight into CircleButtonItem.
 */
fun AppLinkItem.getIconRes() =
    when (key) {
        Screen.CONSULTATION_APPOINTMENT_v3 -> R.drawable.ic_circle_icon_coins
        Screen.CONSULTATION_BUY_v3 -> R.drawable.ic_circle_icon_coins
        Screen.TELEMEDICINE_APPOINTMENT_v3 -> R.drawable.ic_circle_icon_talk
        Screen.TELEMEDICINE_BUY_v3 -> R.drawable.ic_circle_icon_talk
        Screen.MEDICAL_EXAM_APPOINTMENT_v3 -> R.drawable.ic_circle_icon_stetoscope
        Screen.MEDICAL_EXAM_BUY_v3 -> R.drawable.ic_circle_icon_stetoscope
        Screen.ALL_VISITS_BUY -> R.drawable.ic_circle_icon_coins
        Screen.SYMPTOM_CHECKER -> R.drawable.ic_circle_icon_talk
        Screen.MEDICAL_PACKAGE_ACTIVATE -> R.drawable.ic_acitivate_package
        Screen.MEDICAL_PACKAGE_LIST -> R.drawable.ic_package
        Screen.CLAIM_REPORT -> R.drawable.ic_add_claim
        Screen.REFUND_FORM -> R.drawable.ic_claim_refund
        Screen.REPAYMENT_FORM -> R.drawable.ic_claim_repayment
        Screen.WEALTH_CLAIMS -> R.drawable.ic_claims
        Screen.VEHICLE_CLAIMS -> R.drawable.ic_claim
        Screen.PEOPLE_CLAIMS -> R.drawable.ic_shield
        Screen.FIND_SPORT_ACTIVITIES -> R.drawable.ic_sport_aktivity
        Screen.SPORT_NEW_SUBSCRIPTION_DETAILS -> R.drawable.ic_sport_aktivity
        Screen.CHECK_SPORT_FAVORITES -> R.drawable.ic_sport_favourites
        else -> null
    }

/**
 * A null buttonLabel becomes an empty string. The icon may be null for unlisted keys, but the
 * background is always set, and onClick is passed through unchanged.
 */
fun AppLinkItem.toButton(onClick: () -> Unit) =
    CircleButtonItem(
        buttonLabel.orEmpty(),
        getIconRes(),
        onClick,
        getBackgroundRes()
    )
