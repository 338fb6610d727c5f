/*
 * Fills one list row for a health visit. bind first applies button labels from the settings and
 * sets up the cancel, calendar and details buttons, then fills each text view from the visit,
 * hiding it when the value is blank. A final switch on the visit status decides which of the
 * cancel button, calendar button, textView5, cancelled label and additional info appear, and
 * whether the texts are greyed. Cancel and calendar clicks go back to the callbacks passed in.
 * Details opens a link from the settings through the injected UrlOpener.
 */
package pl.jalralin.moje.health.views.list

import android.content.Context
import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.EventLogger
import app.links.UrlOpener
import app.navigation.HealthVisitLabels
import app.navigation3.Screen
import app.ui.ext.setOnClick
import app.ui.ext.setVisible
import health.HealthVisitListItem
import health.model.HealthVisitStatus
import health2.HealthVisitWithCalendarInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemHealthVisitBinding
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import util.date.DateUtils

/**
 * Holders are reused, so bind must set every view's text, colour and visibility itself; a branch
 * that forgets one leaves the previous visit's state.
 */
@Keep
class HealthVisitViewHolder(val binding: ItemHealthVisitBinding) :
    RecyclerView.ViewHolder(binding.root), KoinComponent {

    // The navigator is resolved with the item's context as its parameter.
    private val urlNavigator: UrlOpener by inject {
        parametersOf(binding.root.context)
    }

    /**
     * Uses the same five views as enableTexts; keep both lists identical.
     */
    private fun disableTexts(context: Context) {
        binding.visitDateTextView.setTextColor(context.getColor(R.color.label_disable))
        binding.textView3.setTextColor(context.getColor(R.color.label_disable))
        binding.textView10.setTextColor(context.getColor(R.color.label_disable))
        binding.textView2.setTextColor(context.getColor(R.color.label_disable))
        binding.textView4.setTextColor(context.getColor(R.color.label_disable))
    }

    private fun enableTexts(context: Context) {
        binding.visitDateTextView.setTextColor(context.getColor(R.color.text_primary))
        binding.textView3.setTextColor(context.getColor(R.color.text_primary))
        binding.textView10.setTextColor(context.getColor(R.color.text_primary))
        binding.textView2.setTextColor(context.getColor(R.color.text_primary))
        binding.textView4.setTextColor(context.getColor(R.color.text_primary))
    }

    /**
     * With no VISIT_DETAILS link in the settings nothing opens. Null ids become empty strings, so
     * both keys are always present.
     */
    private fun openHealthVisitDetailsLink(healthSettings: HealthSettingsResponse, healthVisit: HealthVisitWithCalendarInfo) {
        val linkItem = healthSettings.getLinkItem(Screen.VISIT_DETAILS) ?: return

        val params = mutableMapOf(
            "visitId" to healthVisit.visit.visitId.orEmpty(),
            "cengurId" to (healthVisit.visit.cengurId ?: "")
        )
        urlNavigator.openLinkItem(linkItem, params = params)
    }

    private fun setupButtonsActions(
        model: HealthVisitListItem,
        healthSettings: HealthSettingsResponse,
        addToCalendarAction: (HealthVisitWithCalendarInfo) -> Unit,
        cancelVisitAction: (HealthVisitWithCalendarInfo) -> Unit,
        analytics: EventLogger,
    ) {
        // Each click logs its label before running the action. Listeners are replaced on every
        // bind, so they use the current model.
        binding.visitCancelButton.setOnClick {
            analytics.setEventSink(HealthVisitLabels.cancel)
            cancelVisitAction(model.healthVisit)
        }

        binding.visitCalendarButton.setOnClick {
            analytics.setEventSink(HealthVisitLabels.addToCalendar)
            addToCalendarAction(model.healthVisit)
        }

        binding.visitDetailsButton.setOnClick {
            analytics.setEventSink(HealthVisitLabels.details)
            openHealthVisitDetailsLink(healthSettings, model.healthVisit)
        }
    }

    /**
     * A label is applied only when the settings hold that link and it has a buttonLabel; otherwise
     * the button keeps its current text.
     */
    private fun setupSettingsLabels(healthSettings: HealthSettingsResponse) {
        healthSettings.getLinkItem(Screen.VISIT_DETAILS)?.buttonLabel?.let { binding.visitDetailsButton.text = it }
        healthSettings.getLinkItem(Screen.ADD_VISIT_TO_CALENDAR)?.buttonLabel?.let { binding.visitCalendarButton.text = it }
        healthSettings.getLinkItem(Screen.VISIT_CANCEL)?.buttonLabel?.let { binding.visitCancelButton.text = it }
    }

    fun bind(
        model: HealthVisitListItem,
        healthSettings: HealthSettingsResponse,
        addToCalendarAction: (HealthVisitWithCalendarInfo) -> Unit,
        cancelVisitAction: (HealthVisitWithCalendarInfo) -> Unit,
        analytics: EventLogger,
    ) {
        val context = binding.root.context

        setupSettingsLabels(healthSettings)
        setupButtonsActions(model, healthSettings, addToCalendarAction, cancelVisitAction, analytics)

        // REGISTERED visits hide the whole container, so the per-button visibility set further
        // down shows only for other statuses.
        binding.buttonsContainer.setVisible(model.healthVisit.visit.status != HealthVisitStatus.REGISTERED)

        // The !! calls below depend on this null-or-blank check.
        if (model.healthVisit.visit.visitDateTime.isNullOrBlank()) {
            binding.visitDateTextView.visibility = View.GONE
        } else {
            val formattedDate =
                if (model.healthVisit.visit.diagnostic) {
                    DateUtils.formatDateWithLabel(context, model.healthVisit.visit.visitDateTime!!)
                } else {
                    DateUtils.formatDateTime(context, model.healthVisit.visit.visitDateTime!!)
                }
            binding.visitDateTextView.text = formattedDate
            // If formatting yields a blank string, the row is hidden instead of left empty.
            binding.visitDateTextView.setVisible(!formattedDate.isBlank())
        }

        if (model.healthVisit.visit.medicalFacilityName.isNullOrBlank()) {
            binding.textView3.visibility = View.GONE
        } else {
            binding.textView3.text = model.healthVisit.visit.medicalFacilityName
            binding.textView3.visibility = View.VISIBLE
        }

        // description is checked with isBlank, not isNullOrBlank, so its type here is non-null.
        if (model.healthVisit.visit.description.isBlank()) {
            binding.textView10.visibility = View.GONE
        } else {
            binding.textView10.text = model.healthVisit.visit.description
            binding.textView10.visibility = View.VISIBLE
        }

        if (model.healthVisit.visit.doctorNames.isNullOrBlank()) {
            binding.textView2.visibility = View.GONE
        } else {
            binding.textView2.text = model.healthVisit.visit.doctorNames
            binding.textView2.visibility = View.VISIBLE
        }

        if (model.healthVisit.visit.patientFullname.isNullOrBlank()) {
            binding.textView4.visibility = View.GONE
        } else {
            // The patient name is placed into the visit_patient format string.
            binding.textView4.text =
                String.format(context.getString(R.string.visit_patient), model.healthVisit.visit.patientFullname)
            binding.textView4.visibility = View.VISIBLE
        }

        // A visit without a status is shown like a closed one.
        when (model.healthVisit.visit.status) {
            // Open visits: texts use the primary colour and the cancelled label is hidden.
            HealthVisitStatus.APPOINTMENT, HealthVisitStatus.REGISTERED ->
                run {
                    binding.visitCanceledTextView.visibility = View.GONE
                    // Hidden when canCancel is false. For REGISTERED visits the hidden container
                    // overrides this anyway.
                    binding.visitCancelButton.setVisible(model.healthVisit.visit.canCancel)

                    // The calendar option needs all three conditions. For example, a REGISTERED
                    // visit with an ISO date still fails the first test and gets neither the
                    // button nor textView5.
                    if ((model.healthVisit.visit.status == HealthVisitStatus.APPOINTMENT) &&
                        DateUtils.isIsoDateString(model.healthVisit.visit.visitDateTime) &&
                        (model.healthVisit.visit.mobileVisitId != null)
                    ) {
                        // Once the visit is in the calendar, textView5 replaces the button, so the
                        // visit cannot be added twice from this row.
                        if (model.healthVisit.wasAddedToCalendar) {
                            binding.visitCalendarButton.visibility = View.GONE
                            binding.textView5.visibility = View.VISIBLE
                        } else {
                            binding.visitCalendarButton.visibility = View.VISIBLE
                            binding.textView5.visibility = View.GONE
                        }
                    } else {
                        binding.textView5.visibility = View.GONE
                        binding.visitCalendarButton.visibility = View.GONE
                    }

                    enableTexts(context)
                    // The extra information line appears only for REGISTERED visits.
                    binding.additionalInfoTextView.setVisible(model.healthVisit.visit.status == HealthVisitStatus.REGISTERED)
                }

            // Closed visits lose every action and have their texts greyed.
            HealthVisitStatus.CANCELED, HealthVisitStatus.COMPLETED, null ->
                run {
                    // The cancelled label shows only for CANCELED, not for COMPLETED or a missing
                    // status.
                    binding.visitCanceledTextView.setVisible(model.healthVisit.visit.status == HealthVisitStatus.CANCELED)

                    binding.visitCancelButton.visibility = View.GONE
                    binding.visitCalendarButton.visibility = View.GONE
                    binding.textView5.visibility = View.GONE
                    binding.additionalInfoTextView.visibility = View.GONE

                    disableTexts(context)
                }
        }
    }
}
