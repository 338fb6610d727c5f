/*
 * Runs the travel-date step of a multi-step flow as a recycler list of four items: a header, a
 * question on whether everyone travels from Poland, a start/end date range and a discount card
 * entry. Renderer callbacks write each edit into both the list item and viewModel.savedState, then
 * updateNextButtonState reads the items again to enable or disable the next button. Dates are
 * picked in a calendar bottom sheet whose limits come from the travel date rules and the origin
 * answer, and changing the origin clears dates already chosen. On next, the save command's result
 * either navigates with offer variants or shows a card error or a dialog.
 */
package pl.jalralin.moje.feature.voyager.date

import android.app.Activity
import android.icu.util.Calendar
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.arguments.DiscountsScreenType
import app.error.ErrorHandler
import offer.BuyOfferProcessType
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.Margins
import app.ui.ext.hideKeyboard
import app.ui.ext.setOnClick
import app.util3.asException
import app.util3.observeNotNullCopy
import app.validation.ValidationViewModel
import app.voyager.VoyagerBaseFragment
import calendar.SingleCalendarArguments
import calendar.SingleCalendarBottomSheet
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.voyager.R
import app.voyager.items.QuestionRegion
import app.voyager.items.VoyagerHeaderListItem
import pl.jalralin.moje.feature.voyager.common.VoyagerHeaderRenderer
import app.voyager.items.VoyagerQuestionCardListItem
import app.voyager.items.VoyagerQuestionCardRenderer
import pl.jalralin.moje.feature.voyager.databinding.FragmentVoyagerTravelDateBinding
import pl.jalralin.moje.feature.voyager.date.list.VoyagerPzuCardRenderer
import pl.jalralin.moje.feature.voyager.date.list.VoyagerTravelDateRenderer
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import cardinfo.PzuCardInfoDialog
import util.date.DateUtils
import viewmodel.CommandViewModel
import voyager.list.VoyagerPzuCardListItem
import voyager.list.PzuCardListener
import voyager.list.VoyagerTravelDateListItem
import list.ListItem
import ui.dialog.DialogArguments
import app.voyager3.VoyagerCommand
import voyager.VoyagerOfferInteractor.OfferResult
import java.time.LocalDate

class VoyagerTravelDateFragment : VoyagerBaseFragment(R.layout.fragment_voyager_travel_date) {

    companion object

    private val binding by FragmentViewBindingDelegate(FragmentVoyagerTravelDateBinding::class.java, this)
    /**
     * travelDateViewModel only runs the save command in onNextClicked, while cardViewModel is
     * handed to the card renderer.
     */
    private val travelDateViewModel by viewModel<CommandViewModel> ()
    private val cardViewModel by viewModel<ValidationViewModel> ()

    /**
     * Used only in handleCardResult, to pass an OfferResult.Error to handleError.
     */
    private val linkOpener: ErrorHandler by inject()

    /**
     * Registered in a property initializer because activity result callers must be registered
     * before the fragment reaches STARTED.
     */
    private val discountCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onDiscountCardResult(result)
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView; every read goes through a safe call, so
     * item lookups return null and notifications do nothing while no view exists.
     */
    private var adapter: RendererAdapter? = null

    /**
     * Last card error text. It seeds pzuCardErrorText whenever the list is rebuilt and is kept
     * across recreation through the instance state bundle.
     */
    private var validationMessage: String? = null

    /**
     * Receives the card renderer's events: picking a card, opening the info dialog and edits to
     * the card fields.
     */
    private val actionListener = object : PzuCardListener {

        override fun onDiscountClick() {
            launchCardSelection()
        }

        override fun onInfoClick() {
            showCardInfoDialog()
        }

        override fun onChanged() {
            applyDiscountCard()
        }
    }

