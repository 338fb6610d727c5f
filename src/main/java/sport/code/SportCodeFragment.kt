/*
 * Shows one card per subscription from the fragment arguments in a horizontal pager, where the
 * user can generate an entry code for a card and forward it by SMS. Taps reach the view model
 * through the SportCodeListener callbacks. Each GenerateCodeState it emits rewrites only the
 * adapter item at that state's position. The item list is kept in savedItems when the view is
 * recreated and in the saved-instance bundle when the process is recreated. Screenshots are
 * blocked while the fragment is started, and missing arguments lead to an error dialog that pops
 * the fragment.
 */
package sport.code

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.analytics2.EventLogger
import app.fragment.base.BaseDashboardFragment
import util.date.DateUtils
import ui.dialog.StandardDialog
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.allowScreenshots
import app.ui.ext.preventScreenshots
import app.sport.generatecode.SportCodeListener
import app.sport.generatecode.SportGenerateCodeAdapter
import app.sport.generatecode.SportGenerateCodeListItem
import app.intent.IntentHelper
import sport.codes.EntryCodeLabels
import app.util3.observeNotNullCopy
import navigation.NavigationType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportCodeBinding
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.network.model.sport.SubscriptionDTO
import pl.jalralin.moje.ui.standard.recyclerview.itemdecoration.HorizontalItemDecoration
import branotor.SportDialogs
import app.sport.model.GenerateCodeArgument
import toolbar.ToolbarHost

class SportCodeFragment : BaseDashboardFragment(R.layout.fragment_sport_code), SportCodeListener, ToolbarHost {

    private lateinit var generateCodeArgument: GenerateCodeArgument

    private lateinit var adapter: SportGenerateCodeAdapter

    /**
     * Snapshot of the adapter items taken in onPause, so a recreated view reuses them instead of
     * rebuilding the cards from the arguments. Null means no list has been built yet.
     */
    private var savedItems: List<SportGenerateCodeListItem>? = null

    private val viewModel: SportCodeViewModel by viewModel()

    private val dialogManager: SportDialogs by inject()

    private val analytics: EventLogger by inject()

    private val binding: FragmentSportCodeBinding by FragmentViewBindingDelegate(FragmentSportCodeBinding::class.java, this)

    private val smsSender: IntentHelper by inject()

