/*
 * Shows the health visits tab. Once the activity-scoped health settings arrive, it shows either a
 * visit list or an empty-state card with link buttons, depending on whether the settings or any
 * child carry a non-null cengurId. HealthVisitsViewModel loads the visits. Its state LiveData
 * rewrites everything below the list's top row, and its one-shot events open the calendar and
 * cancellation dialogs and are cleared once handled. Tapping a visit stores it in selectedVisit
 * and asks for calendar permissions, and a grant hands that stored visit back to the view model.
 * Cancelling goes through a non-cancelable confirm dialog that waits for the result and may then
 * remove the visit from the calendar.
 */
package pl.jalralin.moje.health.views.visits

import app.util3.observeNotNullCopy
import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import au.HealthLinkType
import dr.PermissionCallbacks
import dr.PermissionRequester
import dv.Visit
import util.date.DateUtils
import gy.LinkNavigator
import hy.ItemPadding
import logging.AppLogger
import jv.VisitListItem
import jv.VisitsActions
import jv.VisitsEmptyListItem
import kv.StickyHeaderDecoration
import kv.StickyHeaderScrollListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ov.VisitViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.common.recyclerview.ItemModel
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerRenderer
import pl.jalralin.moje.common.recyclerview.listitem.LoaderListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.LoaderRenderer
import pl.jalralin.moje.common.state.SimpleState
import pl.jalralin.moje.ui.standard.image.ImageCardView
import pl.jalralin.moje.databinding.FragmentHealthVisitsBinding
import pl.jalralin.moje.feature.settings.health.HealthSettingsResponse
import pl.jalralin.moje.health.views.list.CircleButtonsListItem
import pl.jalralin.moje.health.views.list.CircleButtonsRenderer
import pl.jalralin.moje.health.views.list.HealthDeclarationsEmptyRenderer
import pl.jalralin.moje.health.views.list.HealthVisitRenderer
import pl.jalralin.moje.health.views.list.stickyheader.StickyHeaderListItem
import pl.jalralin.moje.health.views.list.stickyheader.StickyHeaderRenderer
import pl.jalralin.moje.models.ViewType
import pl.jalralin.moje.views.BaseInnerTabFragment
import analytics.EmptyVisitAnalytics
import ps.InfoDialogAnalytics
import analytics.VisitAnalytics
import rs.AttachmentRepository
import tr.UriHelper
import unnamed.viewBinding
import uw.CalendarItem
import uy.AlertDialogHandle
import ui.dialog.DialogConfig
import ui.dialog.DialogController
import analytics.Analytics
import vy.ChooseDialog
import vy.ChooseDialogListener
import vy.ChooseListDialogConfig
import zt.BuyPackageViewModel
import java.text.DateFormat
import health.visits.HealthVisitsViewModel

/**
 * The lateinit healthSettings must be assigned by the settings observer before any list building,
 * dialog callback or reload reads it, or those reads throw.
 */
class HealthVisitsFragment : BaseInnerTabFragment(R.layout.fragment_health_visits) {
    /**
     * The lambda binds the fragment's current view through requireView, so binding can only be
     * used while a view exists.
     */
    private val binding by viewBinding {
        FragmentHealthVisitsBinding.bind(requireView())
    }
    /**
     * Activity-scoped, so the same settings instance is shared with the other fragments of the
     * hosting activity.
     */
    private val settingsViewModel: BuyPackageViewModel by activityViewModel()
    private val visitsViewModel: HealthVisitsViewModel by viewModel()
    /**
     * Activity-scoped as well; onRetry resets it before a link from a top button is handled.
     */
    private val sharedViewModel: VisitViewModel by activityViewModel()
    private val healthRepository: AttachmentRepository by viewModel()
    /**
     * Koin's inject is lazy, so context is read when visitsActions is first used, not when the
     * fragment is constructed.
     */
    private val visitsActions: VisitsActions by inject { parametersOf(context) }
    private val analytics: Analytics by inject()
    private val dialogManager: DialogController by inject()
    private val linksNavigator: LinkNavigator by inject { parametersOf(context) }
    /**
     * Built at construction with this fragment and asks for read and write calendar access
     * together. The callbacks read selectedVisit only when a result arrives, so the tapped visit
     * must be stored before request() is called, as the visit renderer's onClick does.
     */
    private val calendarPermissionHelper: PermissionRequester = PermissionRequester(
        this,
        arrayOf(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
        ),
        callbacks = object : PermissionCallbacks {
            override fun onGranted() {
                // If no visit was stored, a grant does nothing.
                selectedVisit?.let { visitsViewModel.onCalendarPermissionGranted(it) }
            }

            override fun onDenied() {
                // Denial is only logged and the user gets no feedback on screen.
                AppLogger.warn("No permission to: calendar")
            }

            override fun onPermanentlyDenied() {
                // A permanent denial is handled the same way as a plain denial.
                AppLogger.warn("No permission to: calendar")
            }
        },
    )

