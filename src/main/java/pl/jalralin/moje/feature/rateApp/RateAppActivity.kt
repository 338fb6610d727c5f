/*
 * Shows a rating prompt with three choices and routes each tap through companion helpers, which
 * log an analytics event and then act on the activity's view model, intent helper or dialogs. A
 * great rating marks the app rated, hands the activity to the intent helper and finishes. Later
 * dismisses the prompt and finishes. Could-be-better opens a feedback sheet, and text submitted
 * there goes to the view model. The view model's rating result, observed from onCreate, leads
 * either to a thank-you dialog that finishes the screen or to a message dialog that leaves it
 * open. The held feedback sheet is shared state: submitting disables its primary button and the
 * result re-enables it.
 */
package pl.jalralin.moje.feature.rateApp

import android.os.Bundle
import android.view.View
import app.activity.BaseSessionActivity
import app.analytics2.DashboardAction
import app.analytics2.EventLogger
import app.analytics2.RatingEvent
import app.intent.IntentHelper
import resources.ButtonDrawables
import resources.StringResources
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import ui.dialog.StandardDialog
import app.ui.ext.setOnClick
import app.util3.observeNotNullCopy
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import pl.jalralin.moje.feature.rateApp.databinding.ActivityRateAppBinding
import rateapp.RateAppDialog
import rateapp.RateAppStrings
import rateapp.RateAppViewModel

class RateAppActivity : BaseSessionActivity() {
    private companion object {
        fun createBinding(activity: RateAppActivity): ActivityRateAppBinding =
            ActivityRateAppBinding.inflate(activity.layoutInflater)

        /**
         * Handles positive rating action.
         * Tracks the [app.analytics2.RatingEvent.Choice.great] event.
         * Marks the app as rated, hands the activity to the review helper and closes the screen.
         */
        fun onGreatRatingClicked(activity: RateAppActivity, view: View?) {
            activity.tracker.setEventSink(RatingEvent.Choice.great())
            activity.viewModel.markRated()
            activity.reviewManager.openPlayStore(activity)
            activity.finish()
        }

        /**
         * Handles "rate later" action.
         * Tracks the [app.analytics2.RatingEvent.Choice.later] event.
         * Dismisses the rating prompt and closes the screen.
         */
        fun onRateLaterClicked(activity: RateAppActivity, view: View?) {
            activity.tracker.setEventSink(RatingEvent.Choice.later())
            activity.viewModel.dismissRateApp()
            activity.finish()
        }

        /**
         * Handles negative rating action.
         * Tracks the [app.analytics2.RatingEvent.Choice.couldBeBetter] event.
         * Displays the feedback screen.
         */
        fun onCouldBeBetterClicked(activity: RateAppActivity, view: View?) {
            activity.tracker.setEventSink(RatingEvent.Choice.couldBeBetter())
            activity.showFeedbackSheet()
        }

        /**
         * Handles the result of submitting feedback.
         * If [rated] is true:
         * Tracks [app.analytics2.DashboardAction.Screen] event.
         * Dismisses the rating prompt.
         * Displays a thank-you dialog.
         * If [rated] is false, displays a message dialog.
         */
        fun onRatingResult(activity: RateAppActivity, rated: Boolean) {
            // Re-enabled on both branches so the sheet can be submitted again. If no sheet has
            // been shown, the safe call makes this a no-op.
            activity.feedbackSheet?.enablePrimaryButton()
            if (rated) {
                activity.tracker.setEventSink(DashboardAction.ScreenShown("Ekran oceny/Podzi\u0119kowania"))
                activity.viewModel.dismissRateApp()
                // Undoes the immersive mode entered in onFeedbackSubmitted, on both branches,
                // before any dialog appears.
                activity.exitImmersiveMode()
                activity.showThanksDialog()
            } else {
                activity.exitImmersiveMode()
                activity.dialogManager.showMessageDialog(
                    context = activity,
                    message = activity.getString(StringResources.f1)
                )
            }
        }

        /**
         * Handles closing of the thank-you dialog.
         * Tracks the [app.analytics2.RatingEvent.Thanks.dismissed] event.
         * Closes the activity.
         */
        fun onThanksDismissed(activity: RateAppActivity, dialog: StandardDialog) {
            activity.tracker.setEventSink(RatingEvent.Thanks.dismissed())
            activity.finish()
        }

        /**
         * Handles feedback submit from the user.
         * Disables the feedback dialog's primary button and submits the feedback.
         */
        fun onFeedbackSubmitted(activity: RateAppActivity, opinion: String) {
            activity.enterImmersiveMode()
            // Stays disabled until onRatingResult runs, which blocks a second submit while the
            // first is pending.
            activity.feedbackSheet?.disablePrimaryButton()
            activity.submitFeedback(opinion)
        }
    }

    private val binding: ActivityRateAppBinding by lazy {
        createBinding(activity = this)
    }

    /**
     * NONE skips locking; here it is only read from onCreate, the click handlers and the observer
     * callback.
     */
    private val viewModel: RateAppViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    /**
     * Resolved from the dependency container on first use, like the two helpers below.
     */
    private val tracker: EventLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    private val dialogManager: DialogHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    private val reviewManager: IntentHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    /**
     * Set in showFeedbackSheet and never cleared here, so after dismissal it still points at the
     * last sheet shown.
     */
    private var feedbackSheet: RateAppDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Runs on every creation, including recreation after a configuration change, so the prompt
        // counts as dismissed as soon as the screen exists.
        viewModel.dismissRateApp()
        with(binding) {
            greatRatingButton.setOnClick { onGreatRatingClicked(this@RateAppActivity, it) }
            rateLaterButton.setOnClick { onRateLaterClicked(this@RateAppActivity, it) }
            couldBeBetterRatingButton.setOnClick { onCouldBeBetterClicked(this@RateAppActivity, it) }
        }
        // Scoped to this activity as lifecycle owner; each emitted result is passed to
        // onRatingResult.
        viewModel.ratingResult.observeNotNullCopy(this) { onRatingResult(this, it) }
    }

    override fun onResume() {
        super.onResume()
        // Logged in onResume, so the event repeats each time the activity returns to the
        // foreground, not just once.
        tracker.setEventSink(DashboardAction.ScreenShown("Ekran oceny 1"))
    }

    fun submitFeedback(feedback: String) {
        viewModel.submitRating(feedback)
    }

    private fun showFeedbackSheet() {
        // Stops a second sheet from stacking on repeated taps; a null or removed sheet falls
        // through and a new one is created.
        if (feedbackSheet?.isAdded == true) {
            return
        }

        feedbackSheet = RateAppDialog { onFeedbackSubmitted(this, it) }.also {
            // Shown without a tag; the constructor lambda forwards the submitted text to
            // onFeedbackSubmitted.
            it.show(supportFragmentManager, null)
        }
    }

    private fun showThanksDialog() {
        // Not cancelable and with no other action set, so the primary button is its exit: it logs
        // the dismissal and finishes the activity.
        dialogManager.createDialog(
            context = this,
            arguments = DialogArguments(
                iconDrawableId = ButtonDrawables.q,
                message = getString(RateAppStrings.a),
                primaryButtonText = getString(StringResources.Y),
                primaryButtonAction = { onThanksDismissed(this, it) },
                isCancelable = false
            )
        ).show()
    }
}