    companion object {
        fun newInstance(generateCodeArgument: GenerateCodeArgument): SportCodeFragment {
            val fragment = SportCodeFragment()
            val args = Bundle()
            // This key must match the one read back in onViewCreated, otherwise the fragment shows
            // the error dialog.
            args.putParcelable("GENERATE_CODE_EXTRAS", generateCodeArgument)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Bound to viewLifecycleOwner, so observation ends with the view and starts again on each
     * onViewCreated.
     */
    private fun observeState() = viewModel.state.observeNotNullCopy(viewLifecycleOwner) { state ->
        handleState(state)
    }

    private fun handleState(state: GenerateCodeState) {
        when (state) {
            is GenerateCodeState.Generated -> {
                // Once a code exists, the screen stays on at full brightness until onStop calls
                // releaseScreenOn.
                keepScreenOn()
                adapter.setExpirationTime(state.regenerateTime)
                // Items are replaced by copies at state.itemPosition, so the position must be within
                // adapter.items and the list must be mutable. Each branch ends in a single
                // notifyItemChanged for that position.
                adapter.items[state.itemPosition] = adapter.items[state.itemPosition].copy(
                    code = state.code,
                    expirationTime = state.expirationTime,
                    state = SportGenerateCodeListItem.GenerateCodeState.GENERATED
                )
            }
            is GenerateCodeState.Loading -> {
                adapter.items[state.itemPosition] = this.adapter.items[state.itemPosition].copy(state = SportGenerateCodeListItem.GenerateCodeState.LOADING)
            }
            is GenerateCodeState.Error -> {
                val stateCode = if (state.retryPossible) SportGenerateCodeListItem.GenerateCodeState.ERROR_WITH_RETRY else SportGenerateCodeListItem.GenerateCodeState.ERROR_WITHOUT_ACTION

                adapter.items[state.itemPosition] =
                    adapter.items[state.itemPosition].copy(state = stateCode, errorMessage = state.errorMessage)
            }
        }
        // Runs after every branch, including Loading and Error, so the card shows each state
        // change.
        adapter.notifyItemChanged(state.itemPosition)
    }

    private fun releaseScreenOn() {
        activity?.window?.run {
            clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            // Assigning the attributes back through Window.setAttributes applies the brightness
            // change. Editing the returned LayoutParams alone has no effect.
            attributes = attributes
        }
    }

    private fun keepScreenOn() {
        activity?.window?.run {
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            attributes = attributes
        }
    }

    private fun showErrorDialog() {
        dialogManager.showInfoDialog(requireContext(), ::dismissDialogAndClose)
    }

    private fun dismissDialogAndClose(dialog: StandardDialog) {
        dialog.dismiss()
        popBackStack()
    }

    override fun onBackPressed(): Boolean {
        analytics.setEventSink(EntryCodeLabels.INSTANCE.backLabel)
        // Only logs the back event and handles nothing else.
        return false
    }

    override fun getSelectedItemId() = R.id.item_generate_code

    override fun getScreenState() = NavigationType.BACK_TITLE

    override fun getTitle() = getString(R.string.title_entry_code)

    override fun shouldShowLoader(): Boolean {
        return false
    }

    /**
     * Passes the list position on, so the state the view model emits later updates the card that
     * was tapped. This needs generateCodeArgument, which is assigned in onViewCreated.
     */
    override fun onGenerateCode(
        subscriptionDTO: SubscriptionDTO,
        listPosition: Int,
        isParent: Boolean
    ) = viewModel.generateCode(generateCodeArgument, subscriptionDTO, listPosition, isParent)

    override fun onSendCode(
        subscriptionDTO: SubscriptionDTO,
        code: String?,
        expirationTimeIso: String
    ) {
        analytics.setEventSink(EntryCodeLabels.INSTANCE.forwardSmsLabel)

        // The SMS shows only the time part of the ISO expiration timestamp.
        val dateFormatted = DateUtils.formatTimeOnly(expirationTimeIso)
        val smsText = resources.getString(R.string.generate_code_sms_message, subscriptionDTO.firstName, code, dateFormatted)
        smsSender.sendSms(subscriptionDTO.phoneNumber, smsText, context)
    }

    override fun onPause() {
        super.onPause()
        // The adapter is only created when the arguments held a GenerateCodeArgument, so this
        // check avoids an UninitializedPropertyAccessException.
        if (::adapter.isInitialized) savedItems = adapter.items
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // putParcelableArrayList needs an ArrayList, so the items are copied into one.
        if (::adapter.isInitialized) outState.putParcelableArrayList("LIST_STATE_EXTRA", ArrayList(adapter.items))
    }

    override fun onStart() {
        super.onStart()
        activity?.preventScreenshots()
    }

    override fun onStop() {
        super.onStop()
        activity?.allowScreenshots()
        // Undoes keepScreenOn whether or not a code was generated.
        releaseScreenOn()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showHomeScreen()
        analytics.setEventSink(EntryCodeLabels.INSTANCE.entryCodeTitle)


        arguments?.let {
            // From API 33 the typed getParcelable is used, and older versions use the deprecated
            // form with a safe cast. If the result is null, the let block is left and the error
            // dialog is shown.
            val argument = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("GENERATE_CODE_EXTRAS", GenerateCodeArgument::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("GENERATE_CODE_EXTRAS") as? GenerateCodeArgument
            } ?: return@let

            generateCodeArgument = argument

            // The snapshot from onPause is preferred over the bundle. The bundle is read only when
            // savedItems is still null. The key is then removed so it is not restored a second
            // time.
            if (savedItems == null && savedInstanceState != null && savedInstanceState.containsKey("LIST_STATE_EXTRA")) {
                savedItems = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getParcelableArrayList("LIST_STATE_EXTRA", SportGenerateCodeListItem::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelableArrayList("LIST_STATE_EXTRA")
                }
                savedInstanceState.remove("LIST_STATE_EXTRA")
            }

            // On first display each subscription becomes a card. isParent is true for the card
            // whose subscriptionId equals the parent subscription's id.
            if (savedItems == null) {
                savedItems = argument.subscriptions.map { model ->
                    SportGenerateCodeListItem(
                        model,
                        isParent = argument.parentSubscriptionDTO?.subscriptionId == model.subscriptionId
                    )
                }.toMutableList()
            }
            // The adapter gets its own mutable copy, because handleState assigns into
            // adapter.items by index.
            val items = savedItems!!.toMutableList()
            // The cast assumes the host is DashboardActivity. Any other host throws
            // ClassCastException.
            val spacing = (activity as DashboardActivity).getItemSpacing()
            adapter = SportGenerateCodeAdapter(items, argument, this, spacing = spacing)

            binding.pager.apply {
                adapter = this@SportCodeFragment.adapter
                addItemDecoration(HorizontalItemDecoration(
                    requireContext(),
                    R.dimen.sport_code_item_spacing,
                    requireContext().resources.getDimensionPixelSize(R.dimen.sport_code_max_item_width)
                ))
            }
            observeState()
            binding.scrollView.isNestedScrollingEnabled = true
            // Returning here skips showErrorDialog, which runs only when the arguments had no
            // GenerateCodeArgument.
            return
        }
        showErrorDialog()
    }
}
