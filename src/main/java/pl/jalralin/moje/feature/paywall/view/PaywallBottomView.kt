/*
 * Shows a bottom bar with a formatted amount, a transaction count and a pay button, all driven by
 * one mutable ViewState. Each setter changes some fields of that state and then calls
 * bindViewState, which redraws every view from the whole state, so fields can be updated in any
 * order. setupViewState swaps in a whole state, and ViewState is Parcelable so a host can save and
 * restore it.
 */
package pl.jalralin.moje.feature.paywall.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import button.ButtonState
import paywallresources.PaywallStrings
import pl.jalralin.moje.feature.paywall.databinding.ComponentPaywallBottomViewBinding
import app.ui.ext.setOnClick

class PaywallBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr,
) {
    private val binding: ComponentPaywallBottomViewBinding =
        ComponentPaywallBottomViewBinding.inflate(
            LayoutInflater.from(context),
            this,
        )

    /**
     * The live instance. Changing its fields shows nothing until a setter or setupViewState
     * rebinds.
     */
    var viewState: ViewState = ViewState()
        private set

    /**
     * Redraws all views from viewState. For example, transactionsCount 3 shows "3" in the
     * description, and buttonTextResId is resolved to a string through the button's own context.
     */
    private fun bindViewState() {
        binding.titleText.setText(viewState.amountFormatted)
        binding.descriptionText.setText(viewState.transactionsCount.toString())
        binding.payButton.text = binding.payButton.context.getString(viewState.buttonTextResId)
        binding.payButton.setState(
            state = viewState.buttonState,
        )
    }

    /**
     * Both values are stored, but only amountFormatted is displayed; amount just travels with the
     * state.
     */
    fun setAmount(
        amount: Double,
        amountFormatted: String,
    ) {
        viewState.amount = amount
        viewState.amountFormatted = amountFormatted
        bindViewState()
    }

    fun setButtonState(buttonState: ButtonState) {
        viewState.buttonState = buttonState
        bindViewState()
    }

    fun setButtonTextResId(buttonTextResId: Int) {
        viewState.buttonTextResId = buttonTextResId
        bindViewState()
    }

    fun setTransactionsCount(transactionsCount: Int) {
        viewState.transactionsCount = transactionsCount
        bindViewState()
    }

    fun setPayButtonListener(listener: () -> Unit) {
        binding.payButton.setOnClick {
            listener()
        }
    }

    /**
     * Replaces the state object rather than copying into it, so the caller's instance becomes the
     * live one.
     */
    fun setupViewState(viewState: ViewState) {
        this.viewState = viewState
        bindViewState()
    }

    /**
     * The defaults describe an empty, disabled bar: zero transactions, a placeholder amount text
     * and the standard pay label.
     */
    data class ViewState(
        var transactionsCount: Int = 0,
        var amount: Double = 0.0,
        var amountFormatted: String = "- zł",
        var buttonState: ButtonState = ButtonState.DISABLED,
        var buttonTextResId: Int = PaywallStrings.payButtonText,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ViewState> {
                // Reads fields in exactly the order writeToParcel writes them. buttonState comes
                // back through valueOf on the stored enum name, which throws if no constant has
                // that name.
                override fun createFromParcel(parcel: Parcel): ViewState {
                    return ViewState(
                        transactionsCount = parcel.readInt(),
                        amount = parcel.readDouble(),
                        amountFormatted = parcel.readString()!!,
                        buttonState = ButtonState.valueOf(parcel.readString()!!),
                        buttonTextResId = parcel.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<ViewState?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * The order int, double, string, string, int must stay in step with createFromParcel.
         */
        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(transactionsCount)
            dest.writeDouble(amount)
            dest.writeString(amountFormatted)
            dest.writeString(buttonState.name)
            dest.writeInt(buttonTextResId)
        }
    }
}
