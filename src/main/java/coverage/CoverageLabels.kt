/*
 * Turns coverage codes and travel purposes into display resources. A coverable definition's title
 * is a localized string when its code maps to one, otherwise its own label. Each travel purpose
 * maps separately to an icon resource and a label resource. Both purpose mappings and the code
 * mapping are exhaustive `when` expressions, so the compiler checks that every enum value is
 * handled.
 */
package coverage

import android.content.Context
import pl.jalralin.moje.network.model.voyager.CoverableCode
import pl.jalralin.moje.network.model.voyager.CoverableDefinition
import resources.CategoryIcons
import resources.CoverageStrings
import app.voyager3.TravelPurpose

// Falls back to the definition's own label when no localized title is known for the code.
fun CoverableDefinition.coverableTitle(context: Context): String {
    // A null coverable and a null code both take the null branch, so a definition without a
    // coverable falls through to its label.
    val textResId = when (coverable?.code) {
        CoverableCode.IEMedicalTreatmentCosts -> CoverageStrings.coverableMedicalTreatmentCosts
        CoverableCode.IEAssistancePackage -> CoverageStrings.coverableAssistancePackage
        CoverableCode.IEPersonalAccident -> CoverageStrings.coverablePersonalAccident
        CoverableCode.IEPrivateLiability -> CoverageStrings.coverablePrivateLiability
        CoverableCode.IETravelLuggage -> CoverageStrings.coverableTravelLuggage
        CoverableCode.IECompetitiveSports -> CoverageStrings.coverableCompetitiveSports
        null -> null
    }
    // If both the string resource and the label are null, the result is an empty string rather
    // than null.
    return textResId?.let(context::getString) ?: label.orEmpty()
}

/**
 * No `else` branch, so a new TravelPurpose must be mapped here and in categoryLabelRes before the
 * code compiles.
 */
val TravelPurpose.categoryIconRes: Int get() = when (this) {
    TravelPurpose.HIGH_RISK_SPORTS -> CategoryIcons.highRiskSports
    TravelPurpose.COMPETITIVE_SPORTS -> CategoryIcons.competitiveSports
    TravelPurpose.LEARNING_WORK -> CategoryIcons.learningWork
    TravelPurpose.MANUAL_LABOR -> CategoryIcons.manualLabor
    TravelPurpose.SKI_SNOWBOARD -> CategoryIcons.skiSnowboard
    TravelPurpose.TOURISM -> CategoryIcons.tourism
}

/**
 * Kept in the same order as categoryIconRes so that the two stay paired for each purpose.
 */
val TravelPurpose.categoryLabelRes: Int get() = when (this) {
    TravelPurpose.HIGH_RISK_SPORTS -> CoverageStrings.categoryHighRiskSports
    TravelPurpose.COMPETITIVE_SPORTS -> CoverageStrings.categoryCompetitiveSports
    TravelPurpose.LEARNING_WORK -> CoverageStrings.categoryLearningWork
    TravelPurpose.MANUAL_LABOR -> CoverageStrings.categoryManualLabor
    TravelPurpose.SKI_SNOWBOARD -> CoverageStrings.categorySkiSnowboard
    TravelPurpose.TOURISM -> CoverageStrings.categoryTourism
}
