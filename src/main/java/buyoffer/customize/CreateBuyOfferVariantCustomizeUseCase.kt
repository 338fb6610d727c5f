/*
 * Builds the coverage items a user can customize for one buy-offer variant and emits them as a
 * single list through a cold Flow. customize sorts the variant's coverages and turns each one into
 * an item with createCoverage. Each item's options come from createOptions, which uses
 * intOptionsOf and listSelectionOptionsOf for choice lists, and its sum insured comes from
 * buildAutoAcSumInsured. Initial checked and selected values are taken from saved edit data first,
 * then from the variant's detailed coverages, then from option defaults. The list then passes
 * repeatedly through filterCoveragesByDependencies, which uses areDependenciesFulfilled to drop
 * coverages, options and list entries whose dependencies fail.
 */
package buyoffer.customize

import app.buyoffer.BuyOfferCustomizeCoverageItem
import app.buyoffer.BuyOfferVariantEditData
import app.buyoffer.CoverageOption
import app.buyoffer.CoverageOptionIntTypeData
import app.buyoffer.CoverageOptionSelectData
import app.buyoffer.CoveragePriceSum
import app.buyoffer.LogicalOption
import app.util3.formatGrouped
import app.util3.stripWhitespace
import app.util5.KeyValue
import coverage.CoverageType
import dependency.DependenceType
import coverage.DependencyLogicOperator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.AppLogger
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferCoverageOptionApi
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantApi
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantCoverageApi
import dialogs.DialogStrings
import text.LocalizedText

/**
 * The lookups used below (getSortedCoverages, findMatchingOption, findDetailedCoverage,
 * getVisibleOptions, findCoverageOption, filterDependencies) are inherited from CoverageHelper.
 */
class CreateBuyOfferVariantCustomizeUseCase() : CoverageHelper() {

    /**
     * The flow does its work again on each collection and emits exactly one list per collection. A
     * null variant or an empty sorted coverage list is logged and yields an empty list. isRemote
     * decides whether backend selections and defaults may set a coverage's checked state.
     */
    fun customize(
        variant: BuyOfferVariantApi?,
        variantEditData: BuyOfferVariantEditData?,
        isRemote: Boolean
    ): Flow<List<BuyOfferCustomizeCoverageItem>> = flow {

        if (variant == null) {
            AppLogger.logException(IllegalStateException("CreateBuyOfferVariantCustomizeUseCase - null variant"), sendToFirebase = true)
            emit(emptyList())
            return@flow
        }

        val coveragesSorted = getSortedCoverages(variant)
        if (coveragesSorted.isEmpty()) {
            AppLogger.logException(IllegalStateException("CreateBuyOfferVariantCustomizeUseCase - empty coverages"), sendToFirebase = true)
            emit(emptyList())
            return@flow
        }

        // A coverage for which createCoverage finds no matching option returns null and is left
        // out.
        val customizeCoverages =
            coveragesSorted.mapNotNull { coverage -> createCoverage(coverage, variantEditData, isRemote) }

        // A pass judges every item against the list it was given, so effects of that pass's own
        // changes show only in the next pass. For example, when a pass removes option X's selected
        // entry, X falls back to its first entry. An option that requires X to EQUAL the old key
        // fails only on the following pass.
        var filteredCustomizeCoverages =
            filterCoveragesByDependencies(customizeCoverages, variant)

        // Filter by dependencies again until the result no longer changes
        val secondFiltered = filterCoveragesByDependencies(filteredCustomizeCoverages, variant)

        var previousResult = filteredCustomizeCoverages
        var currentResult = secondFiltered
        var iterations = 0

        // List equality compares items with their equals, so the loop stops once a pass changes
        // nothing. The two passes above plus at most six loop passes (iterations 0 to 5) give at
        // most eight passes. After the cap the last result is logged and emitted as it stands.
        while (previousResult != currentResult) {
            if (iterations > MAX_DEPENDENCIES_FILTERING) {
                AppLogger.logException(IllegalStateException("CreateBuyOfferVariantCustomizeUseCase - filterCoveragesByDependencies looped more than $MAX_DEPENDENCIES_FILTERING times"), sendToFirebase = true)
                break
            }
            previousResult = currentResult
            currentResult = filterCoveragesByDependencies(currentResult, variant)
            iterations++
        }

        emit(currentResult)
    }

