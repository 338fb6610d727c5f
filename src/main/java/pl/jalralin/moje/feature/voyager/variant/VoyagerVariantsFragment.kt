/*
 * Shows the offered variants in a centring carousel and lets the user start checkout, customize a
 * variant or open coverage details. The variant list comes from saved instance state, else from
 * the fragment arguments, and is replaced when a result arrives from the customize screen. That
 * result is also written back into the arguments, so a recreated fragment starts from it. The
 * centred item is highlighted once scrolling stops and loses its highlight as soon as scrolling
 * starts. Checkout runs in immersive mode while it observes the view model's result, then
 * navigates on, reports the error or opens the sales page.
 */
package pl.jalralin.moje.feature.voyager.variant

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.EventLogger
import app.arguments.VoyagerArguments
import app.arguments.VoyagerProcessType
import app.error.ErrorHandler
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.setOnClick
import app.util3.asException
import app.util3.observeNotNullCopy
import app.voyager.VoyagerBaseFragment
import app.voyager.variant.VoyagerVariantViewModel
import feature.voyager.state.VoyagerSavedState
import importantinfo.ImportantInformationData
import importantinfo.ImportantInformationDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.voyager.databinding.FragmentVoyagerVariantsBinding
import pl.jalralin.moje.network.model.voyager.CoverableCode
import pl.jalralin.moje.network.model.voyager.VoyagerOfferVariant
import pl.jalralin.moje.ui.standard.carousel.CarouselRecyclerView
import resources.ColorResources
import resources.ViewResources
import resources.VoyagerLayouts
import voyager.analytics.EventTracker
import uiresources.CommonColors
import resources.StringResources
import voyager.interactor.VoyagerVariantInteractor.UiState
import app.voyager3.TravelPurpose
import voyager.variant.ui.VoyagerVariantAdapter
import voyager.variant.ui.VoyagerVariantViewHolder

class VoyagerVariantsFragment : VoyagerBaseFragment(VoyagerLayouts.fragmentVoyagerVariants) {

    private val bindingDelegate = FragmentViewBindingDelegate(FragmentVoyagerVariantsBinding::class.java, this)
    private val binding by bindingDelegate
    private val variantsViewModel by viewModel<VoyagerVariantViewModel>()
    private val analytics by inject<EventLogger>()
    private val offerService by inject<ErrorHandler>()

    /**
     * Rebuilt by refreshCarousel whenever the list changes, and cleared in onDestroyView together
     * with the highlighted view, so neither outlives the view.
     */
    private var adapter: VoyagerVariantAdapter? = null
    private var variants = emptyList<VoyagerOfferVariant>()
    /**
     * Index last reported by the carousel as selected, and saved across instance state; -1 means
     * none yet, and refreshCarousel then centres on the last variant.
     */
    private var carouselPosition = -1
    /**
     * The carousel child that is currently highlighted, kept so its highlight can be removed when
     * scrolling starts.
     */
    private var selectedView: View? = null

