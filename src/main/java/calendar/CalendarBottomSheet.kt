/*
 * Shows a calendar bottom sheet that subclasses configure through the protected binding. When the
 * view is created, the sheet is expanded, the calendar's previous and next arrows are inset by a
 * dimension resource, four day decorators are attached, and the cancel button dismisses the
 * dialog.
 */
package calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.expandBottomSheet
import app.ui.ext.setOnClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import decorators.DisabledDecorator
import decorators.HighlightDecorator
import decorators.SelectionDecorator
import decorators.TodayDecorator
import pl.jalralin.moje.ui.standard.databinding.ComponentPzuCalendarBinding
import res.DimenResources
import app.res.layout.LayoutIds

/**
 * Base class for a calendar bottom sheet. In general you should use a subclass such as [SingleCalendarBottomSheet] instead of this.
 *
 */
internal open class CalendarBottomSheet : BottomSheetDialogFragment() {

    protected val binding by FragmentViewBindingDelegate(ComponentPzuCalendarBinding::class.java, this)

    /**
     * Lazy, so the binding's context is read only on first use in onViewCreated, after the view
     * exists; the same instance is reused afterwards.
     */
    private val selectionDecorator by lazy { SelectionDecorator(binding.root.context) }
    private val highlightDecorator by lazy { HighlightDecorator(binding.root.context) }
    private val disabledDecorator by lazy { DisabledDecorator(binding.root.context) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(LayoutIds.componentPzuCalendar, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Expands the sheet as soon as the view is ready.
        expandBottomSheet()

        val calendarView = binding.calendar

        adjustNavigationMargins(DimenResources.calendarArrowMargin)

        // The today decorator is created fresh on each view creation, while the other three are
        // the lazily kept instances.
        calendarView.addDecorator(TodayDecorator(binding.root.context))
        calendarView.addDecorator(selectionDecorator)
        calendarView.addDecorator(highlightDecorator)
        calendarView.addDecorator(disabledDecorator)

        binding.cancelButton.setOnClick(::onCancelClicked)
    }

    // Moves the previous and next arrows of the calendar inwards by the given dimension.
    private fun adjustNavigationMargins(@DimenRes paddingRes: Int) {
        // Null when the calendar layout has no view with this id, in which case the margin step is
        // skipped.
        val prevIcon = binding.calendar.findViewById<ImageView>(com.prolificinteractive.materialcalendarview.R.id.previous)
        prevIcon?.let {
            // The cast requires the arrow's parent to be a LinearLayout and throws otherwise.
            val linearLayoutParams = it.layoutParams as LinearLayout.LayoutParams
            // setMargins overwrites all four margins, so only the start-side inset remains and the
            // others become zero.
            linearLayoutParams.setMargins(it.resources.getDimensionPixelSize(paddingRes), 0, 0, 0)
            // Reassigning the params makes the view pick up the new margins.
            it.layoutParams = linearLayoutParams
        }

        val nextIcon = binding.calendar.findViewById<ImageView>(com.prolificinteractive.materialcalendarview.R.id.next)
        nextIcon?.let {
            val linearLayoutParams = it.layoutParams as LinearLayout.LayoutParams
            linearLayoutParams.setMargins(0, 0, it.resources.getDimensionPixelSize(paddingRes), 0)
            it.layoutParams = linearLayoutParams
        }
    }

    /**
     * The view parameter exists only to match the click-handler reference passed to setOnClick.
     */
    private fun onCancelClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        dismiss()
    }
}
