/*
 * Validates the numeric (INT_TYPE) options chosen while customizing coverages and gives one
 * validation item per option, holding an error text or null when the value passes. customize maps
 * every option of every coverage to an item but only runs validateOptionValue on INT_TYPE options.
 * That method checks the raw text first, then the min and max limits from the variant found
 * through the inherited findCoverageOption, then each validation dependency against other INT_TYPE
 * options, and the first failure wins. buildLimitResult and buildDependencyResult turn a failure
 * into the error text.
 */
package buyoffer.customize

import errors.ErrorCode
import text.LocalizedText
import coverage.CoverageType
import dependency.ValidationDependenceType
import app.buyoffer.BuyOfferCustomizeCoverageItem
import app.buyoffer.BuyOfferCustomizeValidationItem
import app.buyoffer.CoverageOption
import app.util3.formatGrouped
import app.util3.parseDoubleOrZero
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.AppLogger
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantApi
import app.util5.AmountFormatter
import app.util5.AmountFormatter.AmountValidity

class CoverageValidator : CoverageHelper() {

    /**
     * "%" is attached with no space and any other unit after a space. The message depends on which
     * limits exist, not on which one was broken. With min 100, max 500 and unit "PLN", a value of
     * 50 still gets valueOutOfRange with both formatted limits.
     */
    private fun buildLimitResult(min: Double?, max: Double?, unit: String?): LocalizedText {
        val formattedMin = when {
            unit == null -> min?.formatGrouped().orEmpty()
            unit == "%" -> min?.formatGrouped() + unit
            else -> min?.formatGrouped() + " " + unit
        }

        val formattedMax = when {
            unit == null -> max?.formatGrouped().orEmpty()
            unit == "%" -> max?.formatGrouped() + unit
            else -> max?.formatGrouped() + " " + unit
        }

        return when {
            min != null && max != null -> LocalizedText.UiTextRef(ErrorCode.valueOutOfRange, formattedMin, formattedMax)
            min != null -> LocalizedText.UiTextRef(ErrorCode.valueBelowMin, formattedMin)
            max != null -> LocalizedText.UiTextRef(ErrorCode.valueAboveMax, formattedMax)
            else -> LocalizedText.UiTextRef(ErrorCode.invalidValue)
        }
    }

    private fun buildDependencyResult(
        validationDependenceType: ValidationDependenceType?,
        referenced: CoverageOption?
    ): LocalizedText {
        // A missing referenced option, or one with a blank name, gives the generic invalid-value
        // text whatever the rule type.
        val referencedName = referenced?.name.orEmpty()

        if (referencedName.isBlank()) {
            return LocalizedText.UiTextRef(ErrorCode.invalidValue)
        }

        return when (validationDependenceType) {
            ValidationDependenceType.GREATER_THAN ->
                LocalizedText.UiTextRef(ErrorCode.mustBeGreaterThan, referencedName)
            ValidationDependenceType.GREATER_OR_EQUALS ->
                LocalizedText.UiTextRef(ErrorCode.mustBeGreaterOrEqual, referencedName)
            ValidationDependenceType.LESS_THAN ->
                LocalizedText.UiTextRef(ErrorCode.mustBeLessThan, referencedName)
            ValidationDependenceType.LESS_OR_EQUALS ->
                LocalizedText.UiTextRef(ErrorCode.mustBeLessOrEqual, referencedName)
            else -> LocalizedText.UiTextRef(ErrorCode.invalidValue)
        }
    }