    private val screenTitle by lazy { getString(StringResources.voyagerVariantsTitle) }
    /**
     * Uses the typed getter on API 33 and later and the deprecated one below that; null when there
     * are no arguments or no list under the key.
     */
    private val initialVariants by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(VARIANTS_EXTRA_KEY, VoyagerOfferVariant::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArrayList<VoyagerOfferVariant>(VARIANTS_EXTRA_KEY)
            }?.toList()
        }
    }
    /**
     * False when the arguments are missing or do not hold the flag.
     */
    private val isOfferEditable by lazy {
        arguments?.getBoolean(IS_OFFER_EDITABLE_EXTRA_KEY) ?: false
    }

    private val variantListener = object : VoyagerVariantViewHolder.Listener {

        override fun onNextClicked(variant: VoyagerOfferVariant) {
            startCheckout(variant)
        }

        override fun onCustomizeClicked(variant: VoyagerOfferVariant) {
            configService.logEvent(
                "view_variant_modifier",
                viewModel.savedState
            )
            navigateDirections(VoyagerVariantActions.createVariantCustomize(variant))
        }

        override fun onCoverableSelected(code: CoverableCode, variant: VoyagerOfferVariant) {
            showVariantDetails(code, variant)
        }
    }

    /**
     * Sets the item's selection indicator to the selected colour or back to the default
     * background; does nothing if the view or its indicator is missing.
     */
    private fun highlightView(view: View?, isHighlighted: Boolean) {
        view?.findViewById<View>(ViewResources.selectionIndicator)?.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (isHighlighted) ColorResources.selectedVariant else CommonColors.defaultBackground
            )
        )
    }

    private fun showVariantDetails(code: CoverableCode, variant: VoyagerOfferVariant) {
        // The assistance package has its own information screen, while every other code is looked
        // up in the knowledge base.
        if (code == CoverableCode.IEAssistancePackage) {
            navigateDirections(VoyagerVariantActions.createAssistanceMoreInformation(variant))
        } else {
            // Any missing link in the configuration chain, or an unmapped code, leaves details
            // null, and the more-information screen is still opened with that null.
            val details = viewModel.savedState.initialData?.configuration?.voyagerKnowledgeBase?.travelProductsInfo?.run {
                when (code) {
                    CoverableCode.IETravelLuggage -> luggageInsurance
                    CoverableCode.IEPersonalAccident -> nnw
                    CoverableCode.IEPrivateLiability -> oc
                    CoverableCode.IEMedicalTreatmentCosts -> treatmentCosts
                    CoverableCode.IECompetitiveSports -> riskLevels
                    else -> null
                }
            }
            navigateDirections(VoyagerVariantActions.createMoreInformation(screenTitle, details))
        }
    }

    private fun showImportantInfoDialog() {
        // Shows the package info when a sports purpose was selected.
        if (!viewModel.savedState.shouldShowFamilyToggle()) return

        var sportsDetected = false

        // Stops at the first of the three sports purposes; for example, with purposes [X,
        // SKI_SNOWBOARD] the flag is set on the second item.
        for (purpose in viewModel.savedState.purposes) {
            if (purpose == TravelPurpose.SKI_SNOWBOARD ||
                purpose == TravelPurpose.HIGH_RISK_SPORTS ||
                purpose == TravelPurpose.COMPETITIVE_SPORTS
            ) {
                sportsDetected = true
                break
            }
        }
        val packageInfo = viewModel.savedState.initialData?.configuration?.packageInfo
        // Needs both a sports purpose and non-blank package text; after the dialog is shown, the
        // saved state records that it was shown.
        if (sportsDetected && !packageInfo.isNullOrBlank()) {
            ImportantInformationDialogFragment.newInstance(ImportantInformationData(listOf(packageInfo)))
                .show(parentFragmentManager, "important_info_dialog")
            viewModel.savedState.markItalyDialogShown()
        }
    }

    private fun startCheckout(variant: VoyagerOfferVariant) {
        configService.logEventBundle("begin_checkout", viewModel.savedState)
        // Immersive mode is entered before observing and left on the first non-null result,
        // whatever its kind.
        enterImmersiveMode()

        variantsViewModel.liveVariantFor(viewModel.savedState, variant).observeNotNullCopy(viewLifecycleOwner) { result ->
            exitImmersiveMode()
            // Every result, errors included, redraws all carousel items.
            adapter?.notifyDataSetChanged()

            when (result) {
                is UiState.Success -> {
                    navigateDirections(VoyagerVariantActions.createDefaultAction())
                }

                is UiState.Error -> {
                    // context may be null if the fragment is detached by then, and it is passed on
                    // as it is.
                    offerService.handleError(result.error.asException(), context)
                }

                is UiState.Callback -> {
                    openSalesPage()
                }
            }
        }
    }

    private fun refreshCarousel() {
        // The adapter gets a copy of the list, so a later reassignment of variants has no effect
        // on it until the next refresh.
        adapter = VoyagerVariantAdapter(variants.toList(), variantListener)

        // A position from the carousel or from saved state wins; otherwise the last variant is
        // centred. For example, three variants centre index 2, and an empty list gives lastIndex
        // -1.
        if (carouselPosition > -1) {
            binding.recyclerView.setAdapterAndCenter(adapter!!, carouselPosition)
        } else {
            binding.recyclerView.setAdapterAndCenterOnItem(adapter!!, variants.lastIndex)
        }
    }

    private fun setupCarousel() {
        binding.recyclerView.listener = object : CarouselRecyclerView.CarouselListener {

            // Fires after centring, which covers programmatic centring that produces no idle
            // scroll state.
            override fun onCentered() {
                updateSelectedView()
            }

            override fun onPositionSelected(position: Int) {
                carouselPosition = position
            }
        }
        binding.recyclerView.initCarousel()
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Idle highlights the centred child; dragging or settling clears the previous
                // highlight once and forgets that view.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateSelectedView()
                } else {
                    if (selectedView != null) {
                        highlightView(selectedView, isHighlighted = false)
                        selectedView = null
                    }
                }
            }
        })
    }

    private fun updateSelectedView() {
        // Highlight selected view
        val childView = binding.recyclerView.getSelectedView()
        // The selected view may be null, in which case nothing is highlighted but the null is
        // still stored.
        highlightView(childView, true)
        selectedView = childView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A result that has no list under the variants key is ignored, and the current carousel
        // stays as it is.
        setFragmentResultListener("customize_fragment_request_key") { _, bundle ->
            val updatedVariants = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelableArrayList(VARIANTS_EXTRA_KEY, VoyagerOfferVariant::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelableArrayList<VoyagerOfferVariant>(VARIANTS_EXTRA_KEY)
            }
            updatedVariants?.let { newVariants ->
                variants = newVariants
                // Keep the arguments in sync, so they can be used in case of fragment recreation.
                arguments?.remove(VARIANTS_EXTRA_KEY)
                arguments?.putParcelableArrayList(VARIANTS_EXTRA_KEY, ArrayList(variants))
                // carouselPosition is kept, so the carousel recentres on the same index within the
                // new list.
                refreshCarousel()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        adapter = null
        selectedView = null
    }

    override fun onResume() {
        super.onResume()

        updateTitle(screenTitle)
        updateProgress(62)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Because onViewCreated reads saved state before the arguments, this copy takes precedence
        // when the fragment is restored.
        outState.putParcelableArrayList(VARIANTS_EXTRA_KEY, ArrayList(variants))
        outState.putInt(CAROUSEL_POSITION_STATE_KEY, carouselPosition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configService.logEventBundle("view_cart", viewModel.savedState)
        paywallService.trackEvent(EventTracker.VoyagerEvent.VOYAGER_DISPLAY_VARIANTS, viewModel.savedState)

        // Restores from saved state first; a missing or empty saved list falls back to the
        // arguments, and then to an empty list.
        variants = savedInstanceState?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(VARIANTS_EXTRA_KEY, VoyagerOfferVariant::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArrayList<VoyagerOfferVariant>(VARIANTS_EXTRA_KEY)
            }?.toList()
        } ?: emptyList()
        if (variants.isNullOrEmpty()) {
            variants = initialVariants ?: emptyList()
        }

        // The position is restored only if its key was saved; otherwise it keeps its current
        // value, which is -1 on a new instance.
        if (savedInstanceState != null && savedInstanceState.containsKey(CAROUSEL_POSITION_STATE_KEY)) {
            carouselPosition = savedInstanceState.getInt(CAROUSEL_POSITION_STATE_KEY)
        }
        // Listeners are installed before the adapter is set and centred, so an onCentered callback
        // from that centring can highlight the item.
        setupCarousel()
        refreshCarousel()
        // The dialog check runs each time the view is created.
        showImportantInfoDialog()
        showPromptIfNeeded(false)
        binding.editOfferButton.visibility = if (!isOfferEditable) View.GONE else View.VISIBLE

        binding.editOfferButton.setOnClick {
            analytics.logAppEvent("load_offer_voyager_edit_click")
            // The current activity is finished before the flow is opened again with a new saved
            // state built from the same processId2 and true.
            activity?.finish()
            tracker.openVoyager(
                activity,
                VoyagerArguments(VoyagerProcessType.STANDARD, VoyagerSavedState.create(viewModel.savedState.processId2, true))
            )
        }
    }

    companion object {

        /**
         * Keys for the saved instance state and the argument bundle; VARIANTS_EXTRA_KEY is shared
         * by the arguments, the saved state and the customize result bundle.
         */
        private const val CAROUSEL_POSITION_STATE_KEY = "carousel_position_state_key"
        private const val VARIANTS_EXTRA_KEY = "variants_extra_key"
        private const val IS_OFFER_EDITABLE_EXTRA_KEY = "is_offer_editable_extra_key"
    }
}