    /**
     * Stays null until the first populateVisits call. Until then showLoader and updateVisitsList
     * do nothing.
     */
    private var rendererAdapter: RendererAdapter? = null
    private lateinit var healthSettings: HealthSettingsResponse

    /**
     * Holds the last sticky-header listener so the next list update can detach it before attaching
     * a new one.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Holds the last sticky-header decoration for the same reason as scrollListener.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    /**
     * The last tapped visit. It is never cleared, so a later grant reuses it.
     */
    private var selectedVisit: Visit? = null

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // The flag is local to this onViewCreated call. Settings may emit many times, but the
        // visit observers are attached only once per view; attaching them again would handle each
        // state and event twice.
        var visitsStateObserved = false
        settingsViewModel.healthSettingsData
            .observeNotNullCopy(viewLifecycleOwner) { healthSettingsResponse ->
                healthSettings = healthSettingsResponse
                if (!visitsStateObserved) {
                    visitsStateObserved = true
                    observeVisitsState()
                }

                // Example: with a null top-level cengurId and children [null, non-null] the result
                // is true. With no children and a null cengurId it is false, and the empty state
                // is shown.
                val hasChildVisits = healthSettings.cengurId != null ||
                    (healthSettings.children?.any { it.cengurId != null } == true)
                if (hasChildVisits) {
                    // The adapter and its top rows must exist before the load starts, because
                    // updateVisitsList returns early when there is no adapter.
                    populateVisits()
                    reloadVisits(reset = true)
                } else {
                    showEmptyState()
                }
            }
    }

    /**
     * Shows the list with three rows: circle buttons, a header with empty dates and a loader row.
     * Later states replace everything after the circle buttons.
     */
    private fun populateVisits() {
        binding.progressView.isVisible = false
        binding.visitsRecycleView.isVisible = true
        binding.noVisitsView.isVisible = false
        binding.errorView.hideError()

        val circleButtonItems = healthSettings.visitsTopButtons.map { visitsTopButton ->
            visitsTopButton.mapCircleButtonItemClick {
                // Resets the shared state and refreshes the repository before the link is handled.
                onRetry()
                visitsActions.handleLink(visitsTopButton, ViewType.VISITS)
            }
        }
        // Uses the backend label of the visits-list link if it has one, and otherwise the local
        // full-history string.
        val visitsLinkButtonLabel = healthSettings.links?.find { it.key == HealthLinkType.VISITS_LIST }?.buttonLabel
        val buttonLabel = visitsLinkButtonLabel ?: getString(R.string.health_visits_full_history)

        // The header row's button tracks the full-history click and opens the visits-list link.
        val list = listOf(
            CircleButtonsListItem(circleButtonItems),
            StickyHeaderListItem(
                headerTitle = getString(R.string.health_visits_header),
                headerDates = "",
                buttonLabel = buttonLabel,
                onButtonClick = {
                    analytics.track(VisitAnalytics.fullHistoryClick())
                    linksNavigator.navigate(healthSettings.getLinkItem(HealthLinkType.VISITS_LIST))
                },
            ),
            LoaderListItem(),
        )

        // A new adapter is also built when the RecyclerView has none, such as after the view is
        // recreated while this fragment instance still holds the old adapter.
        if (rendererAdapter == null || binding.visitsRecycleView.adapter == null) {
            // Registers a renderer for each row type used here and in updateVisitsList.
            rendererAdapter = RendererAdapter().apply {
                registerRenderer(CircleButtonsRenderer(requireContext()))
                registerRenderer(StickyHeaderRenderer(requireContext()))
                // The renderer captures the healthSettings current at creation time. Later
                // settings emissions reuse the existing adapter and do not rebuild this renderer.
                registerRenderer(
                    HealthVisitRenderer(
                        context = requireContext(),
                        healthSettings = healthSettings,
                        onClick = { visit ->
                            selectedVisit = visit
                            requestCalendarPermission()
                        },
                        onCancelClick = { visit -> showCancelConfirm(visit) },
                        analytics = analytics,
                    ),
                )
                registerRenderer(HorizontalDividerRenderer(requireContext()))
                registerRenderer(HealthDeclarationsEmptyRenderer(requireContext()))
                registerRenderer(LoaderRenderer(requireContext()))
            }
            // The adapter is attached before setList fills it.
            binding.visitsRecycleView.adapter = rendererAdapter
            rendererAdapter?.setList(list)
        } else {
            rendererAdapter?.updateList(list)
        }
    }

    /**
     * Hides the list and fills the empty card with whichever of the symptom-checker and
     * all-visits-buy links exist.
     */
    private fun showEmptyState() {
        binding.visitsRecycleView.isVisible = false
        binding.noVisitsView.isVisible = true
        binding.errorView.hideError()
        // Either lookup may be null. listOfNotNull drops missing links, so the card ends up with
        // zero, one or two buttons.
        val symptomCheckerButton = healthSettings.links?.find { it.key == HealthLinkType.SYMPTOM_CHECKER }
        val allVisitsButton = healthSettings.links?.find { it.key == HealthLinkType.ALL_VISITS_BUY }

        binding.noVisitsView.setListener(
            object : ImageCardView.ImageCardListener {
                // Clicking the card itself does nothing.
                override fun onCardClick() {}

                override fun onImageError() {
                    // The progress view is hidden here only when the image fails. showEmptyState
                    // itself leaves it unchanged.
                    binding.progressView.isVisible = false
                }

                // The info dialog shows the visits description, or an empty message when there is
                // none.
                override fun onInfoClick() {
                    analytics.track(EmptyVisitAnalytics.infoClick())

                    dialogManager.showInfo(
                        context = requireContext(),
                        message = healthSettings.visits?.description ?: "",
                        onClick = {
                            analytics.track(InfoDialogAnalytics.closeClick())
                            it.dismiss()
                        },
                    )
                }
            },
        )
        binding.noVisitsView.setContent(
            labelText = healthSettings.visits?.mainLabel ?: "",
            imageLink = healthSettings.visits?.pictureLink,
            buttonsItems = listOfNotNull(
                symptomCheckerButton?.let { link ->
                    link.mapCircleButtonItemClick {
                        onRetry()
                        visitsActions.handleLink(link, ViewType.VISITS_EMPTY)
                    }
                },
                allVisitsButton?.let { link ->
                    link.mapCircleButtonItemClick {
                        onRetry()
                        visitsActions.handleLink(link, ViewType.VISITS_EMPTY)
                    }
                },
            ),
        )
    }

    /**
     * Switches from the loader or error view to the list without changing its rows.
     */
    private fun showVisitsView() {
        binding.visitsRecycleView.isVisible = true
        binding.noVisitsView.isVisible = false
        binding.progressView.isVisible = false
        binding.errorView.hideError()
    }

    /**
     * Hides every view except the error view. Retry rebuilds the top rows and reloads from the
     * start, just like the first display.
     */
    private fun showErrorState() {
        binding.visitsRecycleView.isVisible = false
        binding.noVisitsView.isVisible = false
        binding.progressView.isVisible = false
        binding.errorView.showError()
        binding.errorView.setOnRetryClick {
            populateVisits()
            reloadVisits(reset = true)
        }
    }

    /**
     * Used before every top-button or empty-card link is handled.
     */
    private fun onRetry() {
        sharedViewModel.reset()
        healthRepository.refresh(context)
    }

    private fun requestCalendarPermission() {
        calendarPermissionHelper.request()
    }

    /**
     * Attaches three observers: error events, list state and one-shot dialog events.
     */
    private fun observeVisitsState() {
        // Any non-null error event switches to the error view, whatever the last list state was.
        visitsViewModel.errorEvent.observeNotNullCopy(viewLifecycleOwner) {
            showErrorState()
        }
        // Loader keeps the top rows and appends a loader row. Visits fills in the visits with the
        // default date range. Updated shows the empty-list row with the range taken from the
        // state.
        visitsViewModel.state.observeNotNullCopy(viewLifecycleOwner) { state ->
            when (state) {
                is HealthVisitsViewModel.State.Loader -> showLoader()
                is HealthVisitsViewModel.State.Visits -> {
                    showVisitsView()
                    updateVisitsList(state.visits)
                }
                is HealthVisitsViewModel.State.Updated -> {
                    showVisitsView()
                    updateVisitsList(
                        visits = emptyList(),
                        startDate = state.startDate,
                        endDate = state.endDate,
                    )
                }
            }
        }
        // Uses plain observe, so null values arrive and reach the null branch. Each handled event
        // is cleared because LiveData redelivers its last value to a new observer, for example
        // after the view is recreated, which would otherwise reopen the same dialog.
        visitsViewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is HealthVisitsViewModel.Event.AddToCalendar -> {
                    showAddToCalendarDialog(visit = event.visit, chosenCalendar = event.calendar)
                    visitsViewModel.clearEvent()
                }

                is HealthVisitsViewModel.Event.CalendarPicker -> {
                    showCalendarPicker(visit = event.visit, calendars = event.calendars)
                    visitsViewModel.clearEvent()
                }

                HealthVisitsViewModel.Event.AddedSuccess -> {
                    showAddToCalendarSuccess()
                    visitsViewModel.clearEvent()
                }

                HealthVisitsViewModel.Event.AddedError -> {
                    showAddToCalendarError()
                    visitsViewModel.clearEvent()
                }

                HealthVisitsViewModel.Event.CancelSuccessWithCalendar -> {
                    showCancelWithCalendarSuccess()
                    visitsViewModel.clearEvent()
                }

                // CancelError opens the dialog that offers to open the calendar app, not the
                // general cancel-error dialog.
                HealthVisitsViewModel.Event.CancelError -> {
                    showCalendarError()
                    visitsViewModel.clearEvent()
                }

                null -> Unit
            }
        }
    }

    /**
     * Returns null when no adapter exists yet.
     */
    private fun showLoader(): Unit? {
        val list = copyItemsWithoutPlaceholders()
        list.add(LoaderListItem())
        return rendererAdapter?.updateList(list)
    }

    /**
     * Removes every row type this screen adds below the top, which leaves the circle buttons.
     * Example: [CircleButtons, Header, Loader] becomes [CircleButtons]. Removal targets
     * itemsAsCopy while the loop walks adapter.items.
     */
    private fun copyItemsWithoutPlaceholders(): MutableList<ItemModel> {
        // With no adapter, the result is an empty mutable list.
        val adapter = rendererAdapter ?: return ArrayList()
        val itemsAsCopy = adapter.itemsAsCopy
        for (model in adapter.items) {
            if (model is LoaderListItem || model is VisitsEmptyListItem || model is VisitListItem ||
                model is HorizontalDividerListItem || model is StickyHeaderListItem
            ) {
                itemsAsCopy.remove(model)
            }
        }
        return itemsAsCopy
    }

    /**
     * Starts from the defaults of DateUtils.dateRange(28). The backend dates are considered only
     * when both are non-blank, and each one replaces its default only if it parses. So a valid
     * start with an unparsable end mixes a backend start with the default end.
     */
    private fun formatDateRange(startDateFromBackend: String?, endDateFromBackend: String?): String {
        var (startDate, endDate) = DateUtils.dateRange(28)
        if (!startDateFromBackend.isNullOrBlank() && !endDateFromBackend.isNullOrBlank()) {
            DateUtils.parseDate(startDateFromBackend)?.let { startDate = it }
            DateUtils.parseDate(endDateFromBackend)?.let { endDate = it }
        }
        // Both dates use the locale's SHORT format, and at most one leading zero is stripped from
        // each. In a day-first locale, "05.03.24" becomes "5.03.24".
        return getString(
            R.string.dates_range_pattern,
            DateFormat.getDateInstance(DateFormat.SHORT).format(startDate).removePrefix("0"),
            DateFormat.getDateInstance(DateFormat.SHORT).format(endDate).removePrefix("0"),
        )
    }

    /**
     * Keeps the top rows and appends a dated header followed by either the empty row or one visit
     * row per visit, each followed by a divider. Two visits give buttons, header, V1, divider, V2,
     * divider, so the last visit also has a divider. It then swaps the sticky-header decoration.
     */
    private fun updateVisitsList(
        visits: List<Visit>,
        startDate: String? = null,
        endDate: String? = null,
    ) {
        // Without an adapter nothing changes, including the decoration.
        val adapter = rendererAdapter ?: return
        val newList: MutableList<ItemModel> = copyItemsWithoutPlaceholders()

        val headerTitle = getString(R.string.health_visits_header)
        val buttonText = healthSettings.links?.find { it.key == HealthLinkType.VISITS_LIST }?.buttonLabel
            ?: getString(R.string.health_visits_full_history)
        // The Visits state passes no dates, so its header shows the default range.
        val headerDates = formatDateRange(startDate, endDate)
        // The decoration repeats the header row's title, dates and button label so they stay in
        // sync.
        val headerDecoration = StickyHeaderDecoration(
            headerTitle,
            headerDates,
            buttonLabel = buttonText,
            showButton = true,
        )
        // Shared by the header row and the sticky-header scroll listener, so both track and
        // navigate in the same way.
        val onHeaderButtonClick: () -> Unit = {
            analytics.track(VisitAnalytics.fullHistoryClick())
            linksNavigator.navigate(healthSettings.getLinkItem(HealthLinkType.VISITS_LIST))
        }

        val header = StickyHeaderListItem(
            headerTitle = headerTitle,
            headerDates = headerDates,
            buttonLabel = buttonText,
            onButtonClick = onHeaderButtonClick,
        )

        newList.add(header)

        val spacing = resources.getDimensionPixelSize(R.dimen.spacing_2x)
        val horizontalDividerPadding = ItemPadding(start = spacing, end = spacing)

        if (visits.isEmpty()) {
            newList.add(
                VisitsEmptyListItem(
                    emptyText = getString(R.string.health_visits_empty_list_text),
                ),
            )
        } else {
            visits.forEach { visit ->
                newList.add(VisitListItem(visit))
                newList.add(HorizontalDividerListItem(horizontalDividerPadding))
            }
        }

        // The rows are updated before the decoration is swapped.
        adapter.updateList(newList)

        // Replace the previous sticky header listener and decoration
        binding.visitsRecycleView.apply {
            // The old listener and decoration are removed first, so only one of each is attached.
            // Without this, every update would add another header to draw.
            scrollListener?.let { removeOnScrollListener(it) }
            itemDecoration?.let { removeItemDecoration(it) }

            val headerScrollListener = StickyHeaderScrollListener(
                binding.visitsRecycleView,
                headerDecoration,
                onHeaderButtonClick,
            )
            addOnScrollListener(headerScrollListener)
            scrollListener = headerScrollListener

            addItemDecoration(headerDecoration)
            itemDecoration = headerDecoration
        }
    }

    /**
     * Options use the calendar name as both key and label. Duplicate names collapse into one
     * option, and find resolves the chosen one to the first calendar with that name.
     */
    private fun showCalendarPicker(visit: Visit, calendars: List<CalendarItem>) {
        ChooseDialog.newInstance(
            ChooseListDialogConfig(
                titleIcon = R.drawable.ic_health_calendar_blue,
                dialogTitle = getString(R.string.health_visits_calendars_dialog_choose_calendar),
                options = calendars.associate { it.name to it.name },
            ),
        ).apply {
            show(childFragmentManager, "choose_dialog_health_visits_fragment_tag")

            setListener(
                listener = object : ChooseDialogListener {
                    override fun onOptionChosen(chosenOption: String) {
                        analytics.track(VisitAnalytics.calendarChosen())

                        // If no calendar matches the chosen name, nothing is added.
                        calendars
                            .find { it.name == chosenOption }
                            ?.let { chosenCalendar ->
                                visitsViewModel.addToCalendar(visit, chosenCalendar)
                            }
                    }

                    override fun onDismiss() {
                        analytics.track(VisitAnalytics.calendarPickerDismiss())
                    }
                },
            )
        }
    }

    /**
     * Confirm closes the dialog and then adds the visit to the calendar chosen earlier.
     */
    private fun showAddToCalendarDialog(visit: Visit, chosenCalendar: CalendarItem) {
        val config = DialogConfig(
            titleIcon = R.drawable.ic_health_calendar_blue,
            message = requireContext().getString(R.string.health_add_to_calendar_question),
            buttonConfirmText = requireContext().getString(R.string.add),
            buttonCancelText = requireContext().getString(R.string.cancel),
            onButtonConfirmClick = {
                analytics.track(VisitAnalytics.addToCalendarConfirm())

                it.dismiss()

                visitsViewModel.addToCalendar(visit, chosenCalendar)
            },
            onButtonCancelClick = {
                analytics.track(VisitAnalytics.addToCalendarDismiss())

                it.dismiss()
            },
        )

        dialogManager.createDialog(requireContext(), config).show()
    }

    /**
     * The confirm button opens the calendar app through UriHelper.
     */
    private fun showCalendarError() {
        val config = DialogConfig(
            titleIcon = R.drawable.ic_rejected,
            message = requireContext().getString(R.string.health_visit_cancel_without_calendar_error_dialog_message),
            buttonConfirmText = requireContext().getString(R.string.health_visit_go_to_calendar_button),
            buttonCancelText = requireContext().getString(R.string.cancel),
            onButtonConfirmClick = {

                analytics.track(VisitAnalytics.cancelWithoutCalendarGoToCalendar())

                UriHelper.openCalendar(context)

                it.dismiss()
            },
            onButtonCancelClick = {

                analytics.track(VisitAnalytics.cancelWithoutCalendarDismiss())

                it.dismiss()
            },
        )

        dialogManager.createDialog(requireContext(), config).show()
    }

    /**
     * Shown when the cancel result is anything other than Success.
     */
    private fun showCancelError() {
        dialogManager.showError(
            context = requireContext(),
            message = requireContext().getString(R.string.health_visit_cancel_general_error_dialog_message),
            onClick = {
                analytics.track(VisitAnalytics.cancelErrorOk())
                it.dismiss()
            },
        )
    }
    /**
     * Has no click handler and sends no analytics.
     */
    private fun showAddToCalendarError() {
        dialogManager.showSimpleError(
            context = requireContext(),
            message = requireContext().getString(R.string.health_added_to_calendar_error_dialog_message),
        )
    }

    /**
     * Closing the success dialog reloads the visits without a reset.
     */
    private fun showAddToCalendarSuccess() {
        dialogManager.showSuccess(
            context = requireContext(),
            message = requireContext().getString(R.string.health_added_to_calendar_success_dialog_message),
            onClick = {
                reloadVisits()

                analytics.track(VisitAnalytics.addedToCalendarOk())

                it.dismiss()
            },
        )
    }

    private fun showCancelSuccess() {
        dialogManager.showSuccess(
            context = requireContext(),
            message = requireContext().getString(R.string.health_visit_cancel_success_dialog_message),
            onClick = {
                analytics.track(VisitAnalytics.cancelSuccessOk())
                it.dismiss()
            },
        )
    }

    private fun showCancelWithCalendarSuccess() {
        dialogManager.showSuccess(
            context = requireContext(),
            message = requireContext().getString(R.string.health_visit_cancel_with_calendar_success_dialog_message),
            onClick = {
                analytics.track(VisitAnalytics.cancelWithCalendarSuccessOk())
                it.dismiss()
            },
        )
    }
    /**
     * isCancelable is false, so only the two buttons close the dialog. Confirm keeps it open in a
     * loading state until observeCancelResult gets a result.
     */
    private fun showCancelConfirm(visit: Visit) {
        val config = DialogConfig(
            titleIcon = R.drawable.ic_x_in_circle,
            message = requireContext().getString(R.string.health_visit_cancel_question),
            buttonConfirmText = requireContext().getString(R.string.health_visit_cancel_button),
            buttonCancelText = requireContext().getString(R.string.cancel),
            onButtonConfirmClick = {
                analytics.track(VisitAnalytics.cancelVisitConfirm())
                it.showLoading()
                observeCancelResult(it, visit)
            },
            onButtonCancelClick = {
                analytics.track(VisitAnalytics.cancelVisitDismiss())
                it.dismiss()
            },
            isCancelable = false,
        )
        dialogManager.createDialog(requireContext(), config).show()
    }
    /**
     * Only removes the visit from the calendar. The cancel request itself is
     * visitsViewModel.cancel in observeCancelResult.
     */
    private fun cancelVisit(visit: Visit) {
        visitsViewModel.removeFromCalendar(visit)
    }

    /**
     * Each confirm tap observes a fresh LiveData from cancel(visit). Any non-null result closes
     * the dialog. On Success the visits reload, and then a visit in the calendar is also removed
     * from it, while any other visit gets the success dialog. Any other result shows the cancel
     * error.
     */
    private fun observeCancelResult(dialog: AlertDialogHandle, visit: Visit) {
        visitsViewModel.cancel(visit).observeNotNullCopy(viewLifecycleOwner) { result: SimpleState ->
            dialog.dismiss()
            if (result is SimpleState.Success) {
                reloadVisits()
                if (visit.isInCalendar) {
                    cancelVisit(visit)
                } else {
                    showCancelSuccess()
                }
            } else {
                showCancelError()
            }
        }
    }

    /**
     * reset defaults to false. Only the first display and the error-view retry pass true.
     */
    private fun reloadVisits(reset: Boolean = false) {
        visitsViewModel.loadVisits(settings = healthSettings, reset = reset)
    }

    companion object {
        /**
         * Takes no arguments and sets no bundle.
         */
        fun newInstance(): HealthVisitsFragment = HealthVisitsFragment()
    }
}
