/*
 * Binds one facility row in a list of facilities that offer visit timeslots: the facility name, a
 * copyable address, an optional badge, price text and a week calendar of slots. `bind` first puts
 * the row into a loading state and then resolves the timeslots. If no cached week matches the
 * model's date range, it asks the listener to load one, unless the interactor reports a request
 * already running, and returns. Otherwise it drives the calendar into an error, empty or loaded
 * state. Calendar callbacks are forwarded to the listener, and the services expand state lives in
 * `model.servicesVisible` so it survives recycling.
 */
package pl.jalralin.moje.health.views.visit.facility.list

import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import calendar.CalendarActions
import calendar.CalendarItem as CalendarDay
import app.ui.ext.onClick
import facilityitems.FacilityItem as FacilityListItemModel
import facilityitems.FacilityActionListener as TimeslotListener
import formatting.formatAmount as fullPriceWithoutPln
import interactors.VisitFacilityInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemVisitTimeslotsFacilityBinding
import pl.jalralin.moje.health.components.healthcalendar.CalendarState
import pl.jalralin.moje.network.model.health.DoctorItem
import pl.jalralin.moje.network.model.health.HealthFacility
import pl.jalralin.moje.network.model.health.ReservationType
import serviceviews.ServiceItemView
import visit.SelectedService
import analytics.Analytics
import system.TextCopier
import weektimeslots.WeekTimeslot
import java.util.Date

/**
 * The constructor flags pick the layout. `isLaboratory` switches to the lab price block and lab
 * badge, `isLaboratory` or `isExamination` hides the doctor filter, and `handleTimeslotDiscount`
 * replaces all price text with a discount label. `selectedServices` sets the plural count and the
 * service rows.
 */
