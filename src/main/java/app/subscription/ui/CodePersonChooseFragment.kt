/*
 * Shows the persons on a subscription, lets the user pick which of them get a code, and then
 * replaces itself with the code screen. When the view is created, the content is hidden and the
 * button disabled, and the fragment observes both view-model channels before asking for details
 * with the facility and activity ids from its argument. A success state stores the parent
 * subscription and facility address and then either skips the choice or fills the list. Toggles in
 * the list switch the button on or off, and a click copies the argument with the selected
 * subscriptions. Any error closes the screen.
 */
package app.subscription.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import app.analytics2.EventLogger
import app.fragment.base.BaseDashboardFragment
import navigation.NavigationType
import app.sport.errors.SportErrorHandler
import app.sport.model.GenerateCodeArgument
import app.ui.ext.setOnClick
import toolbar.ToolbarHost
import app.util3.observeNotNullCopy
import org.koin.android.ext.android.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportCodePersonChooseBinding
import pl.jalralin.moje.network.model.sport.SubscriptionDTO
import sport.code.SportCodeFragment
import sport.codes.SportCodePaths

class CodePersonChooseFragment() : BaseDashboardFragment(), ToolbarHost {
    // The argument is kept in the fragment's arguments, so that the fragment manager can recreate
    // this screen (after a rotation or a process restart) through the empty constructor.
    constructor(argument: GenerateCodeArgument) : this() {
        // The key must match the one read in the lazy argument below.
        arguments = Bundle().apply { putParcelable("GENERATE_CODE_ARGUMENT", argument) }
    }

    private val argument: GenerateCodeArgument by lazy {
        // Read lazily on first access, after either constructor has set the arguments; throws if
        // the arguments or the parcelable are missing.
        BundleCompat.getParcelable(requireArguments(), "GENERATE_CODE_ARGUMENT", GenerateCodeArgument::class.java)!!
    }
    private val viewModel: CodePersonChooseViewModel by inject()
    private val errorHandler: SportErrorHandler by inject()
    private val analytics: EventLogger by inject()
    /**
     * Set in onCreateView; every other method touches it only after the view exists.
     */
    private lateinit var binding: FragmentSportCodePersonChooseBinding
    /**
     * Filled from the success state and null until then; passed unchanged into the code screen's
     * arguments.
     */
    private var subscription: SubscriptionDTO? = null
    /**
     * Holds the facility address from the success state, not a code.
     */
    private var code: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSportCodePersonChooseBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen starts with the loader showing and the button disabled until the first
        // success state arrives.
        hideContent()
        binding.generateCode.showDisabled()

        // The adapter reports each toggle with the row position and the new checked value.
        val adapter = PersonAdapter { position, isChecked -> onSelectionChanged(position, isChecked) }
        binding.list.adapter = adapter

        binding.generateCode.setOnClick { onGenerateClick(it) }

        // Errors come through the base view model's stateData, which carries the exception posted
        // on a failed load.
        viewModel.stateData.observeNotNullCopy(viewLifecycleOwner) { onError(it) }
        viewModel.state.observeNotNullCopy(viewLifecycleOwner) { onViewStateChanged(it) }

        // Runs on every view creation, so a recreated view loads the details again.
        viewModel.loadDetails(argument.facilityId, argument.activityId)
    }

    private fun onViewStateChanged(viewState: CodePersonChooseState) {
        when(viewState) {
            is CodePersonChooseState.Loading -> hideContent()
            is CodePersonChooseState.Success -> {
                subscription = viewState.data.parentSubscriptionDTO
                code = viewState.data.facilityAddress
                // With a single person there is nothing to choose, so go straight to the code screen
                if(viewState.data.persons.size == 1) {
                    val subscriptions = viewState.data.persons.map { it.subscriptionDTO }
                    val args = argument.copy(parentSubscriptionDTO = subscription, facilityAddress = code, subscriptions = subscriptions)
                    // Pops this screen before opening the code screen, the same order
                    // onGenerateClick uses.
                    popBackStack()
                    openFragment(SportCodeFragment.newInstance(args))
                }
                else {
                    showContent()
                    binding.contentView.visibility = View.VISIBLE
                    (binding.list.adapter as PersonAdapter).items = viewState.data.persons
                    // This only enables the button. For example, persons [checked but disabled,
                    // enabled but unchecked] give false, so the button stays disabled from
                    // onViewCreated.
                    val enabled = viewState.data.persons.any { it.isChecked && it.isEnabled }
                    if (viewState.data.persons.isNotEmpty() && enabled) { binding.generateCode.showEnabled() }
                }
            }
        }
    }

    private fun onSelectionChanged(position: Int, isChecked: Boolean) {
        // Analytics numbers are 1-based: position 0 logs getPersonCodePath(1). Unchecking logs
        // nothing.
        if (isChecked) { analytics.setEventSink(SportCodePaths.getPersonCodePath(position + 1)) }
        // Recomputed from the adapter's items on every toggle, rather than kept as a running
        // count.
        if (getSelectedPersonNames().isEmpty()) {
            binding.generateCode.showDisabled()
        } else {
            binding.generateCode.showEnabled()
        }
    }

    /**
     * Returns the subscriptions of persons both checked and enabled, in list order.
     */
    private fun getSelectedPersonNames(): List<SubscriptionDTO> {
        val adapter = binding.list.adapter as PersonAdapter
        return adapter.items.filter { it.isChecked && it.isEnabled }.map { it.subscriptionDTO }
    }

    override fun shouldShowLoader(): Boolean? = false

    override fun getScreenState(): NavigationType = NavigationType.BACK_TITLE

    override fun getTitle(): String = getString(R.string.personal_details_title)

    override fun getSelectedItemId(): Int? = R.id.item_subscriptions

    /**
     * Logs the back path, then returns false.
     */
    override fun onBackPressed(): Boolean {
        analytics.setEventSink(SportCodePaths.GENERATE_CODE_BACK_PATH)
        return false
    }

    /**
     * Shows the base loader and hides the content; showContent below undoes both.
     */
    private fun hideContent() {
        showLoader()
        binding.contentView.visibility = View.GONE
    }

    private fun showContent() {
        showHomeScreen()
        binding.contentView.visibility = View.VISIBLE
    }

    private fun onGenerateClick(v: View?) {
        // Checks again for an empty selection so that the code screen never opens with no
        // subscriptions.
        if(getSelectedPersonNames().isEmpty()) return
        analytics.setEventSink(SportCodePaths.GENERATE_CODE_PATH)
        // Re-reads the selection from the adapter at click time.
        val args = argument.copy(parentSubscriptionDTO = subscription, subscriptions = getSelectedPersonNames(), facilityAddress = code)
        popBackStack()
        openFragment(SportCodeFragment.newInstance(args))
    }

    /**
     * Any load error closes this screen first, then hands the exception and the possibly null
     * context to the error handler.
     */
    private fun onError(e: Exception) {
        popBackStack()
        errorHandler.handleError(e, context)
    }
}
