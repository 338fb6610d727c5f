/*
 * Binds one entry-code card in a RecyclerView. It fills in the activity, facility, owner and
 * avatar, then draws the view from the item's mutable GenerateCodeState. INIT_STATE asks the
 * listener for a code. The generated, expired and regenerate states render a CODE_128 barcode and
 * start a one-second countdown. That countdown writes its state changes back into the item, so a
 * later rebind of the same item shows the same state. Timers are shared with other holders through
 * a list indexed by adapter position, so every position needs a slot before a code is rendered.
 */
package app.sport.generatecode

import android.os.CountDownTimer
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.EventLogger
import app.avatar.AvatarFileStore
import app.sport.generatecode.SportGenerateCodeListItem.GenerateCodeState
import app.sport.model.GenerateCodeArgument
import app.ui.ext.setHeight
import app.ui.ext.setOnClick
import avatar2.AvatarLoader
import com.google.zxing.BarcodeFormat
import graphiccode.GraphicCodeGenerator
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemCodeGenerateBinding
import sport.codes.EntryCodeLabels
import util.date.DateUtils
import java.util.concurrent.TimeUnit

/**
 * timers is shared and indexed by adapter position: startCountdown calls set(position, …), which
 * throws unless the list already holds at least position + 1 entries.
 */
