/*
 * Edits the trip's participant list (an optional owner row plus insured rows) directly in a
 * RecyclerView adapter and mirrors it into viewModel.savedState. buildItems seeds the adapter from
 * saved state. After that, the number picker, the owner question card, the all-family checkbox,
 * the participant rows and the birthdate picker each change adapter items in place. Each change
 * path ends with the same trio, updateParticipantsCountHeader, updateAllFamilyItem and
 * updateParticipantsState, which writes the rows back through setInsureds and re-evaluates the
 * next button. While the view exists, the adapter is the working copy, and onDestroyView drops it.
 */
package pl.jalralin.moje.feature.voyager.participants

import android.os.Bundle
import android.view.View
import app.voyager.VoyagerBaseFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import util.date.DateUtils
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.setOnClick
import app.voyager.items.QuestionRegion
import app.voyager.items.VoyagerHeaderListItem
import app.voyager.items.VoyagerQuestionCardListItem
import app.voyager.items.VoyagerQuestionCardRenderer
import java.time.Period
import list.ListItem
import participantlist.ParticipantListener
import voyager.list2.VoyagerAllFamilyItem
import voyager.list2.VoyagerNumberPickerItem
import voyager.list2.VoyagerParticipantItem
import pl.jalralin.moje.feature.voyager.common.VoyagerHeaderRenderer
import pl.jalralin.moje.feature.voyager.databinding.FragmentVoyagerTravelParticipantsBinding
import pl.jalralin.moje.feature.voyager.participants.list.VoyagerAllFamilyRenderer
import pl.jalralin.moje.feature.voyager.participants.list.VoyagerParticipantRenderer
import pl.jalralin.moje.feature.voyager.participants.list.VoyagerParticipantsNumberPickerRenderer
import pl.jalralin.moje.ui.standard.picker.PzuNumberPicker
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import resources.CoverageStrings
import resources.VoyagerLayouts
import app.util3.indexOfLastOrNull

