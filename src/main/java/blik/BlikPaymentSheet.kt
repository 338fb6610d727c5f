/*
 * Shows a bottom sheet for paying with BLIK, either by typing a code or by using a saved BLIK
 * method. newInstance packs the bottom bar state, both optional methods and the preferred initial
 * choice into the fragment arguments. onViewCreated needs the bottom bar state and otherwise
 * dismisses with a false result; setupView shows whichever methods were given and picks one. The
 * choice lives in the two items' isSelected flags, which the select methods keep mutually
 * exclusive and canPay reads to enable paying. Paying stores the choice in the activity-scoped
 * paywall state and watches a sum check; success dismisses with a true result.
 */
package blik

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import app.error.ErrorHandler
import button.ButtonState
import app.ui.ext.expandBottomSheet
import app.ui.ext.onClick
import app.util3.observeNotNullCopy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import paywall.analytics.PaywallAnalytics
import formatting.format
import paywall3.PaywallViewModel
import tormetor.PaywallTransactionsInteractor.TransactionsSumState
import tormetor.PaywallTransactionsViewModel
import pl.jalralin.moje.feature.paywall.databinding.DialogBlikBottomSheetBinding
import pl.jalralin.moje.feature.paywall.view.PaywallBottomView
import pl.jalralin.moje.network.model.payment.PaymentMethod
import pl.jalralin.moje.network.model.payment.SavedPaymentMethod

class BlikPaymentSheet : BottomSheetDialogFragment() {
    enum class InitialSelection {
        BLIK_WITH_CODE, BLIK_WITHOUT_CODE
    }

