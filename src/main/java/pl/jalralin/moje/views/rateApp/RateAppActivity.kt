/*
 * Presents a rate-the-app screen with three choices, and it reports each choice to analytics
 * before acting on it. A great rating marks the app rated in RateViewModel, opens the listing in
 * the device's app store and closes the screen. A later choice or the back gesture marks it for
 * later and closes the screen. A could-be-better choice opens FeedbackDialog, whose submit
 * callback shows loading and passes the text to RateViewModel.sendFeedback. The view model's
 * ratingResult then decides the outcome: success shows a non-cancelable thank-you dialog that
 * closes the screen, and failure shows an error dialog and leaves the screen open.
 */
package pl.jalralin.moje.views.rateApp

import app.util3.observeNotNullCopy
import android.os.Bundle
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import app.ui.ext.setOnClick
import app.ui2.BaseActivity
import pl.jalralin.moje.feature.rateApp.databinding.ActivityRateAppBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import analytics.AnalyticsEvent
import ps.RateEvent
import tr.UriHelper
import ur.StoreChecker
import ui.dialog.DialogConfig
import ui.dialog.DialogController
import analytics.Analytics
import vy.FeedbackDialog
import vz.RateViewModel

class RateAppActivity : BaseActivity() {

    val rateViewModel: RateViewModel by viewModel()
    private val analytics: Analytics by inject()
    private val dialogHelper: DialogController by inject()

    /**
     * Kept so the ratingResult observer can end the dialog's loading state, and so a second tap
     * does not open another copy.
     */
    private var feedbackDialog: FeedbackDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBackHandler()
        val binding: ActivityRateAppBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_rate_app)

        binding.greatRatingButton.setOnClick {
            analytics.log(RateEvent.great())
            rateViewModel.markRated()

            // Huawei devices get the AppGallery listing, and every other device gets the Play
            // Store page.
            val url = if (StoreChecker.isHuawei()) {
                "https://appgallery.huawei.com/#/app/C104342661"
            } else {
                "https://play.google.com/store/apps/details?id=pl.jalralin.moje"
            }

            UriHelper.openUrl(url, this)

            finish()
        }
        binding.rateLaterButton.setOnClick {
            analytics.log(RateEvent.later())
            rateViewModel.markRateLater()
            finish()
        }

        binding.couldBeBetterRatingButton.setOnClick {
            analytics.log(RateEvent.couldBeBetter())
            showFeedbackDialog()
        }

        rateViewModel.ratingResult.observeNotNullCopy(this) { isSuccess ->
            feedbackDialog?.hideLoading()
            when (isSuccess) {
                true -> {
                    analytics.log(AnalyticsEvent.Screen("Ekran oceny/Podzi\u0119kowania"))
                    // After feedback is sent, the app is marked for a later prompt with the same
                    // call the later button uses, not with markRated.
                    rateViewModel.markRateLater()
                    hideProgress()
                    showThankYouDialog()
                }
                false -> {
                    hideProgress()
                    dialogHelper.showErrorDialog(this, getString(R.string.more_unknown_error_dialog))
                }
                else -> Unit
            }
        }
    }

    override fun onResume() {
        super.onResume()
        analytics.log(AnalyticsEvent.Screen("Ekran oceny 1"))
    }

    private fun setupBackHandler() {
        // Bound to this activity's lifecycle, so back acts like the later button instead of
        // leaving with no choice recorded.
        onBackPressedDispatcher.addCallback(this) {
            rateViewModel.markRateLater()
            finish()
        }
    }

    private fun showFeedbackDialog() {
        // A tap while the dialog is still attached is ignored.
        if (feedbackDialog?.isAdded == true) return
        feedbackDialog = FeedbackDialog { opinion ->
            dismissKeyboard()
            feedbackDialog?.showLoading()
            submitFeedback(opinion)
        }
        feedbackDialog?.show(supportFragmentManager, null)
    }

    fun submitFeedback(feedback: String) {
        rateViewModel.sendFeedback(feedback)
    }

    private fun showThankYouDialog() {
        // The dialog is non-cancelable, so it is meant to be left through its close button, which
        // logs the close and finishes the activity.
        val config = DialogConfig(
            imageResId = R.drawable.ic_approved,
            title = getString(R.string.rate_app_dialog_thank_you),
            positiveButtonText = getString(R.string.close),
            onPositiveClick = {
                analytics.log(RateEvent.ThankYou.close())
                finish()
            },
            isCancelable = false
        )
        dialogHelper.createDialog(this, config).apply {
            show()
        }
    }

    companion object
}
