/*
 * Loads a travel offer and its variants from the voyager API, sends coverable edits and variant
 * choices back, and maps coverable definitions to list items and back. The network methods run on
 * Dispatchers.IO and write into the shared VoyagerSavedState as they go: the offer summary, the
 * policy input, the initial variant prices, the selected variant and the customized flag.
 * selectVariant runs observeVariants after the PUT, so a selection only counts once a valid
 * summary has reloaded. updateVariantCoverables likewise reloads the variant list after posting.
 * The mapping helpers do no network work: toSelectableOptions builds editable items, toCoverables
 * turns them back into a request payload, and areCoverablesEqual compares two payloads.
 */
package voyager.interactor

import resources.PluralResources
import resources.CoverageStrings

import coverage.coverableTitle

import android.content.Context

import app.util3.catchAndLogWith
import app.util3.sameElements
import app.util3.toSimpleState

import app.voyager.coverable.VoyagerVariantBasicCoverableListItem
import app.voyager.coverable.VoyagerVariantExpandableCoverableListItem

import app.api.VoyagerApi

import app.analytics2.EventLogger

import feature.voyager.state.Participants
import feature.voyager.state.VoyagerSavedState

import app.coverable.BasicCoverableListItem
import app.coverable.ExpandedCoverableListItem

import list.ListItem

import logging.AppLogger

import net.ellazo.ClientErrorChecker

import spinneradapter.OptionValue

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.model.voyager.Coverable
import pl.jalralin.moje.network.model.voyager.CoverableCode
import pl.jalralin.moje.network.model.voyager.CoverableDefinition
import pl.jalralin.moje.network.model.voyager.VoyagerOfferSummaryResponse
import pl.jalralin.moje.network.model.voyager.VoyagerOfferVariant
import pl.jalralin.moje.network.model.voyager.VoyagerPutSelectedVariantRequest