    /**
     * code may be a coverage id, an option id or a list entry key. It passes when no option is
     * found for it or when no dependencies remain after filterDependencies. Otherwise each
     * dependency becomes a boolean, and the booleans are combined with the option's logic
     * operator.
     */
    private fun areDependenciesFulfilled(
        code: String,
        availableCoverages: List<BuyOfferCustomizeCoverageItem>,
        variant: BuyOfferVariantApi
    ): Boolean {
        val coverageOption = findCoverageOption(code, variant) ?: return true

        val dependencies = filterDependencies(coverageOption.dependencies)
        if (dependencies.isEmpty()) return true

        AppLogger.logVerbose(
            "Checking dependencies: code=$code, count=${dependencies.size}, operator=${coverageOption.dependantLogicOperator}"
        )

        // Each dependency is looked up first as a coverage id, then among the options of all
        // items. A dependency found as neither counts as met, so removing the item it refers to
        // never removes its dependants.
        val results = dependencies.map { dependency ->
            val dependentCoverage =
                availableCoverages.firstOrNull { it.id == dependency.coverageOptionCode }
            val dependentOption = availableCoverages
                .flatMap { it.options }
                .firstOrNull { it.id == dependency.coverageOptionCode }

            if (dependentCoverage == null && dependentOption == null) {
                // Dependency not visible -> treat as fulfilled
                return@map true
            }

            // The value compared is a string. It is "true" or "false" for a coverage, a LOGICAL
            // option or an INT_TYPE option, and the selected key for LIST_SELECTION or INT. A
            // coverage match wins over an option with the same id. Missing data gives null, which
            // satisfies NULL and fails NOT_NULL.
            val dependentValue = dependentCoverage?.isChecked?.toString()
                ?: dependentOption?.let { option ->
                    when (option.type) {
                        CoverageType.LOGICAL -> option.logicalData?.isChecked?.toString()
                        CoverageType.LIST_SELECTION -> option.selectData?.selectedOption?.key
                        CoverageType.INT -> option.selectIntData?.selectedOption?.key
                        CoverageType.INT_TYPE -> option.intTypeData?.isChecked?.toString()
                    }
                }

            AppLogger.logVerbose(
                "Dependency data: code=${dependency.coverageOptionCode}, " +
                        "valueToCompare=${dependency.valueToCompare}, " +
                        "dependentValue=$dependentValue, " +
                        "dependenceType=${dependency.dependenceType}"
            )

            // Requires a non-null dependenceType, because `!!` throws otherwise. EQUALS with
            // valueToCompare "true" passes only when the dependent item is checked.
            when (dependency.dependenceType!!) {
                DependenceType.EQUALS -> dependency.valueToCompare == dependentValue
                DependenceType.NOT_EQUALS -> dependency.valueToCompare != dependentValue
                DependenceType.NULL -> dependentValue == null
                DependenceType.NOT_NULL -> dependentValue != null
            }
        }

        // Only OR needs a single passing dependency. AND, and a null operator, need every one to
        // pass.
        return when (coverageOption.dependantLogicOperator) {
            DependencyLogicOperator.OR -> results.any { it }
            else -> results.all { it }
        }.also { result ->
            AppLogger.logVerbose("Dependencies fulfilled for $code: $result")
        }
    }

    /**
     * Returns null when no option matches the coverage. apiCoverage.code must be non-null because
     * of `!!`.
     */
    private fun createCoverage(
        apiCoverage: BuyOfferVariantCoverageApi,
        variantEditData: BuyOfferVariantEditData?,
        isRemote: Boolean
    ): BuyOfferCustomizeCoverageItem? {

        val coverageOption = findMatchingOption(apiCoverage) ?: return null
        val detailedCoverage = findDetailedCoverage(apiCoverage)

        // Checked state saved in edit data, if present
        val checked = variantEditData?.coverages
            ?.firstOrNull { it.id == apiCoverage.code }
            ?.isChecked

        // The saved edit state always wins. Remote mode then falls back to the backend selection,
        // then to the default, then to false. In local mode a coverage with no saved entry starts
        // unchecked whatever the backend says.
        val isChecked = if (isRemote) {
            checked
                ?: detailedCoverage?.selected
                ?: coverageOption.defaultBooleanValue
                ?: false
        } else {
            checked
                ?: false
        }

        // Get coverage name from API coverage, detailed coverage, or fallback
        val coverageName = apiCoverage.name ?: detailedCoverage?.name ?: ""

        val coverageItem = BuyOfferCustomizeCoverageItem(
            id = apiCoverage.code!!,
            name = coverageName,
            description = coverageOption.shortDescription,
            coverageDescription = coverageOption.coverageDescription,
            priceSum = buildAutoAcSumInsured(apiCoverage),
            isEnabled = !(coverageOption.readOnly ?: false),
            isChecked = isChecked,
            options = createOptions(apiCoverage, variantEditData)
        )

        return coverageItem
    }

