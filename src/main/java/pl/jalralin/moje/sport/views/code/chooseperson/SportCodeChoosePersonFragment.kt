/*
 * Lets the user pick which persons a sport code is generated for, then opens
 * SportGenerateCodeFragment with that choice. On view creation it shows loading, wires the adapter
 * callback and the button, observes the view model's errors and state, and only then asks it to
 * load for the argument's subject. A Loaded state stores the subscription and person name in
 * fields, which the button later copies into the argument together with the persons read back from
 * the adapter. An error pops the back stack and goes to the error handler without opening the next
 * screen.
 */
package pl.jalralin.moje.sport.views.code.chooseperson

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import arguments.CodeArgument
import backpress.BackPressListener
import databinding.SportCodeChoosePersonBinding
import app.error.ErrorHandler
import livedataextensions.observeData
import navigation.MenuType
import org.koin.android.ext.android.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.sport.models.SubscriptionDTO
import pl.jalralin.moje.sport.views.code.generate.SportGenerateCodeFragment
import pl.jalralin.moje.views.home.HomeBaseFragment
import tracking.SportCodeTrackingEvent
import viewextensions.setClickListener

class SportCodeChoosePersonFragment() : HomeBaseFragment(),
    BackPressListener {
    // The argument is kept in the fragment's arguments, so that the fragment manager can recreate
    // this screen (after a rotation or a process restart) through the empty constructor.
    constructor(codeArgument: CodeArgument) : this() {
        arguments = Bundle().apply { putParcelable("CODE_ARGUMENT", codeArgument) }
    }

    /**
     * Read on first use. requireArguments throws when no bundle was set, and the !! throws when
     * the key is absent, so the fragment has to be built through the CodeArgument constructor.
     */
    private val codeArgument: CodeArgument by lazy {
        BundleCompat.getParcelable(requireArguments(), "CODE_ARGUMENT", CodeArgument::class.java)!!
    }
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SportCodeChoosePersonBinding

    private val viewModel by inject<SportCodeChoosePersonViewModel>()
    private val errorHandler by inject<ErrorHandler>()
    private val tracker by inject<Analytics>()

    /**
     * These stay null until a Loaded state arrives, and the click copies whatever they hold at
     * that moment.
     */
    private var selectedSubscription: SubscriptionDTO? = null
    private var personName: String? = null
    /**
     * Reads the adapter's current rows on every call, so it reflects the latest toggles; a row
     * counts only if it is both selected and enabled, e.g. rows (selected, enabled) = (true,
     * true), (true, false), (false, true) give one person.
     */
    private fun getSelectedPersons() =
        (binding.recycler.adapter as CodePersonChooseAdapter).items.filter { it.selected && it.enabled }
            .map { it.person }


    private fun showContent() {
        resetBottomBar()
        binding.contentView.visibility = View.VISIBLE
    }

    private fun showLoading() {
        showLoadingState()
        binding.contentView.visibility = View.GONE
    }

    override fun onBackPressed(): Boolean {
        tracker.track(SportCodeTrackingEvent.backPressed())
        return false
    }
    override fun getMenuItemId() = R.id.sport
    override fun getTabState() = MenuType.BACK_TITLE
    override fun getScreenTitle(): String {
        return getString(R.string.your_activities_dashboard_generate_code)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = SportCodeChoosePersonBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoading()

        // Starts disabled and is enabled only by a qualifying selection, either from a user toggle
        // or from the loaded data.
        binding.generateCode.showDisabled()
        // The index is zero-based, so the first row is tracked as 1; the button state is
        // recomputed from all rows after each toggle, not just the toggled one.
        binding.recycler.adapter = CodePersonChooseAdapter { index, selected ->
            if (selected) {
                tracker.track(SportCodeTrackingEvent.personSelected(index + 1))
            }
            if (getSelectedPersons().isEmpty()) {
                binding.generateCode.showDisabled()
            } else {
                binding.generateCode.showEnabled()
            }
        }
        binding.generateCode.setClickListener {
            // Ignores clicks when no row qualifies, regardless of how the button is drawn.
            if (getSelectedPersons().isEmpty()) return@setClickListener

            tracker.track(SportCodeTrackingEvent.generateCode())
            popBackStackAndReset()
            pushFragment(
                SportGenerateCodeFragment.newInstance(
                    codeArgument.copy(
                        personName = personName,
                        selectedSubscription = selectedSubscription,
                        selectedPersons = getSelectedPersons(),
                    )
                )
            )
        }

        viewModel.errors.observeData(viewLifecycleOwner) {
            popBackStackAndReset()
            errorHandler.handle(it, context)
        }
        // Any state other than Loading or Loaded is ignored.
        viewModel.viewState.observeData(viewLifecycleOwner) {
            if (it is SportCodeChoosePersonViewState.Loading) {
                showLoading()
            } else if (it is SportCodeChoosePersonViewState.Loaded) {
                selectedSubscription = it.content.subscription
                personName = it.content.personName
                // A single person skips the choice and goes straight to code generation.
                if (it.content.persons.size == 1) {
                    val copiedData = codeArgument.copy(
                        personName = it.content.personName,
                        selectedSubscription = it.content.subscription,
                        selectedPersons = it.content.persons.map { it.person },
                    )
                    popBackStackAndReset()
                    pushFragment(
                        SportGenerateCodeFragment.newInstance(copiedData)
                    )
                } else {

                    showContent()
                    binding.contentView.visibility = View.VISIBLE
                    (binding.recycler.adapter as CodePersonChooseAdapter).items =
                        it.content.persons
                    // This only enables the button; when nothing qualifies, the button stays
                    // disabled from the earlier setup.
                    if (it.content.persons.any { it.selected && it.enabled }) {
                        binding.generateCode.showEnabled()
                    }
                }
            }
        }


        // Runs after the observers are registered and again on each new view.
        viewModel.load(codeArgument.subjectId, codeArgument.subjectType)
    }

    override fun shouldShowBottomBar() = false
}