    private fun validateOptionValue(
        option: CoverageOption,
        allCoverages: List<BuyOfferCustomizeCoverageItem>,
        variantData: BuyOfferVariantApi
    ): LocalizedText? {

        val rawValue = option.intTypeData?.value

        // Empty and malformed text return here, before parsing. Any other validity result falls
        // through to the numeric checks.
        when (AmountFormatter.validate(rawValue)) {
            AmountValidity.EMPTY -> {
                return LocalizedText.UiTextRef(ErrorCode.emptyValue)
            }

            AmountValidity.INVALID -> {
                return LocalizedText.UiTextRef(ErrorCode.invalidValue)
            }

            else -> {/* continue */
            }
        }

        val numericValue: Double = rawValue.parseDoubleOrZero()

        // When the option is not among the variant's visible options, no limits or dependencies
        // apply and the value passes.
        val optionDto = findCoverageOption(option.id, variantData) ?: return null

        val minLimit: Double? = optionDto.valueMin
        val maxLimit: Double? = optionDto.valueMax

        // Both limits are inclusive: with min 1000, the value 1000 passes and 999 fails.
        if (minLimit != null && numericValue < minLimit) {
            return buildLimitResult(
                min = minLimit,
                max = maxLimit,
                unit = option.intTypeData?.unitFormatted
            )
        }
        if (maxLimit != null && numericValue > maxLimit) {
            return buildLimitResult(
                min = minLimit,
                max = maxLimit,
                unit = option.intTypeData?.unitFormatted
            )
        }

        // Rules run in list order, and the first failing rule returns without checking later ones.
        // A null list means no dependency checks.
        val validityRules = optionDto.validationDependency.orEmpty()
        for (rule in validityRules) {

            val referencedOptionId = rule.coverageOptionCode
            if (referencedOptionId.isNullOrBlank()) continue

            // The referenced value comes from the current customize items, not from the variant,
            // so the user's entered values are compared.
            val referencedOption = allCoverages
                .flatMap { it.options }
                .filter { it.type == CoverageType.INT_TYPE }
                .firstOrNull { it.id == referencedOptionId }

            // A missing or unchecked referenced option counts as 0.0. A GREATER_THAN rule against
            // an unchecked option therefore passes for any positive value.
            val referencedChecked = referencedOption?.intTypeData?.isChecked ?: false

            val referencedValueStr = referencedOption?.intTypeData?.value
            val referencedNumeric = if (referencedChecked) {
                referencedValueStr.parseDoubleOrZero()
            } else 0.0

            // Null and any rule type other than these four comparisons always pass.
            val isValid = when (rule.validationDependenceType) {
                ValidationDependenceType.GREATER_THAN ->
                    numericValue > referencedNumeric

                ValidationDependenceType.GREATER_OR_EQUALS ->
                    numericValue >= referencedNumeric

                ValidationDependenceType.LESS_THAN ->
                    numericValue < referencedNumeric

                ValidationDependenceType.LESS_OR_EQUALS ->
                    numericValue <= referencedNumeric

                else -> true
            }

            if (!isValid) {
                return buildDependencyResult(
                    validationDependenceType = rule.validationDependenceType,
                    referenced = referencedOption
                )
            }
        }

        return null
    }


    /**
     * The flow is cold: the work runs on each collection and emits exactly one list. A null
     * variant is reported to Crashlytics as a non-fatal error, and an empty list is still emitted
     * so collectors get a value.
     */
    fun customize(
        coverages: List<BuyOfferCustomizeCoverageItem>,
        buyOfferVariantApi: BuyOfferVariantApi?
    ): Flow<List<BuyOfferCustomizeValidationItem>> {
        return flow {
            if(buyOfferVariantApi == null){
                AppLogger.logException(
                    IllegalStateException("CreateBuyOfferVariantCustomizeUseCase - null variant"), true
                )
                emit(emptyList())
                return@flow
            }

            val listOfElements = coverages.flatMap { it.options }

            // Items keep input order, coverage by coverage, and non-INT_TYPE options always carry
            // a null message.
            emit(listOfElements.map {
                BuyOfferCustomizeValidationItem(
                    id = it.id,
                    validationMessage = if (it.type == CoverageType.INT_TYPE)
                        validateOptionValue(it, coverages, buyOfferVariantApi)
                    else null,
                )
            })
        }
    }

}
