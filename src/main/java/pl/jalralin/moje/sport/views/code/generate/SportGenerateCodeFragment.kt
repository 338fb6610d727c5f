/*
 * Shows one card per subscription taken from the fragment arguments and lets the user generate a
 * code for each one, updating that card from the view model's state. onViewCreated reads the
 * argument and builds the item list from an in-memory copy, the saved bundle or the argument's
 * subscriptions, in that order. It then creates the adapter and only after that starts collecting
 * state. Adapter callbacks send generate requests to the view model and share codes by SMS. While
 * a generated code is shown, the window stays on at full brightness until onStop.
 */
package pl.jalralin.moje.sport.views.code.generate

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager.LayoutParams
import app.sport.model.GenerateCodeArgument
import dz.CodeActions
import gx.GenerateCodeAdapter
import gx.GenerateCodeItem
import gx.GenerateCodeListener
import util.date.DateUtils
import hy.ActivityInjector
import iy.launchAndCollectIn
import lx.CodeDialogs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.recyclerview.itemdecoration.HorizontalItemDecoration
import pl.jalralin.moje.databinding.FragmentSportCodeBinding
import pl.jalralin.moje.sport.models.SubscriptionDTO
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.views.home.HomeBaseFragment
import navigation.MenuType
import tr.UriHelper
import unnamed.viewBinding
import analytics.Analytics
import tracking.AnalyticsEvents
import sport.code.GenerateCodeState

