/*
 * Shows a user's health visits as a list, or an empty-state card, once health settings arrive from
 * an activity-scoped settings view model. The settings decide the layout. The visits view model
 * then emits view states, which become adapter list updates, and calendar actions, which become
 * dialogs. Adding a visit to the calendar is a chain: the row click stores the visit and asks for
 * calendar permissions, the grant forwards it to the view model, and the resulting confirm or
 * choose action ends in addVisitToCalendar. Cancelling a visit goes through a confirmation dialog,
 * a one-off result observer, a list reload and, if needed, removal of the calendar event. The
 * adapter, the stored settings and the sticky-header decoration are shared by most methods and
 * must be set up in that order.
 */
package health.visits

import analytics.HealthEmptyStateEvents
import app.navigation.HealthModalLabels
import analytics.HealthVisitsEvents
import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.mapping.toButton
import app.navigation3.Screen
import base.BaseLayoutFragment
import calendar2.CalendarInfo
import app.choosedialog.ChooseDialogArguments
import app.choosedialog.ChooseOptionDialogFragment
import app.choosedialog.ChooseOptionListener
import app.applinks.AppLinkSection
import util.date.DateUtils
import ui.dialog.PzuDialogArguments as DialogArguments
import ui.dialog.DialogHelper
import ui.dialog.StandardDialog
import sticky.header.StickyHeaderItemDecoration
import sticky.header.StickyHeaderTouchListener
import health.visits.HealthVisitsViewModel.CalendarAction
import health.visits.HealthVisitsViewModel.VisitsViewState
import health.settings.HealthSettingsViewModel
import app.network.ImageLoaderHolder
import app.intent.IntentHelper
import java.text.DateFormat
import list.ListItem
import app.util3.observeNotNullCopy
import logging.AppLogger
import app.links.UrlOpener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import permission.PermissionCallback
import permission.PermissionRequest
import pl.jalralin.moje.R
import pl.jalralin.moje.core.model.applinks.AppLinkItem
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.databinding.FragmentHealthVisitsBinding
import pl.jalralin.moje.health.views.list.CircleButtonsListItem
import pl.jalralin.moje.health.views.list.CircleButtonsRenderer
import pl.jalralin.moje.health.views.list.HealthDeclarationsEmptyRenderer
import pl.jalralin.moje.health.views.list.HealthVisitRenderer
import pl.jalralin.moje.health.views.list.stickyheader.StickyHeaderListItem
import pl.jalralin.moje.health.views.list.stickyheader.StickyHeaderRenderer
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.ui.standard.image.ImageCardView
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerRenderer
import pl.jalralin.moje.ui.standard.recyclerview.listitem.LoaderListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.LoaderRenderer
import app.analytics2.EventLogger
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.Margins
import health2.HealthVisitWithCalendarInfo
import health.AppLinkHandler
import health.HealthEmptyListItem
import health.HealthVisitListItem

class HealthVisitsFragment : BaseLayoutFragment(R.layout.fragment_health_visits) {

    private val binding by FragmentViewBindingDelegate(FragmentHealthVisitsBinding::class.java, this)

    private val healthSettingsViewModel by activityViewModel<HealthSettingsViewModel>()
    private val visitsViewModel by viewModel<HealthVisitsViewModel>()
    private val analyticsTracker by inject<EventLogger>()
    private val imageLoader by inject<ImageLoaderHolder>()
    /**
     * Koin's inject is lazy, so the parameters lambda reads context on first use of the handler,
     * not when the fragment is constructed.
     */
    private val visitsRowNavigator by inject<AppLinkHandler>(parameters = { parametersOf(context) })
    private val linkNavigator by inject<UrlOpener>(parameters = { parametersOf(context) })
    private val starter: IntentHelper by inject()

    /**
     * Created by showVisitsContent and dropped in onDestroyView; every method that reaches it
     * through adapter?.let does nothing while it is null.
     */
    private var adapter: RendererAdapter? = null
    /**
     * Assigned in the settings observer before any other method here reads it; loadVisits,
     * showVisitsContent or showVisits running earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var healthSettings: HealthSettingsResponse
    /**
     * Holds the touch listener and decoration added by the latest showVisits, so the next call can
     * remove them first; otherwise each reload would stack another sticky header and another tap
     * handler on the RecyclerView.
     */
    private var touchListener: RecyclerView.OnItemTouchListener? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null


