/*
 * Shows the facilities a user can pick for the visit being booked and sends them on to the next
 * booking step. The facility list comes from the fragment arguments. After the health settings
 * arrive once, reloadFacilities builds either diagnostic items or consultant/facility items into
 * `items`, attaches the adapter and sets up the filter bar. The fragment then observes the filter
 * state and doctor-filter updates of the activity-scoped VisitFacilityViewModel, which replace or
 * rewrite the facility items the adapter shows. On each click, the chosen facility is stored in
 * the shared visit state before the next fragment is pushed, so the later screens read the
 * selection from there.
 */
package pl.jalralin.moje.health.views.visit.facility

import app.util3.observeNotNullCopy
import android.os.Build
import android.os.Bundle
import android.view.View
import java.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.common.recyclerview.ItemModel
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.AdditionalInfoListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.AdditionalInfoListRenderer
import pl.jalralin.moje.databinding.FragmentVisitFacilityBinding
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.network.model.health.HealthFacility
import pl.jalralin.moje.network.model.health.ReservationType
import pl.jalralin.moje.health.views.visit.attachment.VisitAttachmentFragment
import pl.jalralin.moje.health.views.visit.confirmation.VisitConfirmationFragment
import pl.jalralin.moje.health.views.visit.facility.list.VisitConsultantFacilityListItemRenderer
import pl.jalralin.moje.health.views.visit.facility.list.VisitConsultantListItemRenderer
import pl.jalralin.moje.health.views.visit.facility.list.VisitDiagnosticFacilityListItemRenderer
import pl.jalralin.moje.health.views.visit.facility.list.VisitTimeslotsFacilityListItemRenderer
import pl.jalralin.moje.health.views.visit.facility.loading.VisitFacilityTelemedicineRedirectFragment
import pl.jalralin.moje.health.views.visit.timeslothour.VisitTimeslotHourFragment
import pl.jalralin.moje.health.views.visit.visitdate.VisitDateFragment
import app.fragment.base.BaseDashboardFragment
import unnamed.viewBinding
import util.date.DateUtils
import app.ui.ext.Margins
import app.ui.ext.dpToPx
import viewutils.setItemSpacing
import logging.AppLogger
import livedata.observeOnce
import visit.VisitViewModel
import navigation.MenuType
import visitfacility.VisitFacilityViewModel
import health.settings.HealthSettingsViewModel
import visitfilter.FacilityFilterListener
import visitfilter.FacilityTimeslots as FilterState
import visitfilter.FilterType
import facilityitems.FacilityActionListener
import facilityitems.ConsultantItem
import facilityitems.DiagnosticItem
import facilityitems.FacilityItem
import facilityitems.FilterBarItem
import calendar.CalendarItem
import pl.jalralin.moje.network.model.health.DoctorItem
import timeslots.DoctorFilterUpdate
import doctorsdialog.DoctorsDialog
import filterdialogs.FilterDoctorDialog
import filterdialogs.FilterFacilityDialog
import filterdialogs.FilterHourRangeDialog

class VisitFacilityFragment : BaseDashboardFragment(R.layout.fragment_visit_facility) {

