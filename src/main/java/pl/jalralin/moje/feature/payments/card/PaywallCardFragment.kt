/*
 * Displays a card payment screen built around the SDK card view. The card config comes from the
 * activity-scoped payment view model, and the gateway list is fetched by id. onViewCreated first
 * reads the config from the view model's card payment handler. Without a config it leaves the
 * screen and shows an error. Otherwise initCardView hides the header, sizes the card pager, tracks
 * taps on the OCR and NFC icons, configures the gateways and registers the pay callback. When that
 * callback fires, onPayClicked starts the card payment with the returned token and pushes the
 * start-payment screen. Activity and permission results are forwarded to the card view for card
 * data and scanning.
 */
package pl.jalralin.moje.feature.payments.card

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
import androidx.core.view.isGone
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pl.teldator.autopay.sdk.model.APConfig
import pl.teldator.autopay.sdk.model.gateway.items.APGateway
import pl.teldator.autopay.sdk.views.paymentcard.cardmock.APCardMockViewPager
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentPaywallCardBinding
import pl.jalralin.moje.feature.payments.paymentstart.StartPaymentFragment
import pl.jalralin.moje.views.home.HomeBaseFragment
import pt.PaymentViewModel
import navigation.MenuType
import unnamed.viewBinding
import analytics.Analytics
import zs.PaymentService

class PaywallCardFragment : HomeBaseFragment(R.layout.fragment_paywall_card) {

    private val binding by viewBinding { FragmentPaywallCardBinding.bind(requireView()) }

    /**
     * Assigned only in onViewCreated after a non-null config check. initCardView reads it, so
     * initCardView must run only after that assignment.
     */
    private lateinit var autoPayConfig: APConfig

    private val paymentViewModel by activityViewModel<PaymentViewModel>()
    private val paymentService by inject<PaymentService>()
    private val analytics by inject<Analytics>()

    /**
     * newInstance always puts this key, so DEFAULT_GATEWAY_ID is used only when the fragment has
     * no arguments bundle at all.
     */
    private val gatewayId: Int by lazy {
        arguments?.getInt(EXTRA_GATEWAY_ID_KEY) ?: DEFAULT_GATEWAY_ID
    }

    override fun getMenuItemId() = null
    override fun getTabState() = MenuType.BACK_TITLE
    override fun getScreenTitle() = getString(R.string.paywall_screen_title)
    override fun shouldShowBottomBar() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val localConfig = paymentViewModel.cardPaymentHandler.getConfig()
        // On null the method returns before autoPayConfig is assigned, so initCardView is never
        // reached with an unset config.
        if (localConfig == null) {
            handleMissingConfig()
            return
        }
        autoPayConfig = localConfig

        initCardView()
    }

    private fun initCardView() {
        binding.apCardView.apply cardView@{
            findViewById<AppCompatTextView>(R.id.ap_header)?.isGone = true
            findViewById<APCardMockViewPager>(R.id.ap_card_view_pager)?.apply {
                val resources = resources
                val maxWidth = resources.getDimensionPixelSize(R.dimen.paywall_credit_card_max_width)
                // Width available inside the card view's horizontal padding
                val width = resources.displayMetrics.widthPixels - this@cardView.paddingStart - this@cardView.paddingEnd
                // Caps the pager at the max-width dimension. For example, a 1080 px display with
                // 48 px padding on each side gives 984; with a 960 px max the pager gets 960 px,
                // centered. A result at or below the max uses MATCH_PARENT instead.
                LinearLayout.LayoutParams(
                    if (width > maxWidth) maxWidth else LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).also {
                    it.gravity = Gravity.CENTER_HORIZONTAL
                    layoutParams = it
                }
                invalidate()
            }
            findViewById<AppCompatButton>(R.id.ap_pay_button)?.text = getString(R.string.paywall_pay)
            // Touch listeners are used so a tap can be logged without being consumed. Both
            // handlers return false, so the event passes on to the view's own click handling.
            findViewById<AppCompatImageView>(R.id.card_ocr_reader)?.setOnTouchListener(::onOcrTouch)
            findViewById<AppCompatImageView>(R.id.card_nfc_reader)?.setOnTouchListener(::onNfcTouch)
            disableRegulations()
            // Gateways are looked up for the id from arguments and passed, with the config, to
            // configure before the pay callback is registered.
            val gateways = paymentService.getGateways(gatewayId)
            configure(gateways, autoPayConfig)
            setCallback(::onPayClicked)
        }
    }

    private fun onOcrTouch(
        @Suppress("UNUSED_PARAMETER") v: View,
        event: MotionEvent,
    ): Boolean {
        // Only ACTION_DOWN is tracked, so one gesture logs a single event rather than one per move
        // or up event.
        if (event.action == MotionEvent.ACTION_DOWN) {
            analytics.trackEvent("AutoPay - card OCR clicked")
        }
        return false
    }

    private fun onNfcTouch(
        @Suppress("UNUSED_PARAMETER") v: View,
        event: MotionEvent,
    ): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            analytics.trackEvent("AutoPay - card NFC clicked")
        }
        return false
    }

    private fun onPayClicked(
        gateway: APGateway,
        tokenMap: Map<String, Any>?,
    ) {
        analytics.trackEvent("AutoPay - card pay button clicked")
        // A null map or a missing PaymentToken entry yields an empty token string. The boolean
        // flag is true only for the AUTO_PAYMENT_CARD gateway type.
        paymentViewModel.cardPaymentHandler.startCardPayment(
            tokenMap?.get("PaymentToken") as String? ?: "",
            gateway.gatewayType == APGateway.APGatewayTypeEnum.AUTO_PAYMENT_CARD
        )
        // Navigation happens after the handler has been asked to start the payment.
        pushFragment(StartPaymentFragment.newInstance())
    }

    private fun handleMissingConfig() {
        // Called from onViewCreated before any card view setup, so nothing on the screen has been
        // configured when it leaves.
        popBackStackAndReset()
        navigator.showErrorDialog(context)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result data for request code 9102 is passed to the card view as card data. Results with
        // null data are ignored.
        if (requestCode == 9102) {
            data?.let { binding.apCardView.setCardData(it) }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The scanner opens only when request 9200 returns a non-empty grant array whose first
        // entry is granted. A denial or an empty array does nothing.
        if (requestCode == 9200) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                binding.apCardView.openCardScanner()
            }
        }
    }

    companion object {
        private const val EXTRA_GATEWAY_ID_KEY = "gateway_id_extra_key"
        private const val DEFAULT_GATEWAY_ID = 1500

        /**
         * The id is stored under EXTRA_GATEWAY_ID_KEY and read lazily by gatewayId on first
         * access.
         */
        fun newInstance(gatewayId: Int = DEFAULT_GATEWAY_ID): PaywallCardFragment {
            return PaywallCardFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_GATEWAY_ID_KEY, gatewayId)
                }
            }
        }
    }
}