    /**
     * Carries the visit across the permission request, because PermissionCallback.onGranted
     * receives no argument; if it is null at grant time nothing is added.
     */
    private var selectedVisit: HealthVisitWithCalendarInfo? = null


    /**
     * Built as a property initializer, so the request is registered with the fragment during
     * construction; read and write calendar access are requested together.
     */
    private val permissionHelper: PermissionRequest =
        PermissionRequest(
            this,
            arrayOf(
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR,
            ),
            listener = object : PermissionCallback {
                override fun onGranted() {
                    selectedVisit?.let(visitsViewModel::onAddToCalendarClicked)
                }

                // Denial and rationale both only log a warning, so the user sees no dialog and the
                // tapped visit stays in selectedVisit.
                override fun onDenied() {
                    AppLogger.logWarning("No permission to: calendar")
                }

                override fun onShowRationale() {
                    AppLogger.logWarning("No permission to: calendar")
                }
            },
        )


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model observers are attached inside this callback, after healthSettings is
        // stored, because their handlers read it. Each settings emission repeats the whole choice
        // below.
        healthSettingsViewModel.getSettings().observeNotNullCopy(viewLifecycleOwner) { healthSettingsResponse ->
            healthSettings = healthSettingsResponse
            observeViewModel()
            // Example: cengurId null with children [A(cengurId = null), B(cengurId = "x")] shows
            // the list; null or empty children, or none with an id, shows the empty card.
            if (healthSettings.cengurId == null) {
                // Visits are shown when at least one child has a cengur id
                val children = healthSettings.children
                if (children != null && children.any { it.cengurId != null }) {
                    showVisitsContent()
                    loadVisits(true)
                } else {
                    showNoVisits()
                }
            } else {
                showVisitsContent()
                loadVisits(true)
            }
        }
    }

    /**
     * Clearing these lets showVisitsContent build a fresh adapter for the next view, and keeps the
     * fragment from holding objects tied to the destroyed RecyclerView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        touchListener = null
        itemDecoration = null
    }

    /**
     * onViewCreated and the error retry pass true; the reloads after a cancel or an added calendar
     * event use the default false.
     */
    private fun loadVisits(initialLoading: Boolean = false) {
        visitsViewModel.loadVisits(healthSettings, initialLoading)
    }

    private fun requestCalendarPermission() {
        permissionHelper.request()
    }

    private fun observeViewModel() {
        // Any value on stateData switches to the error layout; the value itself is not inspected.
        visitsViewModel.stateData.observeNotNullCopy(viewLifecycleOwner) {
            showErrorState()
        }
        visitsViewModel.getVisitsState().observeNotNullCopy(viewLifecycleOwner) {
            onVisitsState(it)
        }
        // Plain observe is used here, so null values also arrive, and onVisitsAction ignores them.
        visitsViewModel.getCalendarActionState().observe(viewLifecycleOwner) {
            onVisitsAction(it)
        }
    }

    /**
     * Loading only swaps in the loader row and leaves view visibility alone; the two list states
     * also force the list layout visible before filling it.
     */
    private fun onVisitsState(state: VisitsViewState) {
        when (state) {
            is VisitsViewState.Loading -> showLoaderRow()
            is VisitsViewState.VisitsView -> {
                showVisitsList()
                showVisits(state.visits)
            }
            is VisitsViewState.EmptyVisitsListView -> {
                showVisitsList()
                // EmptyVisitsListView carries the backend date range, which is shown in the header subtitle
                // above the empty row.
                showVisits(emptyList(), state.startDate, state.endDate)
            }
        }
    }

    private fun onVisitsAction(action: CalendarAction?) {
        if (action != null) {
            // Every branch asks the view model to clear the action right after handling it.
            when (action) {
                is CalendarAction.DoUWantAdd -> {
                    showAddToCalendarConfirmation(action.healthVisit, action.calendar)
                    visitsViewModel.clearCalendarAction()
                }
                is CalendarAction.ChooseCalendar -> {
                    showChooseCalendarDialog(action.healthVisit, action.calendars)
                    visitsViewModel.clearCalendarAction()
                }
                CalendarAction.AddToCalendarSuccess -> {
                    showAddedToCalendar()
                    visitsViewModel.clearCalendarAction()
                }
                CalendarAction.AddToCalendarError -> {
                    showCalendarError()
                    visitsViewModel.clearCalendarAction()
                }
                CalendarAction.CancelCalendarError -> {
                    showDeleteFailure()
                    visitsViewModel.clearCalendarAction()
                }
                CalendarAction.CancelCalendarSuccess -> {
                    showVisitCancelled()
                    visitsViewModel.clearCalendarAction()
                }
            }
        }
    }

    /**
     * Builds the first list: circle buttons from the settings, a header with an empty subtitle and
     * a loader row. The date range subtitle only appears once showVisits runs.
     */
    private fun showVisitsContent() {
        binding.progressView.visibility = View.GONE
        binding.visitsRecycleView.visibility = View.VISIBLE
        binding.noVisitsView.visibility = View.GONE
        binding.errorView.hide()
        val topButtons = healthSettings.getVisitsTopButtons().map { item ->
            item.toButton { visitsRowNavigator.handleAppLink(item, AppLinkSection.VISITS) }
        }
        val header = getString(R.string.health_visits_header)
        // Uses the label of the first link keyed VISITS_LIST, or the string resource when there is
        // no such link or its label is null.
        val buttonLabel = healthSettings.links?.firstOrNull { it.key == Screen.VISITS_LIST }?.buttonLabel
            ?: getString(R.string.health_visits_header_button)
        val items = mutableListOf<ListItem>(
            CircleButtonsListItem(topButtons),
            StickyHeaderListItem(header, "", historyText = buttonLabel, historyClickListener = { openVisitsLink() }),
            LoaderListItem(),
        )
        // The adapter is reused only when both the field and the RecyclerView have one; otherwise
        // a new adapter is built with every renderer this list uses and attached before its first
        // setList.
        if (adapter != null && binding.visitsRecycleView.adapter != null) {
            adapter?.updateList(items)
        } else {
            val adapter = RendererAdapter()
            this.adapter = adapter
            adapter.registerRenderer(CircleButtonsRenderer(requireContext()))
            adapter.registerRenderer(StickyHeaderRenderer(requireContext()))
            // The renderer gets two row callbacks: add-to-calendar stores the visit and starts the
            // permission request, and cancel opens the cancel confirmation.
            adapter.registerRenderer(
                HealthVisitRenderer(
                    requireContext(),
                    healthSettings,
                    { visit ->
                        selectedVisit = visit
                        requestCalendarPermission()
                    },
                    { visit -> showCancelConfirmation(visit) },
                    analyticsTracker,
                ),
            )
            adapter.registerRenderer(HorizontalDividerRenderer(requireContext()))
            adapter.registerRenderer(HealthDeclarationsEmptyRenderer(requireContext()))
            adapter.registerRenderer(LoaderRenderer(requireContext()))
            binding.visitsRecycleView.adapter = this.adapter
            this.adapter?.setList(items)
        }
    }

    /**
     * Drops every row but the top buttons before adding the loader, so the header also disappears
     * while loading. Example: [buttons, header, visit, divider] becomes [buttons, loader].
     */
    private fun showLoaderRow() {
        val list = copyListWithoutPlaceholders()
        list.add(LoaderListItem())
        this.adapter?.updateList(list)
    }

    private fun showVisitsList() {
        binding.visitsRecycleView.visibility = View.VISIBLE
        binding.noVisitsView.visibility = View.GONE
        binding.progressView.visibility = View.GONE
        binding.errorView.hide()
    }

    /**
     * Shown by observeDelete when the cancel result is not a success; closing it is logged as a
     * cancel-error close.
     */
    private fun showErrorDialog() {
        this.dialogHelper.showInfoDialog(
            this.context,
            message = getString(R.string.health_visits_description_loading_error),
            action = { dialog -> handleErrorDialogClose(dialog) },
        )
    }

    private fun handleErrorDialogClose(it: StandardDialog) {
        this.analyticsTracker.setEventSink(HealthVisitsEvents.cancelErrorClose())
        it.dismiss()
    }


    private fun showCancelConfirmation(healthVisit: HealthVisitWithCalendarInfo) {
        val title = getString(R.string.health_visits_cancel)
        val description = getString(R.string.health_visits_cancel_description)
        val buttonText = getString(R.string.common_yes)
        // The "yes" action leaves the dialog open, so it can show progress until observeDelete
        // gets the cancel result and dismisses it.
        val args = DialogArguments(iconDrawableId = R.drawable.dialog_delete, title = title, message = description, primaryButtonText = buttonText, primaryButtonAction = {
            dialog -> onDeleteConfirmed(healthVisit, dialog)
        }, backAction = {
            dialog -> onCancelDismissed(dialog)
        })
        this.dialogHelper.showDialog(this.context, args)
    }

    /**
     * Logs the confirm, then starts observing the cancel result with the still-open dialog so that
     * observeDelete can dismiss it.
     */
    private fun onDeleteConfirmed(healthVisit: HealthVisitWithCalendarInfo, dialog: StandardDialog) {
        this.analyticsTracker.setEventSink(HealthVisitsEvents.cancelVisitConfirm())
        dialog.resetPrimaryButton()
        observeDelete(dialog, healthVisit)
    }

    private fun onCancelDismissed(it: StandardDialog) {
        this.analyticsTracker.setEventSink(HealthVisitsEvents.cancelVisitDismiss())
        it.dismiss()
    }

    /**
     * Offers to open a calendar app; yes goes through IntentHelper.openCalendar before the dialog
     * closes, and back only logs and dismisses.
     */
    private fun showConsentDialog() {
        val title = getString(R.string.consent_dialog_title)
        val description = getString(R.string.consent_dialog_description)
        val buttonText = getString(R.string.common_yes)
        val args = DialogArguments(iconDrawableId = R.drawable.ic_star_gif, title = title, message = description, primaryButtonText = buttonText, primaryButtonAction = {
            dialog -> onStartIntentConfirmed(dialog)
        }, backAction = {
            dialog -> handleCancelDialog(dialog)
        })
        this.dialogHelper.showDialog(this.context, args)
    }

    private fun onStartIntentConfirmed(it: StandardDialog) {
        this.analyticsTracker.setEventSink(HealthVisitsEvents.noCalendarConfirm())
        starter.openCalendar(this.context)
        it.dismiss()
    }

    private fun handleCancelDialog(it: StandardDialog) {
        this.analyticsTracker.setEventSink(HealthVisitsEvents.noCalendarDismiss())
        it.dismiss()
    }

    /**
     * Shown for a successful cancel, either straight from observeDelete for a visit never in the
     * calendar or through CancelCalendarSuccess after its event is removed.
     */
    private fun showVisitCancelled() {
        this.dialogHelper.showMessageDialog(this.context, getString(R.string.health_visits_cancelled)) {
            dialog -> handleVisitCancelledClose(dialog)
        }
    }

    private fun handleVisitCancelledClose(it: StandardDialog) {
        this.analyticsTracker.setEventSink(HealthVisitsEvents.visitCancelledClose())
        it.dismiss()
    }

    /**
     * Reached through CancelCalendarError, that is, when removing a cancelled visit's calendar
     * event fails.
     */
    private fun showDeleteFailure() {
        this.dialogHelper.showMessageDialog(this.context, getString(R.string.visit_error_deleting)) {
            dialog -> handleCloseConfirm(dialog)
        }
    }

    private fun handleCloseConfirm(it: StandardDialog) {
        this.analyticsTracker.setEventSink(HealthVisitsEvents.calendarEventRemovedClose())
        it.dismiss()
    }

    private fun deleteVisit(healthVisit: HealthVisitWithCalendarInfo) {
        this.visitsViewModel.removeFromCalendar(healthVisit)
    }

    private fun observeDelete(confirmationDialog: StandardDialog, healthVisit: HealthVisitWithCalendarInfo) {
        // The confirmation dialog is dismissed on any result. On success the list is reloaded. A
        // visit that was in the calendar then has its event removed, and the cancelled message comes
        // with CancelCalendarSuccess; a failed removal comes back as CancelCalendarError.
        this.visitsViewModel.observeVisit(healthVisit).observeNotNullCopy(this.viewLifecycleOwner) { result ->
            confirmationDialog.dismiss()
            if (result is SimpleState.Success<*>) {
                loadVisits()
                // The visit's own wasAddedToCalendar flag decides whether a calendar event has to
                // be removed before the cancelled message is shown.
                if (healthVisit.wasAddedToCalendar) {
                    deleteVisit(healthVisit)
                } else {
                    showVisitCancelled()
                }
            } else {
                showErrorDialog()
            }
        }
    }

    /**
     * Rebuilds the list below the top buttons and replaces the sticky header drawing. Example:
     * visits [v1, v2] give [buttons, header(range), v1, divider, v2, divider], with a divider
     * after every row including the last; an empty list gives [buttons, header(range), empty row].
     */
    private fun showVisits(visits: List<HealthVisitWithCalendarInfo>, startDateFromBackend: String? = null, endDateFromBackend: String? = null) {
        adapter?.let {
            val list = copyListWithoutPlaceholders()
            val header = getString(R.string.health_visits_header)
            val s = healthSettings.links?.firstOrNull { link -> link.key == Screen.VISITS_LIST }?.buttonLabel ?: getString(R.string.health_visits_header_button)
            val dateRange = formatDateRange(startDateFromBackend, endDateFromBackend)

            // The decoration uses the same header, date range and label as the list item, so the
            // pinned header matches the row it stands in for.
            val decoration = StickyHeaderItemDecoration(
                header,
                dateRange,
                historyText = s,
                historyVisible = true,
            )
            // One click lambda is shared by the header row and the touch listener, so taps on the
            // header link button open the visits link either way.
            val a = { openVisitsLink() }
            list.add(
                StickyHeaderListItem(header, dateRange, historyText = s, historyClickListener = a),
            )
            // Both divider margins come from dimen_8 resources, resolved again on each call.
            val g = Margins(
                start = this.getResources().getDimensionPixelSize(R.dimen.dimen_8),
                end = this.getResources().getDimensionPixelSize(R.dimen.dimen_8),
            )
            // An empty list shows a single HealthEmptyListItem under the header with the date range.
            if (visits.isEmpty()) {
                val string = getString(R.string.health_visits_no_declarations)
                list.add(HealthEmptyListItem(string))
            } else {
                visits.forEach { visit ->
                    list.add(HealthVisitListItem(visit))
                    list.add(HorizontalDividerListItem(g))
                }
            }
            it.updateList(list)
            val recycler = binding.visitsRecycleView
            // The old listener and decoration are removed before the new pair is added, keeping at
            // most one of each on the RecyclerView.
            val q1 = touchListener
            if (q1 != null) {
                recycler.removeOnItemTouchListener(q1)
            }
            val r = itemDecoration
            if (r != null) {
                recycler.removeItemDecoration(r)
            }
            val c = StickyHeaderTouchListener(binding.visitsRecycleView, decoration, a)
            recycler.addOnItemTouchListener(c)
            touchListener = c
            recycler.addItemDecoration(decoration)
            itemDecoration = decoration
        }
    }

    /**
     * Logs the button click, then opens the settings link keyed VISITS_LIST.
     */
    private fun openVisitsLink() {
        analyticsTracker.setEventSink(HealthVisitsEvents.visitsListButtonClick())
        linkNavigator.openLinkItem(healthSettings.getLinkItem(Screen.VISITS_LIST))
    }

    /**
     * Starts from DateUtils.getDateRange(28), and swaps in backend dates only when both strings
     * are non-blank. Each is parsed on its own, so an unparsable start keeps the default start
     * while a valid end is still used.
     */
    private fun formatDateRange(startDateFromBackend: String?, endDateFromBackend: String?): String {
        var (startDate, endDate) = DateUtils.getDateRange(28)

        if (startDateFromBackend != null && !startDateFromBackend.isBlank() && endDateFromBackend != null && !endDateFromBackend.isBlank()) {
            startDate = DateUtils.parseDate(startDateFromBackend) ?: startDate
            endDate = DateUtils.parseDate(endDateFromBackend) ?: endDate
        }

        // removePrefix drops at most one leading zero from each locale-formatted short date.
        // Example: "05.03.2024" becomes "5.03.2024", while the zero in "03" stays.
        return getString(
            R.string.health_visits_header_subtitle,
            DateFormat.getDateInstance(DateFormat.SHORT).format(startDate).removePrefix("0"),
            DateFormat.getDateInstance(DateFormat.SHORT).format(endDate).removePrefix("0"),
        )
    }

    // Copy of the adapter items without the visit rows, keeping the top buttons
    private fun copyListWithoutPlaceholders(): MutableList<ListItem> = this.adapter?.let {
        // Removal works on a copy while iterating the live items, so the adapter's own list is
        // never modified here. Anything not of the five listed types, such as
        // CircleButtonsListItem, survives. With no adapter an empty list comes back.
        val itemsAsCopy = it.itemsAsCopy.toMutableList()
        for (listItem in it.items) {
            when (listItem) {
                is LoaderListItem,
                is HealthEmptyListItem,
                is HealthVisitListItem,
                is HorizontalDividerListItem,
                is StickyHeaderListItem -> itemsAsCopy.remove(listItem)
            }
        }
        itemsAsCopy
    } ?: mutableListOf()

    /**
     * Opened for a DoUWantAdd action, when the view model has already picked the target calendar.
     */
    private fun showAddToCalendarConfirmation(healthVisit: HealthVisitWithCalendarInfo, calendar: CalendarInfo) {
        val title = getString(R.string.health_visits_calendar_add_title)
        val description = getString(R.string.health_visits_calendar_add_description)
        val buttonText = getString(R.string.common_yes)
        val args = DialogArguments(iconDrawableId = R.drawable.ic_health_calendar, title = title, message = description, primaryButtonText = buttonText, primaryButtonAction = {
            dialog -> onAddToCalendarConfirmed(healthVisit, calendar, dialog)
        }, backAction = {
            dialog -> onAddToCalendarDismissed(dialog)
        })
        this.dialogHelper.showDialog(this.context, args)
    }

    /**
     * Logs the confirm before dismissing and starting the add.
     */
    private fun onAddToCalendarConfirmed(healthVisit: HealthVisitWithCalendarInfo, calendar: CalendarInfo, dialog: StandardDialog) {
        this.analyticsTracker.setEventSink(HealthVisitsEvents.addToCalendarConfirm())
        // The dialog is closed before the add starts. The outcome arrives later as
        // AddToCalendarSuccess or AddToCalendarError.
        dialog.dismiss()
        this.visitsViewModel.addVisitToCalendar(healthVisit, calendar)
    }

    private fun onAddToCalendarDismissed(it: StandardDialog) {
        this.analyticsTracker.setEventSink(HealthVisitsEvents.addToCalendarDismiss())
        it.dismiss()
    }

    private fun showChooseCalendarDialog(healthVisit: HealthVisitWithCalendarInfo, calendars: List<CalendarInfo>) {
        // Calendar names serve as both key and label, so calendars sharing a name collapse into
        // one option, and the chosen name resolves to the first calendar with that name.
        val options = calendars.associate { it.name to it.name }
        val dialog = ChooseOptionDialogFragment.newInstance(
            ChooseDialogArguments(R.drawable.ic_health_calendar, getString(R.string.health_visits_calendar_choose), HashMap(options)),
        )
        dialog.show(childFragmentManager, "choose_dialog_health_visits_fragment_tag")
        // The listener is set after show; a choice whose name matches no calendar is logged and
        // then ignored.
        dialog.setListener(object : ChooseOptionListener {
            override fun onOptionChosen(chosenOption: String) {
                analyticsTracker.setEventSink(HealthVisitsEvents.calendarChosen())
                val calendar = calendars.firstOrNull { it.name == chosenOption }
                if (calendar != null) {
                    visitsViewModel.addVisitToCalendar(healthVisit, calendar)
                }
            }

            override fun onCancelled() {
                analyticsTracker.setEventSink(HealthVisitsEvents.calendarChoiceDismiss())
            }
        })
    }

    /**
     * An info dialog with no close action, so no analytics event is sent when it closes.
     */
    private fun showCalendarError() {
        this.dialogHelper.showInfoDialog(this.context, message = getString(R.string.health_visits_calendar_error))
    }

    private fun showAddedToCalendar() {
        this.dialogHelper.showMessageDialog(this.context, getString(R.string.health_visits_calendar_added)) {
            dialog -> onAddedToCalendarClosed(dialog)
        }
    }

    /**
     * The list is reloaded only when the user closes the success dialog, not when the add itself
     * succeeds.
     */
    private fun onAddedToCalendarClosed(it: StandardDialog) {
        loadVisits()
        this.analyticsTracker.setEventSink(HealthVisitsEvents.calendarEventAddedClose())
        it.dismiss()
    }

    /**
     * Shows the empty-state card. progressView is not hidden here; the card's onImageLoaded
     * callback hides it once the picture has loaded.
     */
    private fun showNoVisits() {
        binding.visitsRecycleView.visibility = View.GONE
        binding.noVisitsView.visibility = View.VISIBLE
        binding.errorView.hide()
        val symptomCheckerLink = healthSettings.links?.firstOrNull { it.key == Screen.SYMPTOM_CHECKER }
        // Only links present in the settings become buttons, so listOfNotNull gives the card zero,
        // one or two buttons.
        val buyVisitsLink = healthSettings.links?.firstOrNull { it.key == Screen.ALL_VISITS_BUY }
        binding.noVisitsView.setListener(
            object : ImageCardView.Listener {
                override fun onDescriptionClick() {
                    // Card click is not handled on this screen
                }

                override fun onImageLoaded() {
                    this@HealthVisitsFragment.binding.progressView.visibility = View.GONE
                }

                override fun onInfoClick() {
                    this@HealthVisitsFragment.analyticsTracker.setEventSink(HealthEmptyStateEvents.infoClick())
                    val dialogHelper = this@HealthVisitsFragment.dialogHelper
                    val requireContext = this@HealthVisitsFragment.requireContext()
                    // A missing visits block gives an empty description string in the modal.
                    val string = healthSettings.visits?.description ?: ""
                    dialogHelper.showDescriptionModal(requireContext, string, onClose = {
                        dialog -> onModalClosed(dialog)
                    })
                }
            }
        )
        val pictureLink = healthSettings.visits?.pictureLink
        val mainLabel = healthSettings.visits?.mainLabel ?: ""
        val symptomCheckerButton = symptomCheckerLink?.let { link ->
            link.toButton { onTopLinkClicked(link) }
        }
        val buyVisitsButton = buyVisitsLink?.let { link ->
            link.toButton { onBuyLinkClicked(link) }
        }
        binding.noVisitsView.bind(
            mainLabel,
            pictureLink,
            listOfNotNull(symptomCheckerButton, buyVisitsButton),
            imageLoader = imageLoader.imageLoader,
        )
    }

    private fun onModalClosed(dialog: StandardDialog) {
        // Logs the shared health modal close event before dismissing the description modal.
        this.analyticsTracker.setEventSink(HealthModalLabels.INSTANCE.close)
        dialog.dismiss()
    }


    /**
     * Both empty-state buttons route through the same handler with the VISITS_EMPTY section; only
     * the link item differs.
     */
    private fun onTopLinkClicked(item: AppLinkItem) {
        visitsRowNavigator.handleAppLink(item, AppLinkSection.VISITS_EMPTY)
    }

    private fun onBuyLinkClicked(item: AppLinkItem) {
        visitsRowNavigator.handleAppLink(item, AppLinkSection.VISITS_EMPTY)
    }

    /**
     * Hides every content view and shows the error view. Retry goes straight to the list layout
     * and an initial load, without the cengurId check that onViewCreated makes.
     */
    private fun showErrorState() {
        binding.visitsRecycleView.visibility = View.GONE
        binding.noVisitsView.visibility = View.GONE
        binding.progressView.visibility = View.GONE
        binding.errorView.show()
        binding.errorView.setOnRetryClickListener {
            this@HealthVisitsFragment.showVisitsContent()
            this@HealthVisitsFragment.loadVisits(true)
        }
    }

    companion object {
        /**
         * Takes no arguments; the fragment gets all its data from the injected view models.
         */
        fun newInstance() = HealthVisitsFragment()
    }
}