    companion object Factory {
        private const val ARG_BOTTOM_VIEW_EXTRA_KEY = "bottom_view_state_extra_key"
        private const val ARG_BLIK_WITH_CODE_EXTRA_KEY = "blik_with_code_data_extra_key"
        private const val ARG_BLIK_WITHOUT_CODE_EXTRA_KEY = "blik_without_code_data_extra_key"
        private const val ARG_BLIK_INITIAL_SELECTION_EXTRA_KEY = "blik_initial_selection_extra_key"
        private const val RESULT_REQUEST_KEY = "blik_result_request_key"
        private const val RESULT_DATA_START_PAYMENT = "start_payment_extra_key"

        /**
         * Any of the three payment arguments may be null; the read methods then return null, and
         * setupView skips the missing method.
         */
        fun newInstance(
            bottomViewState: PaywallBottomView.ViewState,
            blikWithCode: PaymentMethod?,
            blikWithoutCode: SavedPaymentMethod?,
            initialSelection: InitialSelection?
        ): BlikPaymentSheet {
            return BlikPaymentSheet().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_BOTTOM_VIEW_EXTRA_KEY, bottomViewState)
                    putParcelable(ARG_BLIK_WITH_CODE_EXTRA_KEY, blikWithCode)
                    putParcelable(ARG_BLIK_WITHOUT_CODE_EXTRA_KEY, blikWithoutCode)
                    putSerializable(ARG_BLIK_INITIAL_SELECTION_EXTRA_KEY, initialSelection)
                }
            }
        }
    }

    private lateinit var binding: DialogBlikBottomSheetBinding
    private lateinit var bottomViewState: PaywallBottomView.ViewState

    private val errorHandler: ErrorHandler by inject()
    private val paywallAnalytics: PaywallAnalytics by inject()

    private val paymentsViewModel: PaywallTransactionsViewModel by viewModel()
    /**
     * Scoped to the activity, so the code or saved method written here stays in paywallSavedState
     * after the sheet is dismissed.
     */
    private val viewModel: PaywallViewModel by activityViewModel()

    /**
     * Read lazily from the arguments on first access, which happens in setupView after the view
     * exists.
     */
    private val initialSelection: InitialSelection? by lazy {
        readInitialSelection()
    }

    private val blikWithCode: PaymentMethod? by lazy {
        readBlikWithCode()
    }

    private val blikWithoutCode: SavedPaymentMethod? by lazy {
        readBlikWithoutCode()
    }

    /**
     * The code item's selected flag decides the path: if it is set, the typed code is stored;
     * otherwise the saved method is stored. The amount shown in the bottom view goes into the sum
     * request, and the result is observed for the view lifecycle.
     */
    private fun submitTransaction() {
        if (binding.firstPaymentItem.isSelected) {
            val blikCode = binding.blikInput.getBlikCode()
            viewModel.paywallSavedState.setBlikCode(blikCode)
        } else {
            viewModel.paywallSavedState.setSavedPaymentMethod(blikWithoutCode)
        }
        binding.bottomView.setButtonState(ButtonState.LOADING)
        val getRequiredTransactionsLiveData = paymentsViewModel.getPaywallSumLiveData(
            binding.bottomView.viewState.amount,
            viewModel.paywallSavedState
        )
        getRequiredTransactionsLiveData.observeNotNullCopy(viewLifecycleOwner) { state ->
            handleState(state)
        }
    }

    /**
     * AmountMismatch shows an error and replaces the bottom view's amount with the paymentAmount
     * from the response, so the user sees the new price before tapping pay again.
     */
    private fun handleState(state: TransactionsSumState) {
        when (state) {
            is TransactionsSumState.AmountMismatch -> {
                errorHandler.showErrorDialog(context)
                val priceViewDescription = state.response.paymentAmount.format()
                binding.bottomView.setAmount(state.response.paymentAmount.value, priceViewDescription)
                binding.bottomView.setButtonState(ButtonState.ENABLED)
            }

            is TransactionsSumState.Success -> dismissAndReturnResult(true)
            else -> errorHandler.showErrorDialog(context)
        }
        // Runs after every branch, so the button leaves the loading state that submitTransaction
        // set.
        binding.bottomView.setButtonState(ButtonState.ENABLED)
    }

    private fun setupView() {
        binding.bottomView.setupViewState(bottomViewState)
        blikWithCode?.let { showBlikWithCode(it) }
        blikWithoutCode?.let { showBlikWithoutCode(it) }
        // If the saved method is preferred but was not supplied, the second branch takes over
        // because blikWithoutCode is null, and the code item expands. With no preference and a
        // saved method present, neither branch runs and nothing starts selected.
        if (initialSelection == InitialSelection.BLIK_WITHOUT_CODE
            && blikWithoutCode != null
        ) {
            binding.blikWithoutCodePaymentItem.isSelected = true
            updatePayButtonState()
        } else if (initialSelection == InitialSelection.BLIK_WITH_CODE
            || blikWithoutCode == null
        ) {
            expandBlikWithCode()
        }
        // The pay listener is attached only once the view state has been set up.
        binding.bottomView.setPayButtonListener { onPayClicked() }
    }

    private fun onPayClicked() {
        paywallAnalytics.logPaymentEvent(
            "add_payment_info",
            viewModel.paywallSavedState.paywallAnalyticsData,
            viewModel.paywallSavedState.transactionItems
        )
        submitTransaction()
    }

    /**
     * On API 33 and later, the typed getSerializable is used. Older versions use the untyped call
     * with a safe cast, which yields null for a missing or mismatched value.
     */
    @Suppress("DEPRECATION")
    private fun readInitialSelection(): InitialSelection? {
        val args = arguments ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getSerializable(ARG_BLIK_INITIAL_SELECTION_EXTRA_KEY, InitialSelection::class.java)
        } else {
            args.getSerializable(ARG_BLIK_INITIAL_SELECTION_EXTRA_KEY) as? InitialSelection
        }
    }

    /**
     * The boolean is delivered under RESULT_REQUEST_KEY to whichever listener the parent
     * registered for that key.
     */
    private fun returnResult(startPayment: Boolean) {
        val data = Bundle().apply {
            putBoolean(RESULT_DATA_START_PAYMENT, startPayment)
        }
        setFragmentResult(RESULT_REQUEST_KEY, data)
    }

    /**
     * A null or blank image URL clears the item's image rather than loading it. Each change in the
     * code input re-checks whether paying is allowed, and a tap anywhere on the motion layout
     * selects the code path.
     */
    private fun showBlikWithCode(blikWithCode: PaymentMethod) {
        val blikLogo = blikWithCode.image
        if (blikLogo?.imageUrl.isNullOrBlank()) {
            binding.firstPaymentItem.clearImage()
        } else {
            blikWithCode.image?.imageUrl?.let {
                binding.firstPaymentItem.loadImage(it)
            }
        }
        binding.blikInput.setBlikChangeListener {
            updatePayButtonState()
        }
        binding.motionLayout.onClick {
            selectBlikWithCode()
        }
    }

    private fun showBlikWithoutCode(blikWithoutCode: SavedPaymentMethod) {
        binding.blikWithoutCodePaymentItem.isVisible = true
        val blikLogo = blikWithoutCode.image
        if (blikLogo?.imageUrl.isNullOrBlank()) {
            binding.blikWithoutCodePaymentItem.clearImage()
        } else {
            blikWithoutCode.image?.imageUrl?.let {
                binding.blikWithoutCodePaymentItem.loadImage(it)
            }
        }
        binding.blikWithoutCodePaymentItem.onClick {
            selectBlikWithoutCode()
        }
    }

    /**
     * The code path needs exactly six characters. For example, "12345" gives false unless the
     * saved item is selected, in which case the code is ignored.
     */
    private fun canPay(): Boolean {
        return (binding.firstPaymentItem.isSelected && binding.blikInput.getBlikCode().length == 6) ||
                binding.blikWithoutCodePaymentItem.isSelected
    }

    private fun updatePayButtonState() {
        binding.bottomView.setButtonState(if (canPay()) ButtonState.ENABLED else ButtonState.DISABLED)
    }

    @Suppress("DEPRECATION")
    private fun readBlikWithCode(): PaymentMethod? {
        val args = arguments ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(ARG_BLIK_WITH_CODE_EXTRA_KEY, PaymentMethod::class.java)
        } else {
            args.getParcelable<Parcelable>(ARG_BLIK_WITH_CODE_EXTRA_KEY) as? PaymentMethod
        }
    }

    @Suppress("DEPRECATION")
    private fun readBlikWithoutCode(): SavedPaymentMethod? {
        val args = arguments ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(ARG_BLIK_WITHOUT_CODE_EXTRA_KEY, SavedPaymentMethod::class.java)
        } else {
            args.getParcelable<Parcelable>(ARG_BLIK_WITHOUT_CODE_EXTRA_KEY) as? SavedPaymentMethod
        }
    }

    /**
     * The motion layout's start state is the collapsed code item. The selected flag is cleared
     * with it so that canPay and submitTransaction stop treating the code path as chosen.
     */
    private fun collapseBlikWithCode() {
        binding.motionLayout.transitionToStart()
        binding.firstPaymentItem.isSelected = false
    }

    private fun dismissAndReturnResult(startPayment: Boolean) {
        returnResult(startPayment)
        dismiss()
    }

    /**
     * The end state shows the code input, and setting the flag makes the code path the one
     * submitTransaction uses.
     */
    private fun expandBlikWithCode() {
        binding.motionLayout.transitionToEnd()
        binding.firstPaymentItem.isSelected = true
    }

    /**
     * Selecting one path deselects the other, so at most one flag is set when the pay button state
     * is recomputed.
     */
    private fun selectBlikWithCode() {
        if (!binding.firstPaymentItem.isSelected) {
            expandBlikWithCode()
        }
        if (binding.blikWithoutCodePaymentItem.isSelected) {
            binding.blikWithoutCodePaymentItem.isSelected = false
        }
        updatePayButtonState()
    }

    /**
     * Collapsing the code item both hides the input and clears its flag.
     */
    private fun selectBlikWithoutCode() {
        if (!binding.blikWithoutCodePaymentItem.isSelected) {
            binding.blikWithoutCodePaymentItem.isSelected = true
        }
        if (binding.firstPaymentItem.isSelected) {
            collapseBlikWithCode()
        }
        updatePayButtonState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated from the fragment's own layoutInflater and is not attached to
        // the container.
        binding = DialogBlikBottomSheetBinding.inflate(layoutInflater)
        return binding.root
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Expands the sheet first, before the arguments are read.
        expandBottomSheet()
        val args = arguments
        if (args != null) {
            // The bottom view state is required. Without arguments or a readable state, control
            // falls through to the failure path below.
            val viewState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(ARG_BOTTOM_VIEW_EXTRA_KEY, PaywallBottomView.ViewState::class.java)
            } else {
                args.getParcelable<Parcelable>(ARG_BOTTOM_VIEW_EXTRA_KEY) as? PaywallBottomView.ViewState
            }
            if (viewState != null) {
                bottomViewState = viewState
                setupView()
                return
            }
        }
        // A false result is returned before the sheet is dismissed. The error dialog uses the
        // activity because the fragment is already closing.
        dismissAndReturnResult(false)
        errorHandler.showErrorDialog(activity)
    }
}