    companion object {

        private const val EXTRA_FACILITIES = "facilities"
        private const val INITIAL_START_EXTRA_KEY = "first_start_extra_key"

        /**
         * The facilities are wrapped in an ArrayList so they can be stored as a parcelable list.
         * The initial-start flag tells onViewCreated that this is the first creation of this
         * instance.
         */
        fun newInstance(facilities: List<HealthFacility>): VisitFacilityFragment {
            return VisitFacilityFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(EXTRA_FACILITIES, ArrayList(facilities))
                    putBoolean(INITIAL_START_EXTRA_KEY, true)
                }
            }
        }
    }

    /**
     * This reads requireView(), so it can only be used between view creation and view destruction.
     */
    private val binding by viewBinding { FragmentVisitFacilityBinding.bind(requireView()) }

    /**
     * All three view models are scoped to the activity, so their state is shared with the other
     * fragments of the visit flow and outlives this fragment's view.
     */
    private val visitFacilityViewModel by activityViewModel<VisitFacilityViewModel>()
    private val visitStateViewModel by activityViewModel<VisitViewModel>()
    private val healthSettingsViewModel by activityViewModel<HealthSettingsViewModel>()

    /**
     * Reads the list with the typed getter on API 33 and above, and with the older getter below
     * that. The cast is to a non-null ArrayList, so the arguments must hold the list under
     * EXTRA_FACILITIES, as newInstance ensures.
     */
    private val facilities by lazy {
        val facilityList = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableArrayList(EXTRA_FACILITIES, HealthFacility::class.java)
            } else {
                it.getParcelableArrayList<HealthFacility>(EXTRA_FACILITIES)
            }
        } as ArrayList<HealthFacility>
        facilityList.toList()
    }

    /**
     * Holds the full, unfiltered list for the current mode. applyFilter passes it, together with
     * what the adapter currently shows, to the view model to get the visible list.
     */
    private val items = mutableListOf<ItemModel>()
    /**
     * This is a var because a reset in the visit state swaps in a fresh adapter. Otherwise the
     * same adapter and its contents survive view recreation, since the fragment instance is kept.
     */
    private var adapter = RendererAdapter()

    /**
     * Assigned in the settings callback before any renderer exists, so loadFacilityTimeslots never
     * reads it uninitialized.
     */
    private lateinit var healthSettings: HealthSettingsResponse

    /**
     * Selects whether shiftDateRange moves a facility's date window forward or back.
     */
    enum class Direction { NEXT, PREVIOUS }

    override fun getSelectedItemId(): Int? = R.id.nav_health

    override fun getScreenState() = MenuType.BACK_TITLE

    override fun getTitle() = getString(R.string.health_visit_facility_toolbar_title)

    override fun shouldShowLoader() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag is removed after use, so only the first view creation clears the filter state.
        // Returning to this fragment later keeps the filters the user chose.
        if (arguments?.containsKey(INITIAL_START_EXTRA_KEY) == true) {
            visitFacilityViewModel.clearInitialState()
            arguments?.remove(INITIAL_START_EXTRA_KEY)
        }

        getDashboardActivity()?.hideTabLayout()

        // A fresh, empty adapter makes reloadFacilities register the renderers and set the list
        // again.
        if (visitStateViewModel.visitState.isResetNeeded()) {
            visitStateViewModel.visitState.setResetNeeded(false)
            adapter = RendererAdapter()
        }

        // This runs only for the first emission. Building the list, observing the view models and
        // resetting the bottom bar all wait until the settings are known.
        healthSettingsViewModel.getSettings().observeOnce(viewLifecycleOwner) { settings ->
            healthSettings = settings
            reloadFacilities()
            observeViewModels()
            resetBottomBar()
        }
    }

    private fun reloadFacilities() {
        // The window runs from the first to the last selected date. Without selected dates it
        // defaults to a seven-day window, today through today plus six days.
        val dateFrom = visitStateViewModel.visitState.dates.value?.firstOrNull()?.let { DateUtils.formatDate(it) }
            ?: DateUtils.formatDate(LocalDate.now())
        val dateTo = visitStateViewModel.visitState.dates.value?.lastOrNull()?.let { DateUtils.formatDate(it) }
            ?: DateUtils.formatDate(LocalDate.now().plusDays(6))

        if (visitStateViewModel.visitState.isDiagnostic) {
            buildDiagnosticItems(dateFrom, dateTo)
        } else {
            buildFacilityItems(dateFrom, dateTo)
        }

        // registerRenderers also calls setList(items), so a new adapter gets both. An adapter that
        // already has items keeps its renderers and list, and the filter observer refreshes what
        // it shows.
        if (adapter.items.isEmpty()) {
            registerRenderers()
        }

        binding.recyclerView.adapter = adapter

        updateFilterVisibility()
    }

    /**
     * Facilities with the consultant reservation type become ConsultantItem entries, and are
     * dropped entirely while the consultant option is blocked. Every other facility becomes a
     * FacilityItem carrying the current date window.
     */
    private fun buildFacilityItems(dateFrom: String, dateTo: String) {
        items.clear()

        val facilities = facilities.map { facility ->
            if (facility.reservationType == ReservationType.CONSULTANT) {
                if (!visitStateViewModel.visitState.isConsultantBlocked()) {
                    ConsultantItem(
                        facility,
                        visitStateViewModel.visitState.services
                            ?: emptyList(),
                        isPremium = false
                    )
                } else {
                    null
                }
            } else {
                FacilityItem(
                    facility = facility,
                    dateRange = Pair(dateFrom, dateTo)
                )
            }
        }.filterNotNull()

        items.addAll(facilities)

        // The filter bar is appended after the facilities only for consultation or telemedicine
        // visits, and only when the visit state allows it. The telemedicine info item, when shown,
        // always comes last.
        if ((visitStateViewModel.visitState.isConsultation || visitStateViewModel.visitState.isTelemedicine) &&
            visitStateViewModel.visitState.showFilterBar()
        ) {
            items.add(FilterBarItem())
        }

        if (visitStateViewModel.visitState.showTelemedicineInfo()) {
            items.add(
                AdditionalInfoListItem(
                    getString(R.string.health_visit_check_telemedicine),
                    Margins(dpToPx(8)),
                    true
                )
            )
        }
    }

    /**
     * Facilities that are not diagnostic are left out. The filter bar item is always appended
     * after the diagnostic items. selectedDoctor holds the all-doctors-selected flag, not a
     * doctor.
     */
    private fun buildDiagnosticItems(dateFrom: String, dateTo: String) {
        items.clear()

        val services = visitStateViewModel.visitState.services?.toList() ?: emptyList()
        val selectedDoctor = visitStateViewModel.visitState.isAllDoctorsSelected()

        val diagnostics = facilities.mapNotNull { facility ->
            if (facility.isDiagnostic()) {
                DiagnosticItem(
                    facility = facility,
                    selectedServices = services,
                    selectedDoctor = selectedDoctor
                )
            } else {
                null
            }
        }

        items.addAll(diagnostics)
        items.add(FilterBarItem())
    }

    /**
     * The renderers capture values from the visit state at registration, such as the services and
     * the laboratory and discount flags. They only see newer values after the adapter is replaced.
     */
    private fun registerRenderers() {
        with(adapter) {
            registerRenderer(
                AdditionalInfoListRenderer(
                    context = requireContext(),
                    onClickAction = { handleTelemedicineRedirection() }
                )
            )

            // hasDiscounts is true when at least one selected service has a discount above zero.
            // It is false when no services are set.
            registerRenderer(
                VisitDiagnosticFacilityListItemRenderer(
                    context = requireContext(),
                    selectedServices = visitStateViewModel.visitState.services ?: emptyList(),
                    hasDiscounts = visitStateViewModel.visitState.services?.any { it.discount > 0 } == true,
                    onSelectAction = { facility ->
                        handleDiagnosticFacilityClick(facility)
                    }
                )
            )

            registerRenderer(
                VisitConsultantListItemRenderer(
                    context = requireContext(),
                    clickListener = { handleConsultantClick() }
                )
            )

            // Both the premium badge and the laboratory badge open the same premium explanation
            // dialog.
            registerRenderer(
                VisitConsultantFacilityListItemRenderer(
                    context = requireContext(),
                    selectedServices = visitStateViewModel.visitState.services ?: emptyList(),
                    isLaboratory = visitStateViewModel.visitState.isLaboratory,
                    onItemClickListener = { facility -> handleFacilityConsultantClick(facility) },
                    onPremiumBadgeClickListener = { showPremiumFacilityDialog() },
                    onLaboratoryBadgeClickListener = { showPremiumFacilityDialog() }
                )
            )

            // Unlike the consultant renderer, isLaboratory here comes from the diagnostic flag.
            // facilityActionListener is a property initialized at construction, so it already
            // exists when this runs.
            registerRenderer(
                VisitTimeslotsFacilityListItemRenderer(
                    context = requireContext(),
                    selectedServices = visitStateViewModel.visitState.services ?: emptyList(),
                    isLaboratory = visitStateViewModel.visitState.isDiagnostic,
                    isExamination = visitStateViewModel.visitState.isServiceFlow,
                    handleTimeslotDiscount = false,
                    listener = facilityActionListener
                )
            )

            setList(items)
        }
    }

    /**
     * The facility is stored before navigating because the next screen reads it from the shared
     * visit state. An attachment step comes first only when the visit requires one.
     */
    private fun handleDiagnosticFacilityClick(facility: HealthFacility) {
        visitStateViewModel.visitState.selectFacility(facility)

        if (visitStateViewModel.visitState.isAttachmentRequired()) {
            pushFragment(VisitAttachmentFragment.newInstance())
        } else {
            pushFragment(VisitConfirmationFragment.newInstance())
        }
    }

    private fun handleConsultantClick() {
        // A consultant item is not tied to a facility, so any earlier selection is cleared before
        // the date picker opens.
        visitStateViewModel.visitState.selectFacility(null)
        pushFragment(VisitDateFragment.newInstance())
    }

    private fun handleFacilityConsultantClick(facility: HealthFacility) {
        visitStateViewModel.visitState.selectFacility(facility)
        pushFragment(VisitDateFragment.newInstance())
    }

    private fun handleTelemedicineRedirection() {
        // Only the first selected service is checked. Without a code, an error is logged and the
        // user stays on this screen.
        val telemedicineServiceCode =
            visitStateViewModel.visitState.services?.firstOrNull()?.service?.telemedicineServiceCode

        if (telemedicineServiceCode != null) {
            pushFragment(
                VisitFacilityTelemedicineRedirectFragment.newInstance(
                    telemedicineServiceCode,
                    VisitFacilityTelemedicineRedirectFragment.StartingPlace.FACILITIES
                )
            )
        } else {
            AppLogger.logError("Tried redirecting to telemedicine but telemedicineServiceCode was null", true)
        }
    }

    /**
     * This is called once per view, inside the settings callback. Observing through
     * viewLifecycleOwner stops delivery when the view is destroyed.
     */
    private fun observeViewModels() {
        with(visitFacilityViewModel) {
            filterState.observeNotNullCopy(viewLifecycleOwner) { filterState ->
                applyFilter(filterState)
            }

            doctorFilterUpdates.observeNotNullCopy(viewLifecycleOwner) { update ->
                updateDoctorFilters(update)
            }
        }
    }

    @Synchronized
    private fun updateDoctorFilters(update: DoctorFilterUpdate) {
        update.groups.toMutableList().forEach { doctorGroup ->
            findFacilityItem(doctorGroup.facilityCode)?.let { facilityItem ->
                if (facilityItem.timeslots != doctorGroup.doctors) {
                    adapter.updateItem(
                        oldItem = facilityItem,
                        newItem = facilityItem.copy(timeslots = doctorGroup.doctors.toMutableList())
                    )
                }
            }
        }
    }

    /**
     * Diagnostic mode hides the filter view and uses spacing between rows instead.
     */
    private fun updateFilterVisibility() {
        if (visitStateViewModel.visitState.isDiagnostic) {
            binding.visitFilterView.visibility = View.GONE
            binding.recyclerView.setItemSpacing(resources.getDimensionPixelSize(R.dimen.spacing_1_5x))
        } else {
            // When FacilityItem entries are present, consultations get the facility and hour-range
            // filters and other visit types get all filters. A list with no FacilityItem, for
            // example one holding only consultant items, gets the facility filter alone.
            val containsFacilityItems = items.any { it is FacilityItem }
            val filterType = if (containsFacilityItems) {
                if (visitStateViewModel.visitState.isDiagnostic || visitStateViewModel.visitState.isConsultation) {
                    FilterType.FACILITY_AND_HOUR_RANGE
                } else {
                    FilterType.ALL
                }
            } else {
                FilterType.FACILITY_ONLY
            }
            binding.visitFilterView.setupFilters(filterType, filterActionListener)
        }
    }

    /**
     * Receives actions from the timeslot cards. Each callback carries the facility and the date
     * window that card currently shows.
     */
    private val facilityActionListener = object : FacilityActionListener {

        override fun onDoctorsFilter(
            facility: HealthFacility,
            allDoctors: List<DoctorItem>,
            filteredDoctors: List<DoctorItem>,
            dateFrom: String,
            dateTo: String
        ) {
            showDoctorsDialog(facility, allDoctors, filteredDoctors, dateFrom, dateTo)
        }

        override fun onCalendarItemClick(
            calendarItem: CalendarItem,
            facility: HealthFacility,
            dateFrom: String,
            dateTo: String
        ) {
            openTimeslotHour(calendarItem, facility)
        }

        override fun onFilterRemoved(facility: HealthFacility, dateFrom: String, dateTo: String) {
            removeDoctorFilter(facility, dateFrom, dateTo)
        }

        override fun onNextDateRange(facility: HealthFacility, dateFrom: String, dateTo: String) {
            shiftDateRange(Direction.NEXT, facility, dateFrom, dateTo)
        }

        override fun onLoadTimeslots(facility: HealthFacility, dateFrom: String, dateTo: String) {
            loadFacilityTimeslots(facility, dateFrom, dateTo)
        }

        override fun onPremiumClick(facility: HealthFacility) {
            showPremiumFacilityDialog()
        }

        override fun onPreviousDateRange(facility: HealthFacility, dateFrom: String, dateTo: String) {
            shiftDateRange(Direction.PREVIOUS, facility, dateFrom, dateTo)
        }
    }

    /**
     * The chip callbacks ignore their boolean argument and always open the matching dialog. Clear
     * resets the filters in the view model, and the filterState observer then re-applies the list.
     */
    private val filterActionListener = object : FacilityFilterListener {

        override fun onFacilityChanged(facilitySelected: Boolean) {
            showFacilityFilterDialog()
        }

        override fun onDoctorChanged(doctorSelected: Boolean) {
            openDoctorFilterDialog()
        }

        override fun onHourRangeChanged(hourRangeSelected: Boolean) {
            showHourRangeFilterDialog()
        }

        override fun onClearClicked() {
            visitFacilityViewModel.resetFilters()
        }
    }

    private fun removeDoctorFilter(facility: HealthFacility, dateFrom: String, dateTo: String) {
        // Only facilities currently in the adapter can be changed. The first timeslot entry with
        // exactly the given date window is removed in place, and the row is redrawn even when
        // nothing matched.
        val facilityItem = findFacilityItem(facility.code) ?: return

        val indexToRemove = facilityItem.timeslots.indexOfFirst {
            it.dateFrom == dateFrom && it.dateTo == dateTo
        }
        if (indexToRemove >= 0) {
            facilityItem.timeslots.removeAt(indexToRemove)
        }

        adapter.notifyItemChanged(adapter.items.indexOf(facilityItem))
    }

    private fun loadFacilityTimeslots(facility: HealthFacility, dateFrom: String, dateTo: String) {
        visitFacilityViewModel.loadTimeslots(
            visitStateViewModel.visitState,
            facility,
            healthSettings,
            dateFrom,
            dateTo
        )
    }

    @Synchronized
    private fun applyFilter(filterState: FilterState) {
        binding.visitFilterView.updateChipStates(filterState)

        // The chips update immediately, while the filtered list arrives once, later. The view
        // scrolls back to the top only when the number of rows changes. For example, going from 5
        // rows to 3 scrolls up, but 5 to 5 keeps the position.
        visitFacilityViewModel.filterItems(items, filterState, adapter.items).observeOnce(viewLifecycleOwner) { filteredItems ->
            val scrollToTop = adapter.items.size != filteredItems.size

            adapter.updateList(filteredItems)

            if (scrollToTop) {
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }

    /**
     * Searches the displayed adapter items rather than `items`, so facilities hidden by a filter
     * are not found. A null code matches a facility whose code is also null.
     */
    private fun findFacilityItem(code: String?): FacilityItem? {
        return adapter.items
            .filterIsInstance<FacilityItem>()
            .firstOrNull { it.facility.code == code }
    }

    private fun openDoctorFilterDialog() {
        FilterDoctorDialog.newInstance()
            .show(parentFragmentManager, "filter_doctor_dialog_tag")
    }

    /**
     * The timeslot-hour screen gets the current hour-range filter, or an empty list when no filter
     * state exists yet.
     */
    private fun openTimeslotHour(item: CalendarItem, facility: HealthFacility) {
        visitStateViewModel.visitState.selectFacility(facility)

        val newFragment = VisitTimeslotHourFragment.newInstance(
            item.date,
            visitFacilityViewModel.filterState.value?.hourRanges ?: emptyList(),
            item.slots
        )

        pushFragment(newFragment)
    }

    private fun showFacilityFilterDialog() {
        FilterFacilityDialog.newInstance(facilities)
            .show(parentFragmentManager, "filter_facility_dialog_tag")
    }

    /**
     * This dialog uses the child fragment manager, while the filter dialogs use the parent's. The
     * result is written straight into the matching FacilityItem, which is then redrawn. No result
     * is applied if that facility is no longer shown.
     */
    private fun showDoctorsDialog(
        facility: HealthFacility,
        doctors: List<DoctorItem>,
        selectedDoctors: List<DoctorItem>,
        dateFrom: String,
        dateTo: String
    ) {
        val listener = object : DoctorsDialog.Listener {
            override fun onDoctorsSelected(
                facility: HealthFacility,
                filteredDoctors: List<DoctorItem>,
                dateFrom: String,
                dateTo: String
            ) {
                val facilityItem = findFacilityItem(facility.code) ?: return
                facilityItem.filteredDoctors = filteredDoctors
                adapter.notifyItemChanged(adapter.items.indexOf(facilityItem))
            }
        }

        DoctorsDialog(
            facility,
            visitStateViewModel.visitState.isDoctorSelectionEnabled(),
            doctors,
            selectedDoctors,
            dateFrom,
            dateTo,
            listener
        ).show(childFragmentManager, "doctors_dialog_tag")
    }

    private fun showHourRangeFilterDialog() {
        FilterHourRangeDialog.newInstance()
            .show(parentFragmentManager, "filter_hour_range_dialog_tag")
    }

    private fun showPremiumFacilityDialog() {
        dialogHelper.showInfo(
            context,
            getString(R.string.health_facility_premium_explanation)
        )
    }

    @Synchronized
    private fun shiftDateRange(direction: Direction, facility: HealthFacility, dateFrom: String, dateTo: String) {
        val facilityItem = findFacilityItem(facility.code) ?: return
        val facilityIndex = adapter.items.indexOf(facilityItem)
        // Each step moves the shown range by one week
        val newDateRange = when (direction) {
            Direction.NEXT -> {
                Pair(
                    DateUtils.parseDate(dateFrom)?.let { DateUtils.toLocalDate(it) }?.plusDays(7)
                        ?.let { DateUtils.formatDate(it) } ?: "",
                    DateUtils.parseDate(dateTo)?.let { DateUtils.toLocalDate(it) }?.plusDays(7)
                        ?.let { DateUtils.formatDate(it) } ?: ""
                )
            }

            Direction.PREVIOUS -> {
                Pair(
                    DateUtils.parseDate(dateFrom)?.let { DateUtils.toLocalDate(it) }?.minusDays(7)
                        ?.let { DateUtils.formatDate(it) } ?: "",
                    DateUtils.parseDate(dateTo)?.let { DateUtils.toLocalDate(it) }?.minusDays(7)
                        ?.let { DateUtils.formatDate(it) } ?: ""
                )
            }
        }
        facilityItem.apply {
            dateRange = newDateRange
            filteredDoctors = emptyList()
        }

        adapter.notifyItemChanged(facilityIndex)
    }
}
