/*
 * Renders a paywall's bottom bar with a formatted amount, a transaction count and a pay button,
 * all taken from one mutable, parcelable state object. Every public method writes into that state
 * and then calls bindViewState, which redraws all four views at once. So any update leaves the
 * whole bar matching the state, not just the changed field. setupViewState replaces the state
 * object, while the update methods change the current one in place.
 */
package pl.jalralin.moje.feature.payments.paywall.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import button.ButtonState
import extensions.clicked
import kotlinx.parcelize.Parcelize
import pl.jalralin.moje.databinding.ComponentPaywallBottomViewBinding

class PaywallBottomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ComponentPaywallBottomViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Readable from outside but only reassigned by setupViewState. The update methods mutate this
     * object, so a caller still holding the instance it passed in sees those changes.
     */
    var viewState = PaywallBottomViewState()
        private set

    fun setupViewState(viewState: PaywallBottomViewState) {
        this.viewState = viewState
        bindViewState()
    }

    fun setPayButtonListener(listener: () -> Unit) {
        binding.payButton.clicked { listener() }
    }

    fun updateAmount(amount: Double, amountFormatted: String) {
        // The raw amount is only stored; bindViewState displays amountFormatted alone.
        viewState.amount = amount
        viewState.amountFormatted = amountFormatted
        bindViewState()
    }

    fun updateTransactionsCount(count: Int) {
        viewState.transactionsCount = count
        bindViewState()
    }

    fun updateButtonState(buttonState: ButtonState) {
        viewState.buttonState = buttonState
        bindViewState()
    }

    fun updateButtonTextResId(buttonTextResId: Int) {
        viewState.buttonTextResId = buttonTextResId
        bindViewState()
    }

    private fun bindViewState() {
        binding.titleText.text = viewState.amountFormatted
        // The count is shown as a bare number, so 3 is shown as "3".
        binding.descriptionText.text = viewState.transactionsCount.toString()
        // The string id is resolved on every bind, so an id that is not a string resource throws
        // here.
        binding.payButton.text = binding.payButton.context.getString(viewState.buttonTextResId)
        binding.payButton.setButtonState(viewState.buttonState)
    }

    @Parcelize
    data class PaywallBottomViewState(
        var transactionsCount: Int = 0,
        var amount: Double = 0.0,
        var amountFormatted: String = "- zł",
        var buttonState: ButtonState = ButtonState.DISABLED,
        var buttonTextResId: Int = 2132018251
    ) : Parcelable
}