    /**
     * Only INT options yield entries, as key = code and value = formatted value. Entries with a
     * blank code or blank formatted value are skipped, and every other type gives an empty list.
     */
    private fun intOptionsOf(coverageOption: BuyOfferCoverageOptionApi) =
        when (coverageOption.type) {
            CoverageType.INT -> coverageOption.selectIntOptions
                ?.mapNotNull {
                    val code = it.code
                    val value = it.valueFormatted

                    if (code.isNullOrBlank() || value.isNullOrBlank()) null
                    else KeyValue(code, value)
                }

            else -> null
        } ?: emptyList()

    /**
     * Same as intOptionsOf for LIST_SELECTION, except that the entry's name is used as its value.
     */
    private fun listSelectionOptionsOf(coverageOption: BuyOfferCoverageOptionApi) =
        when (coverageOption.type) {
            CoverageType.LIST_SELECTION -> coverageOption.selectOptions
                ?.mapNotNull {
                    val code = it.code
                    val name = it.name

                    if (code.isNullOrBlank() || name.isNullOrBlank()) null
                    else KeyValue(code, name)
                }

            else -> null
        } ?: emptyList()

    /**
     * Only visible options are built (showUnchecked = false). The saved edit entry is found by the
     * coverage code, then by the option code. LIST_SELECTION or INT options with no usable entries
     * are dropped whole by the return@mapNotNull below.
     */
    private fun createOptions(
        apiCoverage: BuyOfferVariantCoverageApi,
        variantEditData: BuyOfferVariantEditData?
    ): List<CoverageOption> = getVisibleOptions(apiCoverage, showUnchecked = false)
        .mapNotNull { coverageOption ->
            val optionEdit = variantEditData?.coverages
                ?.firstOrNull { it.id == apiCoverage.code }
                ?.options?.firstOrNull { it.id == coverageOption.code }

            val detailedOption = apiCoverage.detailedCoverages
                ?.firstOrNull { it.code == coverageOption.code }

            // Precedence is the saved logicalValue, then the backend selection, then the default,
            // then false.
            val logicalData: LogicalOption? = when (coverageOption.type) {
                CoverageType.LOGICAL -> {
                    val checked = optionEdit?.logicalValue
                        ?: (detailedOption?.selected
                            ?: coverageOption.defaultBooleanValue
                            ?: false)

                    LogicalOption(
                        enabled = !(coverageOption.readOnly ?: false),
                        isChecked = checked
                    )
                }

                else -> null
            }

            val selectData = when (coverageOption.type) {
                CoverageType.LIST_SELECTION -> {
                    val allOptions = listSelectionOptionsOf(coverageOption)
                    if (allOptions.isEmpty()) return@mapNotNull null

                    val savedOption = optionEdit?.selectValue

                    val detailedOptionSelected =
                        detailedOption?.selectedOption?.let { selectedOption ->
                            val code = selectedOption.code
                            val name = selectedOption.name

                            if (code.isNullOrBlank() || name.isNullOrBlank()) null
                            else KeyValue(code, name)
                        }

                    // The default is rebuilt from allOptions, so it is null unless its code is one
                    // of the entries.
                    val defaultOption =
                        coverageOption.defaultOptionCode
                            ?.takeIf { it.isNotBlank() }
                            ?.let { defaultCode ->
                                allOptions.firstOrNull { it.key == defaultCode }
                                    ?.let { KeyValue(defaultCode, it.value) }
                            }

                    val selected = savedOption
                        ?: detailedOptionSelected
                        ?: defaultOption

                    // A candidate whose key is not in allOptions is replaced by the first entry.
                    // For example, a saved key "B" with entries ["A","C"] gives "A". A saved
                    // option that is kept keeps its own stored text.
                    val initialSelected =
                        if (selected != null && allOptions.any { it.key == selected.key }) {
                            selected
                        } else {
                            allOptions.first()
                        }

                    CoverageOptionSelectData(
                        isEnabled = !(coverageOption.readOnly ?: false),
                        selectedOption = initialSelected,
                        allOptions = allOptions
                    )
                }

                else -> null
            }

            // Same resolution as the LIST_SELECTION branch, using the INT entries and the selected
            // INT option from the backend.
            val selectIntData = when (coverageOption.type) {
                CoverageType.INT -> {
                    val allOptions = intOptionsOf(coverageOption)
                        .takeIf { it.isNotEmpty() } ?: return@mapNotNull null

                    val savedOption = optionEdit?.selectIntValue

                    val detailedOptionSelected =
                        detailedOption?.selectedIntOption?.let { selectedIntOption ->
                            val code = selectedIntOption.code
                            val name = selectedIntOption.valueFormatted

                            if (code.isNullOrBlank() || name.isNullOrBlank()) null
                            else KeyValue(code, name)
                        }

                    val defaultOption =
                        coverageOption.defaultOptionCode
                            ?.takeIf { it.isNotBlank() }
                            ?.let { defaultCode ->
                                allOptions.firstOrNull { it.key == defaultCode }
                                    ?.let { KeyValue(defaultCode, it.value) }
                            }

                    val selected = savedOption
                        ?: detailedOptionSelected
                        ?: defaultOption

                    val initialSelected =
                        if (selected != null && allOptions.any { it.key == selected.key }) {
                            selected
                        } else {
                            allOptions.first()
                        }

                    CoverageOptionSelectData(
                        isEnabled = !(coverageOption.readOnly ?: false),
                        selectedOption = initialSelected,
                        allOptions = allOptions
                    )
                }

                else -> null
            }

            // The backend value comes from the detailed selected INT option, or else the default.
            // Unless edit data says otherwise, the option is checked when that value is present
            // and non-zero, so 0.0 or null leaves it unchecked. A saved intTypeValue string
            // replaces the formatted backend value, and the value falls back to empty text.
            val intTypeData = when (coverageOption.type) {
                CoverageType.INT_TYPE -> {
                    val value = detailedOption?.selectedIntOption?.value
                        ?: coverageOption.defaultIntValue

                    // Check if coverage was chosen in edit data
                    val checked =
                        optionEdit?.intTypeIsChecked
                            ?: !(value == null || value == 0.0)

                    val appValue = optionEdit?.intTypeValue
                        ?: value?.formatGrouped()?.stripWhitespace()

                    AppLogger.logVerbose(
                        "Creating INT_TYPE option, code = ${coverageOption.code} / backendValue = $value / appValue = $appValue / isChecked = $checked"
                    )

                    CoverageOptionIntTypeData(
                        isEnabled = !(coverageOption.readOnly ?: false),
                        isRequired = coverageOption.required ?: false,
                        isChecked = checked,
                        unitFormatted = coverageOption.unitFormatted,
                        value = appValue ?: ""
                    )
                }

                else -> null
            }

            // code and type must be non-null. Three option codes get fixed localized dialog texts.
            // Otherwise the option name becomes the title, with the short description as body, or
            // else the tooltip. With neither, there is no dialog.
            CoverageOption(
                id = coverageOption.code!!,
                type = coverageOption.type!!,
                name = coverageOption.name ?: detailedOption?.name.orEmpty(),
                tooltipDialog = when {
                    coverageOption.code == "AUTO_ASSISTANCE_VARIANT" ->
                        LocalizedText.UiTextRef(DialogStrings.assistanceVariantInfoTitle) to LocalizedText.UiTextRef(
                            DialogStrings.assistanceVariantInfoDescription
                        )

                    coverageOption.code == "AUTO_AC_REPAIR_COST_VARIANT" ->
                        LocalizedText.UiTextRef(DialogStrings.repairCostVariantInfoTitle) to LocalizedText.UiTextRef(
                            DialogStrings.repairCostVariantInfoDescription
                        )

                    coverageOption.code == "AUTO_ASSISTANCE_TOWING_LIMIT" ->
                        LocalizedText.UiTextRef(DialogStrings.towingLimitInfoTitle) to LocalizedText.UiTextRef(
                            DialogStrings.towingLimitInfoDescription
                        )

                    !coverageOption.shortDescription.isNullOrBlank() ->
                        LocalizedText.Plain(coverageOption.name.orEmpty()) to LocalizedText.Plain(
                            coverageOption.shortDescription.orEmpty()
                        )

                    !coverageOption.tooltip.isNullOrBlank() ->
                        LocalizedText.Plain(coverageOption.name.orEmpty()) to LocalizedText.Plain(
                            coverageOption.tooltip.orEmpty()
                        )

                    else -> null
                },
                logicalData = logicalData,
                selectData = selectData,
                selectIntData = selectIntData,
                intTypeData = intTypeData
            )
        }

