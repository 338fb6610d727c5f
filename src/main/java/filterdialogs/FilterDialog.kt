/*
 * A bottom sheet that edits one filter of the facility list held by the activity-scoped view
 * model. On view creation it asks the subclass for option labels with their ticked state, seeds
 * the chosen set from the ticked ones and shows them as checkboxes. Ticking and unticking edits
 * that set. The button passes the current filter and the set to the subclass's apply, stores the
 * result through setFilter and closes the sheet. Labels are the only link between options and
 * filter values, so each subclass must map a label back to its value the same way it built it.
 */
package filterdialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.ext.onClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import filteritem.FilterCheckboxItem
import hourrange.HourRange
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.DialogVisitFilterBottomSheetBinding
import pl.jalralin.moje.health.views.visit.facility.filter.list.VisitFilterCheckboxRenderer
import pl.jalralin.moje.network.model.health.HealthFacility
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import visitfacility.VisitFacilityViewModel
import visitfilter.FacilityTimeslots

/**
 * A sheet of one of the facility list's filters: its options ticked as the filter stands; the
 * button sets the filter to the options ticked (none: the filter is off).
 */
abstract class FilterDialog : BottomSheetDialogFragment() {

    /**
     * Activity-scoped, so the sheet reads and writes the same filter that the list screen uses.
     */
    protected val viewModel: VisitFacilityViewModel by activityViewModel()
    private var binding: DialogVisitFilterBottomSheetBinding? = null
    /**
     * Labels ticked right now, kept in insertion order: first those ticked when the sheet opened,
     * then later ticks in the order they were made.
     */
    private val chosen = linkedSetOf<String>()

    abstract val titleRes: Int

    /** The options' labels, each with whether the filter holds it now. */
    abstract fun options(filter: FacilityTimeslots): List<Pair<String, Boolean>>

    /**
     * Returns a copy of the filter with this sheet's field rebuilt from the ticked labels. An
     * empty set turns that field's filter off.
     */
    abstract fun apply(filter: FacilityTimeslots, labels: Set<String>): FacilityTimeslots

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogVisitFilterBottomSheetBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        // With no filter set yet, the options are judged against a default FacilityTimeslots.
        val filter = viewModel.filterState.value ?: FacilityTimeslots()
        val options = options(filter)
        // Seeds the set so that pressing the button without touching anything keeps the filter as
        // it was.
        options.filter { it.second }.mapTo(chosen) { it.first }
        binding.textViewFirst.setText(titleRes)
        binding.textViewSecond.setText(R.string.health_visit_filter_subtitle)
        binding.imageViewFirst.onClick { dismiss() }
        // With no options at all, the no-results view is shown.
        binding.noSearchResultsBinding.root.isVisible = options.isEmpty()
        binding.recyclerView.adapter = RendererAdapter().apply {
            registerRenderer(VisitFilterCheckboxRenderer(requireContext()) { label, checked ->
                if (checked) chosen.add(label) else chosen.remove(label)
            })
            setList(options.map { FilterCheckboxItem(it.first, it.second) })
        }
        binding.button.onClick {
            // The filter is read again at click time rather than taken from when the sheet opened.
            // Each subclass copies only its own field, so the other fields keep their current
            // values.
            viewModel.setFilter(apply(viewModel.filterState.value ?: FacilityTimeslots(), chosen))
            dismiss()
        }
    }

    override fun onDestroyView() {
        // The binding is dropped before super so the view isn't held after it is destroyed.
        binding = null
        super.onDestroyView()
    }
}

/** The facilities of the list, by name. */
class FilterFacilityDialog : FilterDialog() {

    override val titleRes = R.string.health_visit_filter_facility

    /**
     * Read on first use from the arguments that newInstance sets. Without them the list is empty.
     */
    private val facilities: List<HealthFacility> by lazy {
        @Suppress("DEPRECATION")
        requireArguments().getParcelableArrayList<HealthFacility>(FACILITIES).orEmpty()
    }

    /**
     * A facility is ticked when its code is in the filter. A missing name shows as an empty label.
     */
    override fun options(filter: FacilityTimeslots) = facilities.map { it.name.orEmpty() to (it.code in filter.facilities) }

    /**
     * Names are mapped back to codes, and facilities without a code are dropped. For example,
     * ticked A (code "7") and B (no code) give facilities = ["7"].
     */
    override fun apply(filter: FacilityTimeslots, labels: Set<String>) =
        filter.copy(facilities = facilities.filter { it.name.orEmpty() in labels }.mapNotNull { it.code })

    companion object {
        private const val FACILITIES = "facilities"

        fun newInstance(facilities: List<HealthFacility>) = FilterFacilityDialog().apply {
            arguments = Bundle().apply { putParcelableArrayList(FACILITIES, ArrayList(facilities)) }
        }
    }
}

/** The doctors of the slots loaded so far. */
class FilterDoctorDialog : FilterDialog() {

    override val titleRes = R.string.health_visit_filter_doctor

    override fun options(filter: FacilityTimeslots) = viewModel.doctors().map { it to (it in filter.doctors) }

    /**
     * Doctor labels are the values themselves, so the list follows the chosen set's order.
     */
    override fun apply(filter: FacilityTimeslots, labels: Set<String>) = filter.copy(doctors = labels.toList())

    companion object {
        fun newInstance() = FilterDoctorDialog()
    }
}

/** The parts of the day. */
class FilterHourRangeDialog : FilterDialog() {

    override val titleRes = R.string.health_visit_filter_hour_range

    private fun label(range: HourRange) = getString(R.string.health_visit_hour_range, range.from, range.to)

    override fun options(filter: FacilityTimeslots) = HourRange.values().map { label(it) to (it in filter.hourRanges) }

    /**
     * Each range is formatted again and matched against the labels, so the result keeps enum
     * order.
     */
    override fun apply(filter: FacilityTimeslots, labels: Set<String>) =
        filter.copy(hourRanges = HourRange.values().filter { label(it) in labels })

    companion object {
        fun newInstance() = FilterHourRangeDialog()
    }
}