class VoyagerVariantInteractor(
    private val apiRepository: VoyagerApi,
    private val analytics: EventLogger,
) {

    /**
     * Result of selectVariant. Callback is emitted for a ConnectionException whose HTTP code the
     * checker treats as a client error. Error wraps any other failure.
     */
    sealed class UiState {
        data class Success(val summary: VoyagerOfferSummaryResponse) : UiState()
        data class Error(val error: Throwable) : UiState()
        data object Callback : UiState()
    }

    /**
     * Checks each emitted summary in a fixed order: policy input present, then an insurer or a
     * non-empty insured list, then a non-blank formatted price. The first failed check is logged
     * and thrown, which ends the flow. A missing processId2 is sent to the API as an empty string.
     */
    fun observeVariants(voyagerState: VoyagerSavedState) =
        apiRepository.getOfferSummary(voyagerState.processId2 ?: "")
            .flatMapMerge { voyagerOfferSummary ->
                if (voyagerOfferSummary.policyInput == null) {
                    val exception = IllegalStateException("VoyagerVariantInteractor - no policy input")
                    AppLogger.instance.logException(exception, sendToFirebase = true)
                    throw exception
                } else if (voyagerOfferSummary.policyInput?.insurer == null && voyagerOfferSummary.policyInput?.insureds.isNullOrEmpty()) {
                    val exception = IllegalStateException("VoyagerVariantInteractor - no insurers")
                    AppLogger.instance.logException(exception, sendToFirebase = true)
                    throw exception
                } else if (voyagerOfferSummary.formattedPrice.isNullOrBlank()) {
                    val exception = IllegalStateException("VoyagerVariantInteractor - no formatted price")
                    AppLogger.instance.logException(exception, sendToFirebase = true)
                    throw exception
                } else {
                    // State is written before the summary is emitted, so downstream collectors
                    // already see the updated state. The policyInput here is non-null because the
                    // first branch throws on null.
                    voyagerState.offerSummaryResponse = voyagerOfferSummary
                    voyagerState.applyPolicyInput(
                        policyInput = voyagerOfferSummary.policyInput!!,
                        familyMode = voyagerOfferSummary.allFamily,
                        insurerParticipationMode = voyagerOfferSummary.insurerParticipant,
                    )
                    flowOf(voyagerOfferSummary)
                }
            }
            .flowOn(Dispatchers.IO)

    fun fetchOfferSummary(voyagerState: VoyagerSavedState): Flow<List<VoyagerOfferVariant>> =
        apiRepository.getOfferVariants(voyagerState.processId2 ?: "")
            .flatMapMerge { variants ->
                if (voyagerState.initialVariantsPrices.isEmpty()) {
                    voyagerState.initialVariantsPrices = variants.filter { it.key != null }.associate { it.key!! to it.cost }
                }
                flowOf(variants)
            }
            .flowOn(Dispatchers.IO)

    /**
     * Posts the coverables of one variant, flags the state as customized, then refetches the full
     * variant list so the prices reflect the change.
     */
    fun updateVariantCoverables(
        coverables: List<Coverable>,
        variantKey: String,
        voyagerState: VoyagerSavedState,
    ) = apiRepository.postOfferVariant(voyagerState.processId2 ?: "", variantKey, coverables)
        .flatMapMerge {
            // The flag is set only after the post has emitted, so a failed post leaves it
            // untouched.
            voyagerState.markAnyVariantCustomized()
            fetchOfferSummary(voyagerState)
        }
        .toSimpleState()
        .flowOn(Dispatchers.IO)

    /**
     * The summary passes through observeVariants, so its validation errors also end up in
     * catchAndLogWith and become Callback or Error.
     */
    fun selectVariant(voyagerState: VoyagerSavedState, variant: VoyagerOfferVariant): Flow<UiState> =
        apiRepository.putSelectedVariant(voyagerState.processId2 ?: "", VoyagerPutSelectedVariantRequest(variant.key))
            .flatMapMerge { observeVariants(voyagerState) }
            .flatMapMerge { voyagerOfferSummary ->
                voyagerState.selectedVariant = variant
                flowOf<UiState>(UiState.Success(voyagerOfferSummary))
            }
            .catchAndLogWith { error ->
                val checkedError = error as? ConnectionException
                if (ClientErrorChecker.INSTANCE.isClientError(checkedError?.httpCode)) {
                    emit(UiState.Callback)
                } else {
                    emit(UiState.Error(error))
                }
            }
            .flowOn(Dispatchers.IO)

    /**
     * Compares two lists without regard to order. Lists must be the same size, and each coverable
     * in first must find one with the same code in second that has the same selected option and
     * checked options.
     */
    fun areCoverablesEqual(
        first: List<Coverable>,
        second: List<Coverable>,
    ): Boolean {
        if (first.size != second.size) {
            return false
        }

        first.forEach { coverableA ->
            val coverableB = second.firstOrNull { coverableB -> coverableB.code == coverableA.code }
                ?: return false

            val optionIsTheSame = coverableA.selectedOption == coverableB.selectedOption
            // A null checked list counts as empty, so null and an empty list compare equal.
            val additionalOptionsAreTheSame = (coverableA.checkedOptions ?: emptyList<String>()).sameElements(coverableB.checkedOptions ?: emptyList<String>())

            if (!optionIsTheSame || !additionalOptionsAreTheSame) {
                return false
            }
        }

        return true
    }

    /**
     * Builds read-only rows. Definitions without a coverable code are dropped, and a null list
     * gives no rows.
     */
    fun toDisplayItems(optionsResponse: List<CoverableDefinition>?, context: Context): List<ListItem> =
        if (optionsResponse != null) {
            optionsResponse.filter { it.coverable?.code != null }.map { coverableDefinition ->
                if (coverableDefinition.isExpandable) {
                    VoyagerVariantExpandableCoverableListItem(
                        code = coverableDefinition.coverable?.code!!,
                        name = coverableDefinition.coverableTitle(context),
                        checkOptions = coverableDefinition.checkOptions ?: emptyList(),
                        checkedOptions = coverableDefinition.coverable?.checkedOptions ?: emptyList(),
                    )
                } else {
                    VoyagerVariantBasicCoverableListItem(
                        code = coverableDefinition.coverable?.code!!,
                        name = coverableDefinition.coverableTitle(context),
                        value = if (coverableDefinition.coverable?.code == CoverableCode.IETravelLuggage && coverableDefinition.coverable?.checkedOptions?.contains("SportsEquipment") == true) {
                            context.getString(
                                CoverageStrings.luggageWithSportsLabel,
                                coverableDefinition.selectOption?.label ?: "",
                            )
                        } else {
                            coverableDefinition.selectOption?.label ?: ""
                        },
                    )
                }
            }
        } else {
            emptyList()
        }

    /**
     * Turns edited items back into API coverables. Basic items carry their selected key, expanded
     * items send a null selected option with their checked options, and any other item type is
     * skipped.
     */
    fun toCoverables(items: List<ListItem>): List<Coverable> {
        val coverables = mutableListOf<Coverable>()

        items.forEach { coverableDefinition ->
            if (coverableDefinition is BasicCoverableListItem) {
                // For example, luggage with checked true and key "Basic" sends
                // ["SportsEquipment"]; with key "NotChosen", or with checked null, it sends an
                // empty list.
                val checkedOptions = if (coverableDefinition.code == CoverableCode.IETravelLuggage && coverableDefinition.checked == true && coverableDefinition.selectedKey != "NotChosen") {
                    listOf("SportsEquipment")
                } else {
                    emptyList()
                }
                coverables += Coverable(coverableDefinition.code, coverableDefinition.selectedKey, checkedOptions)
            }

            if (coverableDefinition is ExpandedCoverableListItem) {
                coverables += Coverable(coverableDefinition.code, null, coverableDefinition.checkedOptions)
            }
        }

        return coverables.toList()
    }

    /**
     * Builds editable items that toCoverables can read back. Expandable definitions become
     * checkbox groups and the rest become selectors.
     */
    fun toSelectableOptions(coverables: List<CoverableDefinition>?): List<ListItem> =
        if (coverables != null) {
            coverables.filter { it.coverable?.code != null }.map { coverableDefinition ->

                if (coverableDefinition.isExpandable) {
                    ExpandedCoverableListItem(
                        label = coverableDefinition.label ?: "",
                        code = coverableDefinition.coverable?.code!!,
                        checkOptions = coverableDefinition.checkOptions ?: emptyList(),
                        checkedOptions = coverableDefinition.coverable?.checkedOptions.orEmpty().toMutableList(),
                    )
                } else {

                    val options = buildSelectOptions(coverableDefinition)

                    // A selector with no options is dropped by the filterNotNull below.
                    if (options.isEmpty()) {
                        null
                    } else {
                        // The selected key falls back to the first option when the coverable has
                        // none. checked stays null when sports equipment is not possible, and
                        // toCoverables treats null as unchecked.
                        BasicCoverableListItem(
                            label = coverableDefinition.label ?: "",
                            code = coverableDefinition.coverable?.code!!,
                            options = options,
                            selectedKey = coverableDefinition.coverable?.selectedOption ?: options.firstOrNull()?.key,
                            checked = if (coverableDefinition.isLuggageWithSportsEquipmentPossible) {
                                coverableDefinition.isLuggageWithSportsEquipmentChecked
                            } else {
                                null
                            },
                        )
                    }
                }
            }.filterNotNull()
        } else {
            emptyList()
        }

    /**
     * Keeps only values with both a non-blank value and a non-blank name. For example, values
     * [("A", "Alpha"), ("", "Beta")] give one option, A with label Alpha.
     */
    fun buildSelectOptions(coverableDefinition: CoverableDefinition): List<OptionValue> {
        val options = coverableDefinition
            .selectOption
            ?.values
            ?.filter { !it.value.isNullOrBlank() && !it.name.isNullOrBlank() }
            ?.map { OptionValue(key = it.value ?: "", label = it.name ?: "") }
            ?: emptyList()

        // With no usable values, the current selection becomes the single option if it and the
        // select label are both non-blank. Otherwise the list stays empty and the caller drops the
        // item.
        return if (options.isEmpty() && !coverableDefinition.coverable?.selectedOption.isNullOrBlank() && !coverableDefinition.selectOption?.label.isNullOrBlank()) {
            listOf(
                OptionValue(
                    key = coverableDefinition.coverable?.selectedOption ?: "",
                    label = coverableDefinition.selectOption?.label ?: "",
                )
            )
        } else {
            options
        }
    }

    /**
     * Counts participants into four buckets. Each non-empty bucket gives one plural string, in the
     * order adults, adult students, children, child students.
     */
    fun describeParticipants(participants: Participants, context: Context): List<String> {
        var adultsInsured = 0
        var adultsStudents = 0
        var childrenInsured = 0
        var childrenStudents = 0

        participants.allParticipants.forEach { insured ->
            if (insured.isAdult) {
                if (insured.isStudent) {
                    adultsStudents++
                } else {
                    adultsInsured++
                }
            } else {
                if (insured.isStudent) {
                    childrenStudents++
                } else {
                    childrenInsured++
                }
            }
        }

        return mutableListOf<String>().apply {
            if (adultsInsured > 0) {
                // The count is passed twice: once to choose the plural form and once as the format
                // argument. For example, 2 adults uses the form for two, filled with 2.
                add(context.resources.getQuantityString(PluralResources.adultPlural, adultsInsured, adultsInsured))
            }

            if (adultsStudents > 0) {
                add(context.resources.getQuantityString(PluralResources.studentAdultPlural, adultsStudents, adultsStudents))
            }

            if (childrenInsured > 0) {
                add(context.resources.getQuantityString(PluralResources.childPlural, childrenInsured, childrenInsured))
            }

            if (childrenStudents > 0) {
                add(context.resources.getQuantityString(PluralResources.studentChildPlural, childrenStudents, childrenStudents))
            }
        }.toList()
    }
}