class SportGenerateCodeFragment : HomeBaseFragment(R.layout.fragment_sport_code),
    GenerateCodeListener, CodeActions {

    /**
     * Set only in onViewCreated; when the argument is missing the method returns early, so the
     * adapter is never built and no callback can reach this field.
     */
    private lateinit var generateCodeArgument: GenerateCodeArgument
    private val binding by viewBinding { FragmentSportCodeBinding.bind(requireView()) }

    private lateinit var adapter: GenerateCodeAdapter
    private val viewModel by viewModel<SportGenerateCodeViewModel>()
    private val dialogs by inject<CodeDialogs>()
    private val analytics by inject<Analytics>()

    /**
     * Copy of the card list taken in onPause, so a rebuilt view on the same fragment instance
     * keeps generated codes and statuses; null means no copy exists yet.
     */
    private var items: MutableList<GenerateCodeItem>? = null

    companion object {

        /**
         * The key used here must match the one read in onViewCreated, or the dialog for missing
         * arguments is shown instead.
         */
        fun newInstance(generateCodeArgument: GenerateCodeArgument) = SportGenerateCodeFragment()
            .apply {
                arguments = Bundle().apply {
                    putParcelable("GENERATE_CODE_EXTRAS", generateCodeArgument)
                }
            }

    }

    private fun observeState() {
        // Each state carries a position into adapter.items; that item is replaced with a modified
        // copy and only that row is refreshed afterwards.
        viewModel.state.launchAndCollectIn(this) { state ->
            when (state) {
                is GenerateCodeState.Loading -> {
                    // Loading changes only the status, so any earlier code and message stay on the
                    // card.
                    adapter.items[state.position] =
                        adapter.items[state.position].copy(
                            status = GenerateCodeItem.Status.LOADING
                        )
                }

                is GenerateCodeState.Generated -> {
                    keepScreenOn()
                    adapter.updateSubscription(state.subscription)

                    adapter.items[state.position] = adapter.items[state.position].copy(
                        code = state.code,
                        expirationTime = state.expirationTime,
                        status = GenerateCodeItem.Status.GENERATED
                    )
                }

                is GenerateCodeState.Error -> {
                    // The retry flag picks the status: true gives ERROR_WITH_RETRY, false gives
                    // ERROR_WITHOUT_ACTION.
                    val errorType = if (state.retry) GenerateCodeItem.Status.ERROR_WITH_RETRY
                    else GenerateCodeItem.Status.ERROR_WITHOUT_ACTION

                    adapter.items[state.position] =
                        adapter.items[state.position].copy(
                            status = errorType,
                            message = state.message
                        )
                }

            }

            adapter.notifyItemChanged(state.position)
        }
    }

    // Lets the screen turn off again and returns brightness to the system setting.
    private fun restoreScreenBrightness() {
        val context = activity ?: return
        val window = context.window ?: return
        window.clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.attributes.screenBrightness = LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        // Assigning the attributes back through the setter is what makes the window apply the
        // changed brightness; editing the returned object alone does not.
        window.attributes = window.attributes
    }

    // Keeps the screen on at full brightness while a generated code is shown.
    private fun keepScreenOn() {
        val context = activity ?: return
        val window = context.window ?: return
        window.addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.attributes.screenBrightness = LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        window.attributes = window.attributes
    }

    override fun onPause() {
        super.onPause()

        // The isInitialized check prevents a crash when onViewCreated returned early because the
        // argument was missing.
        if (::adapter.isInitialized) items = adapter.items
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Wrapped in an ArrayList because putParcelableArrayList accepts only that type.
        if (::adapter.isInitialized) outState.putParcelableArrayList("LIST_STATE_EXTRA", ArrayList(adapter.items))
    }

    override fun onStart() {
        super.onStart()

        // Paired with the release in onStop, so the injection covers only the started period.
        activity?.let(ActivityInjector::inject)
    }

    override fun onStop() {
        super.onStop()

        activity?.let(ActivityInjector::release)
        // Leaving the screen must not keep the device awake at full brightness.
        restoreScreenBrightness()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        resetBottomBar()
        analytics.logEvent(AnalyticsEvents.SPORT_GENERATE_CODE)

        arguments
            ?.let {
                // API 33 and later use the typed lookup; older versions use a safe cast, so a
                // value of the wrong type becomes null and leads to the dialog.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelable("GENERATE_CODE_EXTRAS", GenerateCodeArgument::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>("GENERATE_CODE_EXTRAS") as? GenerateCodeArgument
                }
            }
            ?.let { generateCodeArgument = it }
            ?: return showMissingArgumentsDialog()

        // The in-memory list wins over the bundle; the bundle is read only when no copy survived,
        // such as after the fragment instance was recreated.
        if (items == null && savedInstanceState != null && savedInstanceState.containsKey("LIST_STATE_EXTRA")) {
            items = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getParcelableArrayList("LIST_STATE_EXTRA", GenerateCodeItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelableArrayList<GenerateCodeItem>("LIST_STATE_EXTRA")
            }
            savedInstanceState.remove("LIST_STATE_EXTRA")
        }

        if (items == null) {
            // Example: subscriptions A and B with selected B give items [A, false] and [B, true],
            // since the flag is the subscriptionId comparison.
            items = generateCodeArgument.subscriptions
                .map { GenerateCodeItem(it, it.subscriptionId == generateCodeArgument.selected?.subscriptionId) }
                .toMutableList()
        }

        adapter = GenerateCodeAdapter(
            items = items!!,
            generateCodeType = generateCodeArgument,
            listener = this@SportGenerateCodeFragment,
            moreInfoSectionTop = (activity as DashboardActivity).getBottomNavHeight()
        )
        binding.recyclerView.adapter = adapter

        val itemDistance = requireContext().resources
            .getDimensionPixelSize(R.dimen.codes_card_edge_padding)

        binding.recyclerView.addItemDecoration(
            HorizontalItemDecoration(
                requireContext(),
                R.dimen.codes_card_padding,
                itemDistance
            )
        )

        // Must run after the adapter is assigned, because the state handler indexes adapter.items.
        observeState()

        binding.nestedScrollView.isNestedScrollingEnabled = true
    }

    private fun showMissingArgumentsDialog() {
        dialogs.show(requireContext()) { dialog ->
            dialog.dismiss()
            // Leaves the screen once the dialog is dismissed, since there is nothing to show
            // without the argument.
            popBackStackAndReset()
        }
    }

    override fun onGenerateCodeClicked(subscriptionDTO: SubscriptionDTO, position: Int, isRegenerate: Boolean) {
        viewModel.generateCode(generateCodeArgument, subscriptionDTO, position, isRegenerate)
    }

    override fun onSendCodeSms(subscriptionDTO: SubscriptionDTO, code: String, expirationTimeIso: String) {
        analytics.logEvent(AnalyticsEvents.SPORT_GENERATE_SMS_PRESSED)

        // The ISO expiration time is formatted before it goes into the template together with the
        // subscriber's first name and the code.
        val formattedExpirationTime = DateUtils.formatIso(expirationTimeIso)
        val sms = resources.getString(
            R.string.code_share_sms_template,
            subscriptionDTO.firstName,
            code,
            formattedExpirationTime
        )

        UriHelper.sendSms(subscriptionDTO.phoneNumber, sms, requireContext())
    }

    override fun onBackPressed(): Boolean {
        analytics.logEvent(AnalyticsEvents.BACK_BUTTON)
        // The press is only logged here; returning false does not report it as handled.
        return false
    }

    override fun getScreenTitle(): String = getString(R.string.your_activities_dashboard_generate_code)

    override fun getTabState(): MenuType = MenuType.BACK_TITLE

    override fun getMenuItemId(): Int? = R.id.sport

    override fun shouldShowBottomBar(): Boolean? = false

}
