package pl.jalralin.moje.health.views.visit.timeslothour

import android.os.Build
import android.os.Bundle
import android.view.View
import list.ListItem
import visit.VisitViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.network.model.health.VisitDaySlotItem
import pl.jalralin.moje.health.views.visit.confirmation.VisitConfirmationFragment
import pl.jalralin.moje.health.views.visit.timeslothour.list.VisitTimeslotHourHeaderRenderer
import pl.jalralin.moje.health.views.visit.timeslothour.list.VisitTimeslotHourSlotRenderer
import app.fragment.base.BaseDashboardFragment
import timeslot.TimeslotHourHeaderModel as TimeslotHeader
import timeslot.TimeslotHourSlotModel as TimeslotItem
import navigation.MenuType
import unnamed.viewBinding
import hourrange.HourRange
import pl.jalralin.moje.databinding.FragmentVisitTimeslotHourBinding

/**
 * Lists one day's visit timeslots under a header built from the arguments and the facility in the
 * shared state, and moves on to confirmation once a slot is tapped.
 */
class VisitTimeslotHourFragment: BaseDashboardFragment(R.layout.fragment_visit_timeslot_hour) {

    companion object {

        private const val date_extra_key = "date_extra_key"
        private const val hour_ranges_extra_key = "hour_ranges_extra_key"
        private const val slots_extra_key = "slots_extra_key"

        /**
         * A null date is stored as-is and later read back as an empty string. Hour ranges are
         * stored by enum name and slots as parcelables, so the bundle survives the fragment being
         * recreated.
         */
        fun newInstance(
            date: String?,
            hourRanges: List<HourRange>,
            slots: List<VisitDaySlotItem>
        ): VisitTimeslotHourFragment = VisitTimeslotHourFragment().apply {
            arguments = Bundle().apply {
                putString(date_extra_key, date)
                // The names are turned back into enum values with HourRange.valueOf when the
                // hourRanges property is first read.
                putStringArrayList(hour_ranges_extra_key, ArrayList(hourRanges.map { it.name }))
                putParcelableArrayList(slots_extra_key, ArrayList(slots))
            }
        }
    }

    private val binding by viewBinding { FragmentVisitTimeslotHourBinding.bind(requireView()) }
    /**
     * Kept on the fragment rather than the view, so the list items are built only once even when
     * the view is recreated, such as on returning from the back stack.
     */
    private var adapter: RendererAdapter? = null

    /**
     * Read lazily from the arguments, so a fragment made without newInstance gets an empty date
     * instead of failing.
     */
    private val date by lazy { arguments?.getString(date_extra_key).orEmpty() }
    private val hourRanges by lazy {
        arguments?.getStringArrayList(hour_ranges_extra_key)?.mapNotNull { HourRange.valueOf(it) }.orEmpty()
    }
    private val slots by lazy {
        arguments?.let {
            // API 33 added a class-typed overload of getParcelableArrayList, and the untyped one
            // is deprecated from that level, so the call is picked by SDK level.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableArrayList(slots_extra_key, VisitDaySlotItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArrayList<VisitDaySlotItem>(slots_extra_key)
            }
        }.orEmpty()
    }

    // Shared with the other visit booking screens through the hosting activity
    private val sharedViewModel by activityViewModel<VisitViewModel>()

    override fun getTitle(): String = getString(R.string.health_visit_choose_hour)
    override fun getScreenState(): MenuType = MenuType.BACK_TITLE
    override fun getSelectedItemId(): Int? = R.id.nav_health

    override fun shouldShowLoader(): Boolean? = true

    /**
     * The slot has to be stored in the activity-scoped state before the push, because the
     * confirmation screen is created without arguments.
     */
    private fun handleTimeslotClick(slot: VisitDaySlotItem) {
        sharedViewModel.visitState.selectSlot(slot)
        pushFragment(VisitConfirmationFragment.newInstance())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is reused when it already exists, so only the new RecyclerView has to be
        // attached to it.
        if (adapter == null) {
            adapter = setupAdapter()
        }
        binding.timeslotItemList.adapter = adapter
    }

    override fun onDestroyView() {
        // The binding delegate has already let go of the destroyed view, so the list is bound anew.
        FragmentVisitTimeslotHourBinding.bind(requireView()).timeslotItemList.adapter = null
        super.onDestroyView()
    }

    private fun setupAdapter(): RendererAdapter = RendererAdapter().apply {
        registerRenderer(VisitTimeslotHourSlotRenderer(requireContext(), ::handleTimeslotClick))
        registerRenderer(VisitTimeslotHourHeaderRenderer(requireContext()))
        // Facility, blood-collection mode and price visibility are read only once, at this point,
        // so later changes to the shared state do not show in this list.
        setList(buildItems())
    }

    /**
     * The header always comes first, followed by one row per slot in the order the slots were
     * passed in. With no slots, only the header is shown.
     */
    private fun buildItems(): List<ListItem> {
        val location = sharedViewModel.visitState.facility

        return buildList {
            add(
                TimeslotHeader(
                    title = location?.name,
                    date = date,
                    visitTypes = hourRanges
                )
            )

            addAll(
                slots.map { slot ->
                    TimeslotItem(
                        timeslot = slot,
                        description = if (sharedViewModel.visitState.isBloodCollection()) {
                            // In blood-collection mode, every row shows the same facility label
                            // instead of a doctor's name.
                            getString(R.string.blood_collection_facility)
                        } else {
                            slot.doctorFormattedName
                        },
                        price = if (sharedViewModel.visitState.isPriceVisible()) {
                            // When no facility is set, the price is null, just as when prices are
                            // hidden.
                            location?.calculateTimeslotPrice(slot.price)
                        } else {
                            null
                        }
                    )
                }
            )
        }
    }
}
