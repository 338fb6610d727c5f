/*
 * Shows the card payment step of the paywall using the payment SDK's card view. When the view is
 * created, one of two things happens. If the saved state has no AutoPay config, the session ends
 * and an info dialog is shown. Otherwise an APConfig is built from that state and the SDK view is
 * restyled. Permission and activity results for the card scanner are passed on to the view. A pay
 * callback writes the card token into the shared saved state before navigating on. Screenshots are
 * blocked while the screen is shown and allowed again in onStop.
 */
package pl.jalralin.moje.feature.paywall.card

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.navArgs
import autopay.AutoPayMapper
import paywall.base.PaywallBaseFragment
import ui.dialog.DialogHelper
import app.analytics2.EventLogger
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.allowScreenshots
import app.ui.ext.preventScreenshots
import app.paywall.PaywallCardFragmentArgs
import org.koin.android.ext.android.inject
import pl.teldator.autopay.sdk.model.APConfig
import pl.teldator.autopay.sdk.model.gateway.items.APGateway
import pl.teldator.autopay.sdk.views.base.APOperatorsAndCertsView
import pl.teldator.autopay.sdk.views.paymentcard.APPaymentCardView
import pl.teldator.autopay.sdk.views.paymentcard.cardmock.APCardMockViewPager
import pl.jalralin.moje.feature.paywall.R
import pl.jalralin.moje.feature.paywall.databinding.FragmentPaywallCardBinding

class PaywallCardFragment : PaywallBaseFragment(R.layout.fragment_paywall_card) {

    private val binding by FragmentViewBindingDelegate(FragmentPaywallCardBinding::class.java, this)
    private val args: PaywallCardFragmentArgs by navArgs()
    /**
     * Set only in onViewCreated, when an AutoPay config exists. setupCardView reads it, so it must
     * run after that assignment.
     */
    private lateinit var apConfig: APConfig
    private val gatewayMapper by inject<AutoPayMapper>()

    private val analytics by inject<EventLogger>()
    private val paywallRouter by inject<DialogHelper>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<PaywallBaseFragment>.onViewCreated(view, savedInstanceState)
        preventScreenshots()
        val isAutoPayConfigNull = paywallViewModel.paywallSavedState.autoPayConfig == null
        // With no config the flow cannot go on. The early return leaves apConfig unset and the
        // card view unconfigured.
        if (isAutoPayConfigNull) {
            openPaywallFlow()
            return
        }
        apConfig = gatewayMapper.buildConfig(
            paywallViewModel.paywallSavedState,
        )
        setupCardView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super<PaywallBaseFragment>.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
        )
        // Only the first grant result is checked. An empty array, as when the request is
        // interrupted, leaves the scanner closed.
        if (requestCode == 9200
            && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            binding.apCardView.openCardScanner()
        }

    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super<PaywallBaseFragment>.onActivityResult(requestCode, resultCode, data)
        // resultCode is not examined. Any non-null data returned for request 9102 is handed to the
        // card view.
        if (requestCode == 9102 && data != null) {
            binding.apCardView.setCardData(data)
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeated here because onStop allows screenshots again, so coming back to the screen must
        // block them again.
        preventScreenshots()
        val paywallCardTitle =
            getString(R.string.paywall_card_title)
        updateTitle(paywallCardTitle)
    }

    override fun onStop() {
        super.onStop()
        allowScreenshots()
    }

    private fun openPaywallFlow() {
        stopSession()
        paywallRouter.showInfoDialog(context)
    }

    private fun setupCardView() {
        val cardDetailView: APPaymentCardView = binding.apCardView
        // SDK subviews are looked up by id with safe calls, so a missing view is skipped without
        // error.
        cardDetailView.findViewById<AppCompatTextView>(R.id.ap_header)?.visibility = View.GONE
        cardDetailView.findViewById<APCardMockViewPager>(R.id.ap_card_view_pager)
            ?.apply {
                val padding = cardDetailView.paddingStart + cardDetailView.paddingEnd
                val containerWidth = resources.displayMetrics.widthPixels - padding
                val viewHeight = resources.getDimensionPixelSize(R.dimen.paywall_card_max_width)
                // viewHeight holds paywall_card_max_width and is used as a width cap. Example: a
                // 1080 px screen minus 64 px padding gives 1016. A 1200 px cap then gives
                // MATCH_PARENT, while an 800 px cap fixes the card at 800 px, centred.
                val cardWidth = if (containerWidth <= viewHeight) {
                    LinearLayout.LayoutParams.MATCH_PARENT
                } else {
                    viewHeight
                }

                layoutParams = LinearLayout.LayoutParams(
                    cardWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).also {
                    it.gravity = Gravity.CENTER_HORIZONTAL
                }
                invalidate()
            }
        cardDetailView.findViewById<AppCompatButton>(R.id.ap_pay_button)
            ?.apply {
                visibility = View.VISIBLE
                isEnabled = true
                text = getString(R.string.paywall_card_pay_button)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                )
                invalidate()
            }

        cardDetailView.findViewById<AppCompatImageView>(R.id.card_ocr_reader)?.apply {
            // Returning false leaves the touch unconsumed, so the view's own click handling still
            // runs. Logging happens only on ACTION_DOWN, once per press.
            setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    analytics.logAppEvent("autopay_card_ocr_click")
                }
                false
            }
        }
        cardDetailView.findViewById<AppCompatImageView>(R.id.card_nfc_reader)?.apply {
            setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    analytics.logAppEvent("autopay_card_nfc_click")
                }
                false
            }
        }
        cardDetailView.disableRegulations()
        cardDetailView.findViewById<APOperatorsAndCertsView>(R.id.ap_operators_and_certs)?.visibility =
            View.GONE
        // Needs apConfig to be initialised. onViewCreated ensures this by building it before it
        // calls setupCardView.
        cardDetailView.configure(
            gatewayMapper.buildGateways(args.gatewayId),
            apConfig,
        )
        cardDetailView.setCallback { gateway, data ->
            analytics.logAppEvent("autopay_card_pay_click")
            // A missing PaymentToken is stored as an empty string. The save flag is true only for
            // the AUTO_PAYMENT_CARD gateway type.
            paywallViewModel.paywallSavedState.setCardToken(
                cardToken = data["PaymentToken"] ?: "",
                saveCardEnteredByUser = gateway.gatewayType == APGateway.APGatewayTypeEnum.AUTO_PAYMENT_CARD,
            )
            // Navigation comes after the token is stored, so the next destination finds it in the
            // shared saved state.
            navigateDirections(PaywallCardFragmentDirections.actionPaywallCardToNext())
        }
    }
}