    /**
     * Only the AUTO_AC coverage gets a sum, and only if it has an AUTO_AC_SUM_INSURED option with
     * a name. Without a matching detailed entry the code is still set but optionCode, name and
     * price stay null. Such a sum is then removed by the dependency filter, which needs
     * optionCode.
     */
    private fun buildAutoAcSumInsured(
        apiCoverage: BuyOfferVariantCoverageApi
    ): CoveragePriceSum? {
        if (apiCoverage.code != "AUTO_AC") return null

        val option = apiCoverage.coverageOptions
            ?.firstOrNull { it.code == "AUTO_AC_SUM_INSURED" && !it.name.isNullOrBlank() }
            ?: return null

        val selected = apiCoverage.detailedCoverages
            ?.firstOrNull {
                it.code == "AUTO_AC_SUM_INSURED" &&
                        !it.name.isNullOrBlank() &&
                        !it.selectedIntOption?.valueFormatted.isNullOrBlank()
            }

        return CoveragePriceSum(
            code = option.code,
            optionCode = selected?.selectedIntOption?.code,
            name = selected?.name,
            priceFormatted = selected?.selectedIntOption?.valueFormatted
        )
    }

    /**
     * One filtering pass keeps order and returns copies. Every check uses the unfiltered input
     * list, not the items kept so far in this pass.
     */
    private fun filterCoveragesByDependencies(
        coverages: List<BuyOfferCustomizeCoverageItem>,
        variantDetails: BuyOfferVariantApi
    ): List<BuyOfferCustomizeCoverageItem> {

        return coverages.mapNotNull { coverage ->
            if (!areDependenciesFulfilled(
                    code = coverage.id,
                    availableCoverages = coverages,
                    variant = variantDetails
                )
            ) {
                return@mapNotNull null
            }

            val updatedOptions = coverage.options.mapNotNull { option ->
                if (!areDependenciesFulfilled(
                        code = option.id,
                        availableCoverages = coverages,
                        variant = variantDetails
                    )
                ) {
                    return@mapNotNull null
                }

                // Each entry is filtered by the dependencies of its own key. An option without
                // selectData gets an empty list here, which the check below ignores.
                val filteredSelectAllOptions =
                    option.selectData?.allOptions?.filter {
                        areDependenciesFulfilled(
                            code = it.key,
                            availableCoverages = coverages,
                            variant = variantDetails
                        )
                    } ?: emptyList()

                val filteredSelectIntAllOptions =
                    option.selectIntData?.allOptions?.filter {
                        areDependenciesFulfilled(
                            code = it.key,
                            availableCoverages = coverages,
                            variant = variantDetails
                        )
                    } ?: emptyList()

                // A choice option whose entries all failed is dropped, which also keeps the
                // first() calls below from meeting an empty list.
                if ((option.selectData != null && filteredSelectAllOptions.isEmpty()) ||
                    (option.selectIntData != null && filteredSelectIntAllOptions.isEmpty())
                ) return@mapNotNull null

                // The current selection stays if its key survived. Otherwise it moves to the first
                // remaining entry, which can change dependent values on the next pass.
                option.copy(
                    selectData = option.selectData?.let { data ->
                        data.copy(
                            allOptions = filteredSelectAllOptions,
                            selectedOption = data.selectedOption?.takeIf { s -> filteredSelectAllOptions.any { it.key == s.key } }
                                ?: filteredSelectAllOptions.first()
                        )
                    },
                    selectIntData = option.selectIntData?.let { data ->
                        data.copy(
                            allOptions = filteredSelectIntAllOptions,
                            selectedOption = data.selectedOption?.takeIf { s -> filteredSelectIntAllOptions.any { it.key == s.key } }
                                ?: filteredSelectIntAllOptions.first()
                        )
                    }
                )
            }

            // The sum stays only if it has an optionCode and that code's dependencies pass.
            // Otherwise it becomes null.
            val updatedSumInsured =
                coverage.priceSum?.takeIf { sumInsured ->
                    sumInsured.optionCode != null &&
                            areDependenciesFulfilled(
                                code = sumInsured.optionCode,
                                availableCoverages = coverages,
                                variant = variantDetails
                            )
                }

            coverage.copy(
                priceSum = updatedSumInsured,
                options = updatedOptions
            )

        }
    }

    //region Constants

    private companion object {
        /**
         * Limits the loop passes in customize. The check is iterations > 5, so six loop passes run
         * before it stops.
         */
        const val MAX_DEPENDENCIES_FILTERING = 5
    }

    //endregion
}