internal class GenerateCodeViewHolder(
    private val binding: ItemCodeGenerateBinding,
    private val graphicCodeGenerator: GraphicCodeGenerator,
    private val avatarRepository: AvatarFileStore,
    private val avatarUtils: AvatarLoader,
    private val generateCodeArgument: GenerateCodeArgument,
    private val analytics: EventLogger,
    private val listener: SportCodeListener,
    private val timers: MutableList<CountDownTimer?>,
    private val width: Int,
) : RecyclerView.ViewHolder(binding.root) {
    private val context by lazy { binding.root.context }
    /**
     * The timer started by this holder, kept so that a recycled holder can stop it before it shows
     * another item.
     */
    private var countdown: CountDownTimer? = null

    fun bind(item: SportGenerateCodeListItem, position: Int, refreshBarThresholdMillis: Long) {
        // Stops the previous item's timer, which would otherwise keep writing its remaining time
        // and state changes into these reused views.
        countdown?.cancel()
        binding.timerText.setText(generateCodeArgument.activityName)

        // Shows only the facility name when the address is null or blank, otherwise "name,
        // address".
        binding.hintText.setText(
            if (!generateCodeArgument.facilityAddress.isNullOrBlank()) generateCodeArgument.facilityName + ", " + generateCodeArgument.facilityAddress else generateCodeArgument.facilityName
        )

        binding.footerText.text = item.subscriptionDTO.ownerFullName

        // card height is three quarters of the width left after the pager margin
        binding.card.setHeight((0.75 * (width - context.resources.getDimensionPixelSize(R.dimen.eventViewPagerDefaultMarginStart))).toInt())

        // Parent items look up the avatar with a null id instead of their subscription id.
        val avatarId = if (item.isParent) null else item.subscriptionDTO.subscriptionId

        if (avatarRepository.hasAvatar(avatarId)) {
            val imagePath = avatarRepository.avatarFile(avatarId)
            avatarUtils.loadAvatar(imagePath, binding.avatar)
        } else {
            binding.avatar.setImageResource(R.drawable.emptyAvatar)
        }

        // The lambda reads item.state when clicked, not when bound, so the analytics label follows
        // the latest state; a new code is requested in every state.
        binding.retryCode.setOnClick {
            when (item.state) {
                GenerateCodeState.EXPIRED -> {
                    analytics.setEventSink(EntryCodeLabels.INSTANCE.regenerateExpiredLabel)
                }

                GenerateCodeState.ERROR_WITH_RETRY -> {
                    analytics.setEventSink(EntryCodeLabels.INSTANCE.regenerateErrorLabel)
                }

                else -> Unit
            }
            listener.onGenerateCode(item.subscriptionDTO, position, item.isParent)
        }

        when (item.state) {
            // Moving to LOADING before the request means a rebind while it is pending shows the
            // spinner instead of requesting a second code.
            GenerateCodeState.INIT_STATE -> {
                item.state = GenerateCodeState.LOADING
                showLoadingState()
                listener.onGenerateCode(item.subscriptionDTO, position, item.isParent)
            }

            GenerateCodeState.LOADING -> {
                showLoadingState()
            }

            GenerateCodeState.GENERATED -> {
                bindGeneratedCode(item, position, refreshBarThresholdMillis)
            }

            // The error label is logged on every bind, so scrolling the same card back into view
            // logs it again.
            GenerateCodeState.ERROR_WITH_RETRY -> {
                analytics.setEventSink(EntryCodeLabels.INSTANCE.errorTitle)
                bindErrorWithRetry(item)
            }

            GenerateCodeState.ERROR_WITHOUT_ACTION -> {
                analytics.setEventSink(EntryCodeLabels.INSTANCE.errorTitle)
                bindErrorWithoutAction(item)
            }

            // The code is bound first so its fields are set, then the expired layout hides the
            // barcode, text and actions again.
            GenerateCodeState.EXPIRED -> {
                bindGeneratedCode(item, position, refreshBarThresholdMillis)
                showExpiredState()
            }

            GenerateCodeState.GENERATED_WITH_REGENERATE -> {
                bindGeneratedCode(item, position, refreshBarThresholdMillis)
                showRegenerateState()
            }
        }
    }

    /**
     * Renders the barcode only when both code and expiration time are non-empty; otherwise the
     * card shows the retryable error.
     */
    private fun bindGeneratedCode(item: SportGenerateCodeListItem, position: Int, refreshBarThresholdMillis: Long) {
        if (item.code.isNullOrEmpty().not() && item.expirationTime.isNullOrEmpty().not()) {
            val codeText = item.code!!
            binding.codeLayout.setVisibility(View.VISIBLE)
            binding.progressBar.setVisibility(View.GONE)
            binding.qrImage.run {
                setVisibility(View.VISIBLE)
                setImageBitmap(graphicCodeGenerator.generate(context, codeText, BarcodeFormat.CODE_128))
            }
            binding.expiryText.run {
                setText(context.getString(R.string.generalHeyText, codeText))
                setVisibility(View.VISIBLE)
            }
            binding.actionsLayout.setVisibility(View.VISIBLE)
            binding.titleText.setVisibility(View.GONE)

            // Timer length is the time from now to the ISO expiration time, e.g. an expiry 90
            // seconds ahead gives a 90000 ms timer ticking each second.
            val expirationMillis = DateUtils.millisUntil(DateUtils.isoToEpochMillis(item.expirationTime!!))
            startCountdown(expirationMillis, position, item, refreshBarThresholdMillis)

            // Only non-parent items get a send button; it sends the code and expiry held by the
            // item when clicked.
            if (!item.isParent) {
                binding.sendCode.run {
                    setVisibility(View.VISIBLE)
                    setOnClick {
                        listener.onSendCode(item.subscriptionDTO, item.code, item.expirationTime)
                    }
                }
            } else {
                binding.sendCode.setVisibility(View.GONE)
            }
            binding.retryCode.setVisibility(View.GONE)
        } else {
            bindErrorWithRetry(item)
        }
    }

    /**
     * Keeps the barcode visible but swaps the send button for retry once the code is close to
     * expiring.
     */
    private fun showRegenerateState() {
        binding.codeLayout.setVisibility(View.VISIBLE)
        binding.progressBar.setVisibility(View.GONE)
        binding.titleText.setVisibility(View.GONE)
        binding.sendCode.setVisibility(View.GONE)
        binding.retryCode.setVisibility(View.VISIBLE)
    }

    /**
     * Hides the barcode, code text and actions, and shows the expired title with a retry button.
     */
    private fun showExpiredState() {
        binding.codeLayout.setVisibility(View.VISIBLE)
        binding.progressBar.setVisibility(View.GONE)
        binding.qrImage.setVisibility(View.GONE)
        binding.expiryText.setVisibility(View.GONE)
        binding.actionsLayout.setVisibility(View.GONE)
        binding.titleText.setVisibility(View.VISIBLE)
        binding.titleText.setText(R.string.generateCodeExpired)
        binding.sendCode.setVisibility(View.GONE)
        binding.retryCode.setVisibility(View.VISIBLE)
    }

    private fun showLoadingState() {
        binding.codeLayout.setVisibility(View.GONE)
        binding.progressBar.setVisibility(View.VISIBLE)
        binding.titleText.setVisibility(View.GONE)
        binding.sendCode.setVisibility(View.GONE)
        binding.retryCode.setVisibility(View.GONE)
    }

    /**
     * errorMessage is used as a string resource id, with the generic error as fallback; unlike the
     * no-action variant, the retry button stays visible.
     */
    private fun bindErrorWithRetry(item: SportGenerateCodeListItem) {
        binding.codeLayout.setVisibility(View.GONE)
        binding.titleText.run {
            setVisibility(View.VISIBLE)
            item.errorMessage?.let { text = context.getString(it) }
                ?: setText(R.string.errorGeneric)
            setPadding(0, context.resources.getDimensionPixelSize(R.dimen.genericSpacing), 0, context.resources.getDimensionPixelSize(R.dimen.genericSpacing))
        }
        binding.progressBar.setVisibility(View.GONE)
        binding.sendCode.setVisibility(View.GONE)
        binding.retryCode.setVisibility(View.VISIBLE)
    }

    /**
     * Same message handling as bindErrorWithRetry, but uses a different bottom padding and hides
     * retry, so the user has no action here.
     */
    private fun bindErrorWithoutAction(item: SportGenerateCodeListItem) {
        binding.titleText.run {
            setVisibility(View.VISIBLE)
            item.errorMessage?.let { text = context.getString(it) }
                ?: setText(R.string.errorGeneric)
            setPadding(0, context.resources.getDimensionPixelSize(R.dimen.genericSpacing), 0, context.resources.getDimensionPixelSize(R.dimen.primaryScreenHorizontalMargin))
        }
        binding.codeLayout.setVisibility(View.GONE)
        binding.progressBar.setVisibility(View.GONE)
        binding.sendCode.setVisibility(View.GONE)
        binding.retryCode.setVisibility(View.GONE)
    }

    /**
     * Cancels whatever timer another holder left at this position and records the new one both
     * here and in the shared list.
     */
    private fun startCountdown(expirationMillis: Long, position: Int, item: SportGenerateCodeListItem, refreshBarThresholdMillis: Long) {
        timers[position]?.cancel()
        val countDownTimer = CodeCountdownTimer(expirationMillis, item, refreshBarThresholdMillis)
        countdown = countDownTimer.start()
        timers[position] = countdown
    }

    private inner class CodeCountdownTimer(
        expirationMillis: Long,
        private val item: SportGenerateCodeListItem,
        private val refreshBarThresholdMillis: Long,
    ) : CountDownTimer(expirationMillis, 1000L) {

        /**
         * Shows whole minutes and the seconds left over, e.g. 125000 ms gives 2 minutes and 125 −
         * 120 = 5 seconds.
         */
        override fun onTick(millisLeft: Long) {
            binding.subtitleText.text = binding.subtitleText.context.getString(
                R.string.timeLeft,
                TimeUnit.MILLISECONDS.toMinutes(millisLeft),
                TimeUnit.MILLISECONDS.toSeconds(millisLeft) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisLeft)),
            )
            // offer regeneration once the remaining time drops below the threshold
            if (item.state == GenerateCodeState.GENERATED && millisLeft < refreshBarThresholdMillis) {
                // Only a GENERATED item moves here, so the switch to the regenerate layout happens
                // once per code.
                item.state = GenerateCodeState.GENERATED_WITH_REGENERATE
                showRegenerateState()
            }
        }

        /**
         * Marks the item EXPIRED so that any rebind draws the expired layout rather than the old
         * code.
         */
        override fun onFinish() {
            item.state = GenerateCodeState.EXPIRED
            showExpiredState()
        }
    }

    companion object
}
