/*
 * Renders the unavailability screen from its arguments: an optional maintenance message, a call
 * link, a link to an extra page and an entry to offline sport cards. newInstance stores the values
 * in a bundle, lazy properties read them back, and onViewCreated applies them to the bound views.
 * Each click is tracked before it acts. The sport cards entry hands control back to the host
 * activity, which replaces this fragment.
 */
package pl.jalralin.moje.views.unavailability

import analytics.Analytics
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.text.HtmlCompat
import app.ui2.BaseFragment
import events.ServiceUnavailabilityEvents
import extensions.setLinkClickable
import app.ui.ext.setOnClick
import app.ui.ext.setVisible
import org.koin.android.ext.android.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentServiceUnavailabilityBinding
import settings.AppSettings
import unnamed.viewBinding
import uri.UriHelper

class ServiceUnavailabilityFragment : BaseFragment(R.layout.fragment_service_unavailability) {

    private val binding by viewBinding { FragmentServiceUnavailabilityBinding.bind(requireView()) }
    private val repository : AppSettings by inject()
    private val tracker : Analytics by inject()

    companion object {
        const val MAINTENANCE_MESSAGE = "MAINTENANCE_MESSAGE"
        const val ADDITIONAL_URL_EXTRA = "ADDITIONAL_URL_EXTRA"
        const val ADDITIONAL_URL_DEFAULT = "https://www.insurer.example/zdalnie"
        const val SHOW_TELEPHONE_EXTRA = "SHOW_TELEPHONE_EXTRA"
        const val SHOW_SPORT_CARDS_EXTRA = "SHOW_SPORT_CARDS_EXTRA"

        fun newInstance(
            maintenanceMessage: String,
            additionalUrl: String,
            showTelephone: Boolean,
            showSportCards: Boolean
        ): ServiceUnavailabilityFragment {
            // The values are passed as arguments rather than constructor parameters, so they
            // survive when the system recreates the fragment.
            return ServiceUnavailabilityFragment().apply {
                arguments = Bundle().apply {
                    putString(MAINTENANCE_MESSAGE, maintenanceMessage)
                    putString(ADDITIONAL_URL_EXTRA, additionalUrl)
                    putBoolean(SHOW_TELEPHONE_EXTRA, showTelephone)
                    putBoolean(SHOW_SPORT_CARDS_EXTRA, showSportCards)
                }
            }
        }
    }

    private val maintenanceMessage: String by lazy { arguments?.getString(MAINTENANCE_MESSAGE).orEmpty() }
    private val additionalUrl: String by lazy {
        arguments?.getString(ADDITIONAL_URL_EXTRA) ?: "https://www.insurer.example/zdalnie"
    }
    /**
     * The true fallback covers only missing arguments. A bundle that lacks the key yields false
     * from getBoolean.
     */
    private val showTelephone: Boolean by lazy { arguments?.getBoolean(SHOW_TELEPHONE_EXTRA) ?: true }
    private val showSportCards: Boolean by lazy { arguments?.getBoolean(SHOW_SPORT_CARDS_EXTRA) ?: true }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.callFeesTextView.setVisible(showTelephone)
        binding.callTextView.setVisible(showTelephone)

        // The call text is parsed from an HTML string resource so it can hold links. The movement
        // method set below lets the view respond to taps on them.
        binding.callTextView.text = HtmlCompat.fromHtml(
            getString(R.string.system_unavailable_call),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        binding.callTextView.setLinkClickable(true) { phone ->
            tracker(ServiceUnavailabilityEvents.callClicked())
            UriHelper.dialPhone(phone, requireContext())
        }
        binding.callTextView.movementMethod = LinkMovementMethod.getInstance()

        // An empty URL, which start stores when it is given null, hides the entry. Any non-empty
        // value is shown and opened as it is.
        binding.checkTextView.setVisible(additionalUrl.isNotEmpty())
        binding.checkTextView.setOnClick {
            tracker(ServiceUnavailabilityEvents.checkClicked())
            UriHelper.openUrl(additionalUrl, context)
        }

        // A blank message, whether empty or spaces only, leaves the layout's own text in place.
        if (!maintenanceMessage.isBlank()) binding.messageTextView.text = maintenanceMessage

        // The sport cards entry is offered only when there are cards to show.
        if ((repository.getCardsList().isNotEmpty() || repository.getCardsHistory().isNotEmpty()) && showSportCards) {
            // Example: one saved card, an empty history and showSportCards true shows the entry.
            // With showSportCards false the entry stays hidden whatever the lists hold.
            binding.cardsContainer.visibility = View.VISIBLE
            binding.nextButton.visibility = View.VISIBLE
            // The cast succeeds only when the host is ServiceUnavailabilityActivity. In any other
            // host the tap is tracked but nothing opens.
            binding.nextButton.setOnClick {
               tracker(ServiceUnavailabilityEvents.nextClicked())
                (context as? ServiceUnavailabilityActivity)?.showSportCardsOffline()
            }
        }
    }
}