class VoyagerTravelParticipantsFragment :
    VoyagerBaseFragment(VoyagerLayouts.fragment_voyager_travel_participants) {

    private val binding by FragmentViewBindingDelegate(FragmentVoyagerTravelParticipantsBinding::class.java, this)
    /**
     * Nullable because it lives only between onViewCreated and onDestroyView; every caller uses ?.
     * so calls outside that window do nothing.
     */
    private var adapter: RendererAdapter? = null
    /**
     * Kept so a newly opened picker can dismiss the previous one.
     */
    private var birthdatePicker: MaterialDatePicker<Long>? = null

    /**
     * Read for the first time in onViewCreated while the renderers are being registered, then
     * cached; the !! makes that first read throw if the definition chain holds no rules.
     */
    private val travelerRules by lazy {
        viewModel.savedState.initialData?.definition?.travelersDefinition?.rules!!
    }

    /**
     * The picker only reports direction: an increment appends one insured row, and a decrement
     * drops the last participant row.
     */
    private val numberPickerListener = object : PzuNumberPicker.OnValueChangeListener {
        override fun onValueIncremented(value: Int) {
            configService.logEvent("select_item_section_3", viewModel.savedState)
            addInsuredParticipantItem(updateStates = true)
        }

        override fun onValueDecremented(value: Int) {
            configService.logEvent("select_item_section_3", viewModel.savedState)
            checkMaxTravelers(value)
        }
    }

    /**
     * Forwards row events: age opens the date picker, remove goes through the minimum-count check,
     * and add only resyncs saved state.
     */
    private val participantListener = object : ParticipantListener {

        override fun onParticipantAgeClicked(item: VoyagerParticipantItem) =
            showBirthdatePicker(item)

        override fun onParticipantRemoveClicked(item: VoyagerParticipantItem) = removeParticipant(item)

        override fun onParticipantAddedClicked(item: VoyagerParticipantItem) {
            updateParticipantsState()
        }
    }

    /**
     * Item order is header, number picker, question card, participant rows, then the optional
     * all-family item; addOwnerParticipantItem's fixed index 3 depends on it. The owner is always
     * number 1, and insured rows start at 2 when the owner participates, so owner plus two
     * insureds gives 1, 2, 3.
     */
    private fun buildItems(): List<ListItem> = buildList {
        add(VoyagerHeaderListItem(getString(CoverageStrings.voyager_participants_header)))
        add(VoyagerNumberPickerItem(viewModel.savedState.participants.participantCount))
        add(
            VoyagerQuestionCardListItem(
                title = getString(CoverageStrings.voyager_participants_owner_question),
                questionType = QuestionRegion.IS_OWNER_PARTICIPATING,
                answer = viewModel.savedState.participants.isInsurerParticipating
            )
        )
        
        // Add owner participant if participating
        if (viewModel.savedState.participants.isInsurerParticipating == true) {
            add(VoyagerParticipantItem(
                insurer = true,
                number = 1,
                date = viewModel.savedState.participants.insurer.birthDate,
                student = viewModel.savedState.participants.insurer.isStudent
            ))
        }
        
        viewModel.savedState.participants.insureds.forEachIndexed { index, participant ->
            add(
                VoyagerParticipantItem(
                    insurer = false,
                    number = index + 1 + if (viewModel.savedState.participants.isInsurerParticipating == true) 1 else 0,
                    date = participant.birthDate,
                    student = participant.isStudent
                )
            )
        }
        // The decision here uses the saved participantCount, whereas later updates count the rows
        // actually in the adapter.
        if (shouldAddAllFamily(viewModel.savedState.participants.participantCount)) add(createAllFamilyItem())
    }

    private fun findAllFamilyItem(): VoyagerAllFamilyItem? =
        adapter?.items?.lastOrNull { it is VoyagerAllFamilyItem } as? VoyagerAllFamilyItem

    /**
     * The owner is inserted at index 3, directly after the question card, and every insured number
     * shifts up by one, so insured rows 1 and 2 become 2 and 3.
     */
    private fun addOwnerParticipantItem(updateStates: Boolean) {
        val ownerParticipantItem = VoyagerParticipantItem(
            insurer = true,
            number = 1,
            date = viewModel.savedState.participants.insurer.birthDate,
            student = viewModel.savedState.participants.insurer.isStudent
        )

        // Add owner as first participant
        adapter?.addItem(ownerParticipantItem, 3) // After header, number picker, and question card

        // Update participant numbers for all insured participants
        adapter?.items?.filterIsInstance<VoyagerParticipantItem>()?.filter { !it.isInsurer }
            ?.forEach { participant ->
                participant.participantNumber += 1
                // Numbers are changed on the existing objects, so the adapter must be told to
                // rebind each one.
                adapter?.notifyItemChanged(participant)
            }

        if (updateStates) {
            updateParticipantsCountHeader()
            updateAllFamilyItem()
            updateParticipantsState()
        }
    }

    /**
     * Handles the yes/no answer of the owner question; a null answer skips both branches and only
     * runs the trailing refresh. Inner calls pass updateStates = false so the refresh runs once at
     * the end.
     */
    private fun updateIsOwnerParticipant(questionCardListItem: VoyagerQuestionCardListItem) {
        if (questionCardListItem.answer == false) {
            // Remove owner participant
            if (countParticipants() == 1) {
                // If only one participant is left, replace the owner with an empty one
                val ownerParticipant = findOwnerParticipant() ?: return
                // With a single row left, the owner row is swapped for a default
                // VoyagerParticipantItem rather than removed, so the list never drops to zero
                // rows.
                adapter?.updateItem(ownerParticipant, VoyagerParticipantItem())
            } else {
                removeOwnerParticipant(updateStates = false)
            }
            // Keeps the card number but clears its second value; the other branch sets it to the
            // pesel taken from the initial data's card definition.
            viewModel.savedState.updateDiscountCard(viewModel.savedState.discountCard?.cardNumber, null)
        } else if(questionCardListItem.answer == true) {
            // Add owner participant
            addOwnerParticipantItem(updateStates = false)
            viewModel.savedState.updateDiscountCard(viewModel.savedState.discountCard?.cardNumber, viewModel.savedState.initialData?.definition?.pzuCardDefinition?.pzuCard?.pesel)
        }
        updateParticipantsCountHeader()
        updateAllFamilyItem()
        updateParticipantsState()
    }

    private fun createAllFamilyItem(): VoyagerAllFamilyItem =
        VoyagerAllFamilyItem(viewModel.savedState.participants.isAllFamily)

    /**
     * Shown only when allFromPoland is not true and there are at least two participants; for
     * example, 2 rows with allFromPoland null gives true, and 1 row gives false.
     */
    private fun shouldAddAllFamily(participantsCount: Int): Boolean {
        if (viewModel.savedState.allFromPoland == true) return false
        return participantsCount > 1
    }

    /**
     * The new row goes before the all-family item, if there is one, so that item stays last. Its
     * number is the current row count plus one, so with 3 rows it becomes 4.
     */
    private fun addInsuredParticipantItem(updateStates: Boolean) {
        val allFamilyItemPosition =
            adapter?.items.indexOfLastOrNull { it is VoyagerAllFamilyItem }
        
        val participantNumber = countParticipants() + 1
        val item = VoyagerParticipantItem(
            insurer = false,
            number = participantNumber
        )
        if (allFamilyItemPosition != null) {
            adapter?.addItem(item, allFamilyItemPosition)
        } else {
            adapter?.addItem(item)
        }
        if (updateStates) {
            updateParticipantsCountHeader()
            updateAllFamilyItem()
            updateParticipantsState()
        }
    }

    /**
     * Counts owner and insured rows together; it is 0 when the adapter is gone.
     */
    private fun countParticipants(): Int = adapter?.items?.count { it is VoyagerParticipantItem } ?: 0

    override fun onResume() {
        super.onResume()
        updateTitle(getString(CoverageStrings.voyager_participants_title))
        updateProgress(37)
    }

    /**
     * The renderers are registered before setList so every item type already has a renderer when
     * the list is bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configService.logEvent("view_item_section_3", viewModel.savedState)
        adapter = RendererAdapter().apply {
            registerRenderer(VoyagerHeaderRenderer(requireContext(), ::handleMoreInformationClick))
            registerRenderer(
                VoyagerParticipantsNumberPickerRenderer(
                    requireContext(), numberPickerListener, travelerRules.minTravelers, travelerRules.maxTravelers
                )
            )
            registerRenderer(VoyagerQuestionCardRenderer(requireContext(), ::updateIsOwnerParticipant))
            registerRenderer(VoyagerAllFamilyRenderer(requireContext(), ::updateParticipantsState))
            registerRenderer(VoyagerParticipantRenderer(requireContext(), participantListener, travelerRules))

            setList(buildItems())
        }
        binding.recyclerView.adapter = adapter

        binding.nextButton.setOnClick(::onNextClicked)
        // Sets the initial enabled state from the rows just built, before any user interaction.
        updateNextButtonState()
    }

    private fun handleMoreInformationClick() {
        val travelersInfo =
            viewModel.savedState.initialData?.configuration?.voyagerKnowledgeBase?.travelersInfo
        navigateDirections(TravelParticipantsActions.toMoreInformation(getString(CoverageStrings.voyager_participants_title), travelersInfo))
    }

    /**
     * Sorted by participantNumber so setInsureds receives the insureds in display order, whatever
     * their adapter order.
     */
    private fun getSortedInsuredParticipants(): List<VoyagerParticipantItem> {
        return adapter?.items?.filterIsInstance<VoyagerParticipantItem>()
            ?.filter { !it.isInsurer }
            ?.sortedBy { it.participantNumber }
            .orEmpty()
    }

    /**
     * The snack bar shows value + 1 when the reported value has reached maxTravelers. Either way,
     * the last participant row of any kind is removed, which is the owner row when there are no
     * insured rows.
     */
    private fun checkMaxTravelers(value: Int) {
        if (value >= travelerRules.maxTravelers) {
            showSnackBar(getString(CoverageStrings.voyager_participants_max_travelers, value + 1))
        }
        removeLastInsuredParticipant()
    }

    /**
     * Rejects removal when only one row is left, so the list keeps at least one participant.
     */
    private fun removeParticipant(participant: VoyagerParticipantItem) {
        val currentNumberOfParticipants = countParticipants()
        if (currentNumberOfParticipants <= 1) {
            showSnackBar(getString(CoverageStrings.voyager_participants_min_one_error))
            return
        }

        removeParticipantItem(participant, true)
    }

    private fun removeOwnerParticipant(updateStates: Boolean) {
        val ownerParticipant = findOwnerParticipant() ?: return
        removeParticipantItem(ownerParticipant, updateStates)
    }

    /**
     * Matches any VoyagerParticipantItem, so the owner row is also eligible.
     */
    private fun removeLastInsuredParticipant() {
        val lastInsuredParticipant =
            adapter?.items?.lastOrNull { it is VoyagerParticipantItem } as? VoyagerParticipantItem
                ?: return
        removeParticipantItem(lastInsuredParticipant, true)
    }

    private fun findOwnerParticipant(): VoyagerParticipantItem? {
        return adapter?.items?.filterIsInstance<VoyagerParticipantItem>()
            ?.find { it.isInsurer }
    }

    private fun findQuestionCardItem(): VoyagerQuestionCardListItem? {
        return adapter?.items?.lastOrNull { it is VoyagerQuestionCardListItem }
                as? VoyagerQuestionCardListItem
    }

    /**
     * Rows numbered above the removed one shift down by one; removing 2 from 1, 2, 3, 4 leaves 1,
     * 2, 3.
     */
    private fun removeParticipantItem(participant: VoyagerParticipantItem, updateStates: Boolean) {
        val removedParticipantNumber = participant.participantNumber
        adapter?.removeItem(participant)

        // Renumber the participants that followed the removed one
        adapter?.items?.filterIsInstance<VoyagerParticipantItem>()
            ?.filter { it.participantNumber > removedParticipantNumber }
            ?.forEach { participantToUpdate ->
                participantToUpdate.participantNumber -= 1
                adapter?.notifyItemChanged(participantToUpdate)
            }

        if (updateStates) {
            updateParticipantsCountHeader()
            updateAllFamilyItem()
            updateParticipantsState()
        }
    }

    /**
     * Adds or removes the all-family item to match the current row count; addItem without an index
     * appends it, so it ends up after the participant rows.
     */
    private fun updateAllFamilyItem() {
        val shouldAdd = shouldAddAllFamily(countParticipants())
        val allFamilyItem = findAllFamilyItem()
        when {
            shouldAdd && allFamilyItem == null -> adapter?.addItem(createAllFamilyItem())
            !shouldAdd && allFamilyItem != null -> adapter?.removeItem(allFamilyItem)
        }
    }

    /**
     * Collects everything from the adapter rather than from saved state; allFamilyChecked and
     * questionCardAnswer are null when their items are absent.
     */
    private fun updateParticipantsState() {
        val ownerParticipant = findOwnerParticipant()
        val insuredParticipants = getSortedInsuredParticipants()
        val allFamilyChecked = findAllFamilyItem()?.isChecked
        val questionCardAnswer = findQuestionCardItem()?.answer
        viewModel.savedState
            .setInsureds(ownerParticipant, insuredParticipants, allFamilyChecked, questionCardAnswer)
        updateNextButtonState()
    }

    /**
     * Age is the whole number of years from the birth date to today, and the student flag uses an
     * inclusive range. With bounds 18 and 26, someone aged 26 years and 11 months counts as 26 and
     * is flagged.
     */
    private fun applyBirthdateMillis(item: VoyagerParticipantItem, epochMillis: Long) {
        val date = DateUtils.localDateOf(epochMillis)
        val age = Period.between(date, DateUtils.today()).years

        item.birthDate = date
        item.isStudent =
            age >= travelerRules.flagStudentCheckedForMinTravelerAge && age <= travelerRules.flagStudentCheckedForMaxTravelerAge

        adapter?.notifyItemChanged(item)
        updateParticipantsState()
    }

    /**
     * Enabled only when every participant row passes isBirthDateValid and the row count lies
     * within minTravelers..maxTravelers inclusive. With no rows, all() is true, so the range check
     * decides; with no adapter, the result is false.
     */
    private fun updateNextButtonState() {
        val participants = adapter?.items?.filterIsInstance<VoyagerParticipantItem>()
        val allInsuredHaveBirthDates =
            participants?.all { it.isBirthDateValid(travelerRules) } ?: false

        binding.nextButton.isEnabled = allInsuredHaveBirthDates &&
                countParticipants() in travelerRules.minTravelers..travelerRules.maxTravelers
    }

    /**
     * Keeps the number picker's displayed value equal to the row count and rebinds only when the
     * value actually changed.
     */
    private fun updateParticipantsCountHeader() {
        val items = adapter?.items ?: return
        val headerItem = items.filterIsInstance<VoyagerNumberPickerItem>().lastOrNull() ?: return
        val participantsCount = countParticipants()
        if (headerItem.currentNumber != participantsCount) {
            headerItem.currentNumber = participantsCount
            adapter?.notifyItemChanged(headerItem)
        }
    }


    /**
     * The insurer and insured age limits come from separate rule fields, and each is unwrapped
     * with !!.
     */
    private fun showBirthdatePicker(item: VoyagerParticipantItem) {
        val maxAge: Int
        val minAge: Int

        if (item.isInsurer) {
            maxAge = travelerRules.insurerMaxAge!!
            minAge = travelerRules.insurerMinAge!!
        } else {
            maxAge = travelerRules.insuredMaxAge!!
            minAge = travelerRules.insuredMinAge!!
        }

        // Latest selectable date is now minus the minimum age; earliest is now minus the maximum
        // age. For ages 18 to 70, allOf accepts only dates from 70 years ago up to before 18 years
        // ago.
        val minDateMillis = DateUtils.nowDateTime()
            .minusYears(minAge.toLong())
            .let(DateUtils::toEpochMillis)
        val maxDateMillis = DateUtils.nowDateTime()
            .minusYears(maxAge.toLong())
            .let(DateUtils::toEpochMillis)

        val constraints = CalendarConstraints.Builder()
            .setValidator(
                CompositeDateValidator.allOf(
                    listOf(
                        DateValidatorPointForward.from(maxDateMillis),
                        DateValidatorPointBackward.before(minDateMillis),
                    )
                )
            )
            .setOpenAt(
                DateUtils.toEpochMillisAtStartOfDay(
                    item.birthDate ?: DateUtils.today().minusYears(30)
                )
            )
            .build()

        // Dismisses any picker still showing, so a new tap replaces it instead of stacking a
        // second dialog.
        birthdatePicker?.dismissAllowingStateLoss()
        birthdatePicker = MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(constraints)
            .build()
            .apply {
                // The listener captures this row, so the chosen date is applied to the row that
                // opened the picker.
                addOnPositiveButtonClickListener { selectedMillis ->
                    applyBirthdateMillis(item, selectedMillis!!)
                }
                show(this@VoyagerTravelParticipantsFragment.parentFragmentManager, BIRTHDATE_PICKER_TAG)
            }
    }

    /**
     * Leaves with an empty direction; the participant data has already been written to saved state
     * by updateParticipantsState.
     */
    private fun onNextClicked(view: View?) {
        configService.logEvent("select_item_section_3", viewModel.savedState)
        navigateDirections(TravelParticipantsActions.createEmpty())
    }

    /**
     * Both references are cleared before super so nothing holds the old view's adapter or dialog.
     */
    override fun onDestroyView() {
        adapter = null
        birthdatePicker = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Tag under which the picker is shown in parentFragmentManager.
         */
        private const val BIRTHDATE_PICKER_TAG = "participant_birthdate_date_picker_tag"
    }
}