    override fun onDestroyView() {
        // Dropping the adapter here keeps it from outliving the view it was attached to.
        adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        updateTitle(getString(R.string.voyager_travel_date_title))
        updateProgress(50)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null message is stored too. onViewCreated then finds the key and restores null.
        outState.putString("pzu_card_validation_message_extra_key", validationMessage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configService.logEvent("view_item_section_4",
            this@VoyagerTravelDateFragment.viewModel.savedState)

        // The key only exists after the fragment was saved, so on a first start validationMessage
        // stays null.
        if (savedInstanceState != null && savedInstanceState.containsKey("pzu_card_validation_message_extra_key")) {
            validationMessage = savedInstanceState.getString("pzu_card_validation_message_extra_key")
        }

        // The date renderer gets two callbacks that open the same calendar, one for the START side
        // and one for the END side.
        adapter = RendererAdapter().apply {
            registerRenderer(VoyagerHeaderRenderer(requireContext(), ::handleMoreInformationClick))
            registerRenderer(VoyagerQuestionCardRenderer(requireContext(), ::handleQuestionCheckedChange))
            registerRenderer(VoyagerPzuCardRenderer(requireContext(), actionListener, cardViewModel))
            registerRenderer(VoyagerTravelDateRenderer(requireContext(),
                { item -> showCalendarDialog(item, DateType.START) },
                { item -> showCalendarDialog(item, DateType.END) }))
            // Items are built from savedState, so a recreated view shows the answers, dates and
            // card stored earlier.
            setList(buildItems())
        }

        binding.recyclerView.adapter = adapter

        binding.nextButton.setOnClick { onNextClicked() }

        // Needed once here because no user event has triggered validation yet.
        updateNextButtonState()
    }

    private fun onDiscountCardResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A cancelled result, missing extras or a blank number leave the card untouched.
            result.data?.extras?.getString("discount_card_number_extra_key")?.takeIf { number ->
                !number.isBlank()
            }?.let { number ->
                applyCardNumber(number)
                // applyCardNumber only changes the list item; this call copies it into savedState
                // and revalidates.
                applyDiscountCard()
            }
        }
    }

    private fun handleCardResult(result: OfferResult) {
        // Pairs with showLoading in onNextClicked and runs before any branch, so the loading state
        // ends for every result.
        binding.nextButton.hideLoading()
        when (result) {
            is OfferResult.Success -> {
                val args = Bundle()
                // Copied into an ArrayList because putParcelableArrayList requires that type.
                args.putParcelableArrayList("variants_extra_key", ArrayList(result.offerVariants))
                navigate(R.id.action_to_options, args)
            }
            is OfferResult.Error -> linkOpener.handleError(result.error.asException(), context)
            is OfferResult.InvalidPzuCard -> {
                val message = getString(R.string.error_response_sport_card_message)
                // Only the list item gets the message here; the updateNextButtonState call below
                // then reads that item.
                showCardError(message)
            }
            is OfferResult.ExpiredPzuCard -> {
                val message = getString(R.string.voyager_pzu_card_expired)
                showCardError(message)
            }
            is OfferResult.NotAllowedPzuCard -> {
                showCardNotAllowedDialog()
            }
            is OfferResult.DayZeroTimeExpired -> {
                showInfoDialog()
            }
            is OfferResult.Callback -> {
                openSalesPage()
            }
        }
        // Runs for every result, after the card item may have gained an error.
        updateNextButtonState()
    }

    private fun createHeaderItem() =
        VoyagerHeaderListItem(getString(R.string.voyager_travel_date_header),
            Margins(bottom = resources.getDimensionPixelSize(R.dimen.spacing_horizontal_large)))

    private fun createQuestionItem() =
        VoyagerQuestionCardListItem(title = getString(R.string.voyager_travel_date_from_poland_question),
            answer = viewModel.savedState.allFromPoland,
            questionType = QuestionRegion.DATE_ALL_FROM_POLAND)

    private fun createDateRangeItem() =
        VoyagerTravelDateListItem(viewModel.savedState.travelStartDate, viewModel.savedState.travelEndDate)

    private fun createDiscountItem(): VoyagerPzuCardListItem {
        val config = viewModel.savedState.initialData?.configuration
        // A null configuration or a null flag counts as disabled.
        val isEnabled = config?.discountAvailable == true

        val displayExpiry = isEnabled && viewModel.savedState.participants.isInsurerParticipating

        // The info icon shows only when the knowledge base has non-blank card info text.
        val hasInfoText = !viewModel.savedState.initialData?.configuration?.voyagerKnowledgeBase?.discountCardInfo.isNullOrBlank()

        // Participants without a birth date are skipped by mapNotNull, so the list can be shorter
        // than the participant list.
        return VoyagerPzuCardListItem(isChecked = viewModel.savedState.discountCard?.isChecked ?: false,
            cardNumber = viewModel.savedState.discountCard?.cardNumber,
            pzuCardErrorText = validationMessage,
            birthDateList = viewModel.savedState.participants.allParticipants.mapNotNull { d -> d.birthDate },
            isInfoIconVisible = hasInfoText, pesel = viewModel.savedState.discountCard?.pesel, isCheckDiscountVisible = displayExpiry)
    }

    /**
     * Lookups elsewhere take the first item of each type, so the list holds exactly one item of
     * each kind.
     */
    private fun buildItems(): List<ListItem> = mutableListOf<ListItem>().apply {
        add(createHeaderItem())
        add(createQuestionItem())
        add(createDateRangeItem())
        add(createDiscountItem())
    }.toList()

    /**
     * A null answer means the question is still unanswered.
     */
    private fun VoyagerQuestionCardListItem.isValid() = answer != null

    private fun VoyagerTravelDateListItem.isValid() = startDate != null && endDate != null

    private fun updateNextButtonState() {
        // With no adapter the answers count as invalid, which keeps the button disabled.
        val answersValid = adapter?.items?.filterIsInstance<VoyagerQuestionCardListItem>()
            ?.all { it.isValid() } ?: false

        val datesValid = adapter?.items?.filterIsInstance<VoyagerTravelDateListItem>()
            ?.firstOrNull()?.isValid() ?: false

        // When there is no card item the card never blocks moving on.
        val cardValid = findCardItem()?.hasNoErrors() ?: true

        // For example, answered question, both dates set and no card error give true; a missing
        // end date alone gives false.
        val canProceed = answersValid && datesValid && cardValid
        binding.nextButton.isEnabled = canProceed
    }

    private fun handleQuestionCheckedChange(h: VoyagerQuestionCardListItem) {
        when (h.questionType) {
            QuestionRegion.DATE_ALL_FROM_POLAND -> {
                // Read before setAllFromPoland below, so the old and new answers can be compared.
                val previousCountry = viewModel.savedState.allFromPoland
                val newCountry = h.answer

                // Date limits depend on the origin, so chosen dates are cleared on a change.
                // Checking the start date is enough because an end date can only be picked after a
                // start date.
                if (previousCountry != newCountry && viewModel.savedState.travelStartDate != null) {
                    viewModel.savedState.setTravelStartDate(null)
                    viewModel.savedState.setTravelEndDate(null)

                    adapter?.items?.filterIsInstance<VoyagerTravelDateListItem>()?.firstOrNull()
                        ?.let { dateItem ->
                            dateItem.startDate = null
                            dateItem.endDate = null
                            adapter?.notifyItemChanged(dateItem)
                        }

                    showSnackBar(getString(R.string.voyager_travel_date_cleared), durationMs = 0)
                }

                viewModel.savedState.setAllFromPoland(h.answer)
            }
            else -> return
        }
        updateNextButtonState()
    }

    private fun showCalendarDialog(item: VoyagerTravelDateListItem, type: DateType) {
        // Same tag as the show call below; stops a second calendar from opening on a double tap.
        val existing = parentFragmentManager.findFragmentByTag("calendar_travel_date_dialog_tag")
        if (existing != null && existing.isVisible) {
            return
        }
        // The origin is required first because the start offsets are chosen by it.
        if (viewModel.savedState.allFromPoland == null) {
            showSnackBar(getString(R.string.voyager_travel_date_origin_missing), durationMs = 0)
            return
        }
        if (type == DateType.END && viewModel.savedState.travelStartDate == null) {
            showSnackBar(getString(R.string.voyager_travel_date_start_missing), durationMs = 0)
            return
        }
        // Without rules the calendar silently does not open.
        val rules = viewModel.savedState.initialData?.definition?.travelDateDefinition?.rules ?: return

        val fromPoland = viewModel.savedState.allFromPoland == true
        val minDate = if (type == DateType.START) {
            var minOffset = if (fromPoland) {
                rules.minStartDateOffsetWhenTravelingFromPoland
            } else {
                rules.minStartDateOffsetWhenTravelingFromOtherCountry
            }
            // Od 21:30 wyjazd tego samego dnia nie jest już możliwy
            if (minOffset == 0) {
                val now = Calendar.getInstance()
                val hour = now.get(Calendar.HOUR_OF_DAY)
                val minute = now.get(Calendar.MINUTE)
                // With an offset of 0, at 21:30 or later the offset becomes 1, so the earliest
                // start is tomorrow; at 21:29 today stays selectable.
                if (hour > 21 || hour == 21 && minute >= 30) {
                    minOffset++
                }
            }
            DateUtils.today().plusDays(minOffset.toLong())
        } else {
            // Start and end days both count, so with start on day 10 and minDuration 3 the
            // earliest end is day 12.
            viewModel.savedState.travelStartDate?.plusDays(rules.minDuration - 1L)
        }

        // The same origin check as above picks the latest allowed start offset, which also fills
        // the START subtitle.
        val maxStartOffset = if (viewModel.savedState.allFromPoland == true) {
            rules.maxStartDateOffsetWhenTravelingFromPoland
        } else {
            rules.maxStartDateOffsetWhenTravelingFromOtherCountry
        }

        val title = if (type == DateType.START) {
            getString(R.string.voyager_travel_date_start_calendar_title)
        } else {
            getString(R.string.voyager_travel_date_end_calendar_title)
        }
        val subtitle = if (type == DateType.START) {
            getString(R.string.voyager_travel_date_start_calendar_subtitle, maxStartOffset)
        } else {
            getString(R.string.voyager_travel_date_end_calendar_subtitle, rules.maxDuration)
        }
        val selectedDate = if (type == DateType.START) {
            // Reopening the calendar shows the date already chosen, otherwise the earliest allowed
            // one.
            item.startDate ?: minDate
        } else {
            item.endDate ?: minDate
        }
        val maxDate = if (type == DateType.START) {
            DateUtils.today().plusDays(maxStartOffset.toLong())
        } else {
            // With start on day 10 and maxDuration 14 the latest end is day 23.
            viewModel.savedState.travelStartDate?.plusDays(rules.maxDuration - 1L)
        }

        val dialog = SingleCalendarBottomSheet.newInstance(
            SingleCalendarArguments(title, subtitle, selectedDate, minDate, maxDate))
        dialog.setSaveListener { date ->
            handleDateSelection(item, type, date)
        }
        dialog.show(parentFragmentManager, "calendar_travel_date_dialog_tag")
    }

    private fun handleDateSelection(h: VoyagerTravelDateListItem, type: DateType, date: LocalDate) {
        when (type) {
            DateType.START -> {
                // A new start changes the end limits, so any end date is dropped both in the item
                // and in savedState.
                h.startDate = date
                h.endDate = null
                viewModel.savedState.setTravelStartDate(date)
                viewModel.savedState.setTravelEndDate(null)

                // Jeśli data startu wprowadzona z Polski i jest dzisiejsza → snackbar
                if (viewModel.savedState.allFromPoland == true && DateUtils.isToday(date)) {
                    showSnackbar()
                }
            }

            DateType.END -> {
                h.endDate = date
                viewModel.savedState.setTravelEndDate(date)
            }
        }

        // Redraws the date row and revalidates, so a cleared end date disables the button until a
        // new one is picked.
        adapter?.notifyItemChanged(h)
        updateNextButtonState()
    }

    enum class DateType { START, END }

    private fun launchCardSelection() {
        // With no attached activity the card picker cannot be launched, so the click does nothing.
        val activity = activity ?: return
        discountCardLauncher.launch(tracker.discountsIntent(
            activity, DiscountsScreenType.SELECT, BuyOfferProcessType.VOYAGER),
            tracker.transitionOptions(activity))
    }

    private fun showCardInfoDialog() {
        // orEmpty gives the dialog a non-null text, while both links may stay null.
        val info = viewModel.savedState.initialData?.configuration?.voyagerKnowledgeBase?.discountCardInfo.orEmpty()
        val owuUrl = viewModel.savedState.initialData?.configuration?.voyagerKnowledgeBase?.owuUrl
        val productUrl = viewModel.savedState.initialData?.configuration?.voyagerKnowledgeBase?.productInfoUrl
        PzuCardInfoDialog.newInstance(info, owuUrl, productUrl).show(
            parentFragmentManager, "pzu_card_info_dialog_tag")
    }

    private fun applyCardNumber(number: String) {
        // No card item means the result is dropped.
        findCardItem()?.let { item ->
            item.isChecked = true
            item.cardNumber = number
            // The pesel is taken from savedState; the activity result carries only the number.
            item.pesel = viewModel.savedState.discountCard?.pesel
            // Clears an earlier error because the card number has just been replaced.
            item.pzuCardErrorText = null
            adapter?.notifyItemChanged(item)
        }
    }

    private fun applyDiscountCard() {
        findCardItem()?.let { item ->
            viewModel.savedState.updateDiscountCard(item.cardNumber, item.pesel, item.isChecked)
            validationMessage = item.pzuCardErrorText
        }
        updateNextButtonState()
    }

    private fun findCardItem(): VoyagerPzuCardListItem? =
        adapter?.items?.filterIsInstance<VoyagerPzuCardListItem>()?.firstOrNull()

    private fun handleMoreInformationClick() {
        // Opens the info screen titled with the step title and the knowledge base's travel date
        // text, which may be null.
        navigateDirections(TravelDateActions.create(getString(R.string.voyager_travel_date_title),
            viewModel.savedState.initialData?.configuration?.voyagerKnowledgeBase?.travelDateInfo))
    }

    private fun showCardNotAllowedDialog() {
        // showIfResumed is used because this can be called from an asynchronous command result.
        dialogHelper.showIfResumed(context, DialogArguments(title = getString(R.string.general_sport_card_error),
            message = getString(R.string.voyager_travel_date_info_dialog_message),
            primaryButtonText = getString(R.string.close), isCancelable = true))
    }

    private fun showCardError(message: String) {
        findCardItem()?.let { item ->
            item.isChecked = true
            item.pzuCardErrorText = message
            item.pzuCardErrorText = message
            adapter?.notifyItemChanged(item)
        }
    }

    private fun onNextClicked() {

        // These events are logged on every click, even when the card check below stops the flow.
        configService.logEvent("select_item_section_4",
            this@VoyagerTravelDateFragment.viewModel.savedState)
        configService.logEventBundle("add_to_cart", this@VoyagerTravelDateFragment.viewModel.savedState)

        val cardItem = findCardItem()
        activity?.hideKeyboard()
        // Only a checked card needs a number; an unchecked or missing card goes straight to the
        // save.
        if (cardItem != null && cardItem.isChecked) {
            val number = cardItem.cardNumber
            if (number.isNullOrBlank()) {
                cardItem.pzuCardErrorText = getString(R.string.enter_card_number)
                // Stored so the error also survives recreation and reappears when the list is
                // rebuilt.
                validationMessage = cardItem.pzuCardErrorText
                adapter?.notifyItemChanged(cardItem)
                updateNextButtonState()
                return
            }
        }

        // Cleared again by handleCardResult once the command returns a result.
        binding.nextButton.showLoading()

        // Observed with viewLifecycleOwner, so results arriving after the view is gone are not
        // delivered.
        travelDateViewModel.runCommand(viewModel.savedState, VoyagerCommand.SAVE_BEFORE_QUOTATION)
            .observeNotNullCopy(viewLifecycleOwner) { result ->
                handleCardResult(result)
            }
    }

    private fun showSnackbar() {
        val snackbar = viewModel.savedState.initialData?.configuration?.voyagerSnackbar?.travelDateSnackbar
        val message = snackbar?.content ?: getString(R.string.voyager_travel_date_today_warning)
        val title = snackbar?.title
        // Without a configured snackbar the built-in warning text is shown with no title and a
        // duration of 1.
        val duration = snackbar?.duration ?: 1

        showSnackBar(message, title, duration)
    }

}