@Keep
class VisitTimeslotsFacilityListItemViewHolder(
    private val binding: ItemVisitTimeslotsFacilityBinding,
    private val selectedServices: List<SelectedService>,
    private val isLaboratory: Boolean,
    private val isExamination: Boolean,
    private val handleTimeslotDiscount: Boolean,
    private val listener: TimeslotListener,
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Resolved lazily from Koin on first access, so the holder needs a started Koin context before
     * it is bound.
     */
    private val analytics: Analytics by inject()
    private val visitFacilityInteractor: VisitFacilityInteractor by inject()

    /**
     * Every laboratory facility gets a badge; other facilities get one only when `premium` is
     * exactly true, so a null `premium` hides it.
     */
    private fun setupBadge(model: FacilityListItemModel): Unit = with(binding) {
        if (!isLaboratory && model.facility.premium != true) {
            facilityBadge.isVisible = false
            return
        }
        facilityBadge.text = if (isLaboratory) {
            binding.root.context.getString(R.string.timeslots_for_facility_lab_badge)
        } else {
            binding.root.context.getString(R.string.timeslots_for_facility_premium_badge)
        }
        // The click handler is set again on each bind so it captures the current model rather than
        // the one from an earlier binding of this recycled holder.
        facilityBadge.onClick {
            analytics.trackEvent("Health - timeslots facility badge clicked")
            analytics.trackEvent("health_timeslots_badge_click")
            if (isLaboratory) {
                listener.onPremiumClick(model.facility)
            } else {
                listener.onPremiumClick(facility = model.facility)
            }
        }
        facilityBadge.isVisible = true
    }

    private fun setupCalendarView(
        weekTimeslot: WeekTimeslot,
        model: FacilityListItemModel
    ) = with(binding) {
        val reservedTimeslots = emptyList<String>()
        // The doctors the user left out are the filter passed to the interactor.
        val categories = model.excludedDoctors
        val filteredData = visitFacilityInteractor.filterReservedTiemslots(
            timeslots = weekTimeslot,
            reservedTimeslots = reservedTimeslots,
            categories = categories
        )
        // The loaded calendar is used only if at least one filtered day still has a slot.
        // Otherwise the flag tells the empty state whether the unfiltered week had slots. For
        // example, a week whose three slots all belong to an excluded doctor gives no filtered
        // slots but `filteredData = true`.
        val hasNotEmptyList = filteredData.any { it.slots.isNotEmpty() }
        if (hasNotEmptyList) {
            showCalendarView(weekTimeslot = weekTimeslot, model = model, calendarDays = filteredData)
        } else {
            showNoSlotsView(model = model, filteredData = weekTimeslot.timeslots.any { it.slots.isNotEmpty() })
        }
    }

    /**
     * An unpaid facility hides the text. If any selected service has its price included, a
     * non-plural format is used. Otherwise the plural form is chosen from the number of selected
     * services, so three services select the plural form for 3. A missing price or currency
     * becomes an empty string in the format.
     */
    private fun setupFacilityPriceText(textView: TextView, model: FacilityListItemModel) {
        if (!model.facility.isPaid()) {
            textView.visibility = View.GONE
            return
        }
        if (selectedServices.any { it.isPriceIncluded }) {
            textView.text = binding.root.resources.getString(
                R.string.timeslots_for_facility_totalPlural_empty_format,
                model.facility.price?.valueFormatted?.fullPriceWithoutPln().orEmpty(),
                model.facility.price?.currencyFormatted.orEmpty()
            )
            textView.visibility = View.VISIBLE
            return
        }
        textView.text = binding.root.resources.getQuantityString(
            R.plurals.timeslots_for_facility_totalPlural,
            selectedServices.size,
            model.facility.price?.valueFormatted?.fullPriceWithoutPln().orEmpty(),
            model.facility.price?.currencyFormatted.orEmpty()
        )
        textView.visibility = View.VISIBLE
    }

    /**
     * The branches are ordered: the discount label overrides everything, then doctor or
     * examination pricing, and only then the laboratory block.
     */
    private fun setupPriceViews(model: FacilityListItemModel): Unit = with(binding) {
        if (handleTimeslotDiscount) {
            // in case of timeslot discount flag from facility is ignored
            facilityServicesPriceStandard.text = binding.root.resources.getString(R.string.timeslots_discount_label)
            facilityServicesPriceStandard.isVisible = true
            laboratoryViews.isVisible = false
            return
        }

        // for doctors and examination
        if (!isLaboratory) {
            setupFacilityPriceText(
                textView = binding.facilityServicesPriceStandard,
                model = model
            )
            laboratoryViews.isVisible = false
            return
        }

        // for laboratories
        facilityServicesPriceStandard.isVisible = false
        if (model.facility.isPaid()) {
            setupFacilityPriceText(
                textView = binding.facilityServicesPriceLaboratory,
                model = model
            )
        } else {
            facilityServicesPriceLaboratory.visibility = View.GONE
        }
        laboratoryViews.isVisible = true
        showPricesButton.isVisible = true

        // Restores the expand state saved in the model, so a recycled row shows the services the
        // way the user left them for this facility.
        if (model.servicesVisible) {
            showServicesForFacility(model)
        } else {
            hideServicesForFacility(model)
        }

        showPricesButton.onClick {
            showServicesForFacility(model)
        }
        hideServicesPrices.onClick {
            hideServicesForFacility(model)
        }
    }

    /**
     * The loading view is shown before `setupTimeslots`, so a recycled holder does not keep
     * showing the previous facility's calendar while it waits for data.
     */
    fun bind(model: FacilityListItemModel) {
        with(binding) {
            thirdText.text = model.facility.name
            facilityAddress.text = model.facility.formattedAddress
            facilityAddress.onClick {
                TextCopier.copyText(
                    binding.root.context,
                    model.facility.formattedAddress
                )
            }

            setupBadge(model = model)

            showLoadingView()
            setupTimeslots(model = model)
            setupPriceViews(model = model)
        }
    }

    private fun setupTimeslots(model: FacilityListItemModel) {
        // This local `listener` shadows the constructor property, which is why the load call below
        // uses the qualified `this@` form.
        val listener = createCalendarActions(model = model, listener = listener)
        // A cached week matches only when both its `dateFrom` and `dateTo` equal the model's
        // `dateRange` pair.
        val calendarData = model.timeslots.find {
            it.dateFrom == model.dateRange.first && it.dateTo == model.dateRange.second
        }
        if (calendarData == null) {
            // Skipping the call while a request for the same facility code and range is running
            // avoids duplicate loads when the row is rebound mid-request. The row stays in the
            // loading view.
            if (!hasRunningRequest(model)) {
                this@VisitTimeslotsFacilityListItemViewHolder.listener.onLoadTimeslots(
                    facility = model.facility,
                    dateFrom = model.dateRange.first,
                    dateTo = model.dateRange.second
                )
            }
            return
        }
        binding.calendar.bind(facility = model.facility, calendarActions = listener)

        // A cached entry with no timeslots at all is shown as an error rather than as an empty
        // week.
        if (calendarData.timeslots.isEmpty()) {
            showErrorView(calendarRange = model.calendarRange)
        } else {
            setupCalendarView(calendarData, model)
        }
    }

    /**
     * Next, previous and retry report `model.dateRange` as captured at bind time, while item
     * clicks and doctor changes pass through the facility and dates the calendar supplies.
     */
    private fun createCalendarActions(
        model: FacilityListItemModel,
        listener: TimeslotListener
    ): CalendarActions {
        return object : CalendarActions {
            override fun onItemClick(
                calendarItem: CalendarDay,
                facility: HealthFacility,
                dateFrom: String,
                dateTo: String
            ) {
                listener.onCalendarItemClick(
                    calendarItem = calendarItem,
                    facility = facility,
                    dateFrom = dateFrom,
                    dateTo = dateTo
                )
            }

            override fun onNext() {
                listener.onNextDateRange(
                    facility = model.facility,
                    dateFrom = model.dateRange.first,
                    dateTo = model.dateRange.second
                )
            }

            override fun onPrevious() {
                listener.onPreviousDateRange(
                    facility = model.facility,
                    dateFrom = model.dateRange.first,
                    dateTo = model.dateRange.second
                )
            }

            override fun onRetry() {
                listener.onLoadTimeslots(
                    facility = model.facility,
                    dateFrom = model.dateRange.first,
                    dateTo = model.dateRange.second
                )
            }

            override fun onDoctorsChange(
                facility: HealthFacility,
                allDoctors: List<DoctorItem>,
                filteredDoctors: List<String>,
                dateFrom: String,
                dateTo: String
            ) {
                // Filtered names are mapped back to doctor objects by name. Names not found in
                // `allDoctors` are dropped, and every doctor sharing a listed name is kept. For
                // example, doctors A, B, C and names B, X give [B].
                listener.onDoctorsFilter(
                    facility = facility,
                    allDoctors = allDoctors,
                    filteredDoctors = allDoctors.filter { it.name in filteredDoctors },
                    dateFrom = dateFrom,
                    dateTo = dateTo
                )
            }
        }
    }

    /**
     * Clearing the layout first means toggling or rebinding never adds a second set of service
     * rows. One view is created per selected service.
     */
    private fun showServicesForFacility(model: FacilityListItemModel) = with(binding) {
        model.servicesVisible = true

        hideServicesPrices.visibility = View.VISIBLE
        showPricesButton.visibility = View.GONE

        secondLayout.removeAllViews()
        for (service in selectedServices) {
            val serviceView = ServiceItemView(binding.root.context)
            serviceView.bind(
                service = service,
                facility = model.facility
            )
            secondLayout.addView(serviceView)
        }
        secondLayout.visibility = View.VISIBLE
    }

    /**
     * Only hides the rows; the previously added service views stay in `secondLayout` until the
     * next show rebuilds them.
     */
    private fun hideServicesForFacility(model: FacilityListItemModel) = with(binding) {
        model.servicesVisible = false
        hideServicesPrices.visibility = View.GONE
        showPricesButton.visibility = View.VISIBLE

        secondLayout.visibility = View.GONE
    }

    private fun showCalendarView(
        weekTimeslot: WeekTimeslot,
        model: FacilityListItemModel,
        calendarDays: List<CalendarDay>
    ) = with(binding) {
        facilityProgressBar.isVisible = false
        timeslotsView.isVisible = true

        // Laboratory and examination rows get no doctor list and no selection; only doctor visits
        // show the filter.
        val showDoctorFilter = when {
            isLaboratory -> false
            isExamination -> false
            else -> true
        }

        val doctorNames =
            if (showDoctorFilter) {
                visitFacilityInteractor.getDoctorNamesFromFacilityTimeslots(weekTimeslot.doctors)
            } else {
                emptyList()
            }
        val excludedDoctors =
            if (showDoctorFilter) {
                model.filteredDoctors.map { it.name }
            } else {
                emptyList()
            }
        calendar.setupState(
            state = CalendarState.Loaded(
                doctors = doctorNames,
                selectedDoctors = excludedDoctors,
                dateRange = model.dateRange,
                items = calendarDays
            )
        )
        calendar.isVisible = true
    }

    /**
     * `filteredData` here is true when the week had slots before doctor filtering, which lets the
     * calendar tell a filtered-out week from a truly empty one.
     */
    private fun showNoSlotsView(model: FacilityListItemModel, filteredData: Boolean) = with(binding) {
        facilityProgressBar.isVisible = false
        timeslotsView.isVisible = true

        calendar.setupState(
            state = CalendarState.Empty(
                range = model.calendarRange,
                filteredData = filteredData
            )
        )
        calendar.isVisible = true
    }

    /**
     * Either end of the range may be null, and the pair is passed to the calendar unchanged.
     */
    private fun showErrorView(calendarRange: Pair<Date?, Date?>) = with(binding) {
        facilityProgressBar.isVisible = false
        timeslotsView.isVisible = true

        calendar.setupState(
            state = CalendarState.Error(
                range = calendarRange
            )
        )
        calendar.isVisible = true
    }

    /**
     * This hides the calendar and its container and shows the progress bar. Each `show*` state
     * method reverses all three visibilities.
     */
    private fun showLoadingView() = with(binding) {
        facilityProgressBar.isVisible = true
        timeslotsView.isVisible = false

        calendar.isVisible = false
    }

    /**
     * A request is identified by facility code plus the two date range strings, the same key used
     * to request a load.
     */
    private fun hasRunningRequest(model: FacilityListItemModel): Boolean {
        return visitFacilityInteractor.hasRunningRequest(
            code = model.facility.code,
            dateFrom = model.dateRange.first,
            dateTo = model.dateRange.second
        )
    }
}
