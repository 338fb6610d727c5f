/*
 * Horizontal chip bar that filters facility timeslots. setupFilters chooses which chips show for a
 * FilterType and sends each chip tap to a FacilityFilterListener. updateChipStates marks chips as
 * selected from the current FacilityTimeslots. The view sets isSelected only in updateChipStates,
 * so a tap reports whatever selection that call last applied. setupFilters must run before any tap
 * reaches the listener.
 */
package pl.jalralin.moje.health.views.visit.facility.filter

import visitfilter.FacilityFilterListener
import visitfilter.FacilityTimeslots
import visitfilter.FilterType
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.ui.ext.onClick
import pl.jalralin.moje.databinding.ViewHealthVisitFilterBinding

class VisitFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * The chip layout is inflated straight into this scroll view, which becomes its parent.
     */
    private val binding = ViewHealthVisitFilterBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    private var listener: FacilityFilterListener? = null

    fun setupFilters(filterType: FilterType, listener: FacilityFilterListener) {

        // These params replace any layout params given in XML, and the centring gravity applies
        // only when the parent is a LinearLayout.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).also {
            it.gravity = Gravity.CENTER_HORIZONTAL
        }
        this.layoutParams = layoutParams

        this.listener = listener

        with(binding) {

            clearChip.isVisible = true
            facilityChip.isVisible = true
            // ALL shows all four chips and FACILITY_ONLY shows only the clear and facility chips.
            // Any other type adds the hour range chip but hides the doctor chip.
            hourRangeChip.isVisible = filterType != FilterType.FACILITY_ONLY
            doctorChip.isVisible = filterType == FilterType.ALL
        }

        // Each handler reads isSelected at tap time and calls the listener parameter captured
        // here, not the listener field.
        binding.hourRangeChip.onClick {
            listener.onHourRangeChanged(
                hourRangeSelected = binding.hourRangeChip.isSelected
            )
        }

        binding.doctorChip.onClick {
            listener.onDoctorChanged(
                doctorSelected = binding.doctorChip.isSelected
            )
        }

        binding.facilityChip.onClick {
            listener.onFacilityChanged(
                facilitySelected = binding.facilityChip.isSelected
            )
        }

        binding.clearChip.onClick {
            listener.onClearClicked()
        }
    }

    /**
     * A chip is selected when its part of the filter holds at least one entry. For example, no
     * hour ranges and one doctor select only the doctor chip.
     */
    fun updateChipStates(visitFilter: FacilityTimeslots) {
        binding.hourRangeChip.isSelected = visitFilter.hourRanges.isNotEmpty()
        binding.doctorChip.isSelected = visitFilter.doctors.isNotEmpty()
        binding.facilityChip.isSelected = visitFilter.facilities.isNotEmpty()
    }
}
