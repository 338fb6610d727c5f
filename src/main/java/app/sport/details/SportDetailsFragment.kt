/*
 * Shows the details of one sport facility. It reads a parcelable argument, asks the view model to
 * load that facility, and turns each Success state into a flat list of items that it pushes into a
 * renderer adapter: a map, a header, activities with separators, conveniences and free-text
 * details. Clicks from the renderers come back into fragment methods. These log an analytics label
 * and then open a map, the dialer, a website, code generation or an activity dialog. The adapter
 * is built once per view, with one renderer registered for each item type, and it is dropped in
 * onDestroyView.
 */
package app.sport.details

import android.os.Build
import android.os.Bundle
import android.view.View
import app.analytics2.EventLogger
import app.fragment.base.BaseDashboardFragment
import app.intent.IntentHelper
import app.listitems.PlainTextSportListItem
import app.listitems.SeparatorListItem
import app.sport.errors.SportErrorHandler
import app.sport.model.ConvenienceWithIcon
import app.sport.model.DetailsSportAppModel
import app.sport.model.GenerateCodeArgument
import app.sport.model.SportActivity
import app.wellavo.MapDetailsSportListItem
import app.wellavo.SportMapGmsRenderer
import app.wellavo.SportMapHmsRenderer
import app.subscription.ui.CodePersonChooseFragment
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.Margins
import app.ui.ext.dpToPx
import app.util3.distanceToKm
import app.util3.observeNotNullCopy
import navigation.NavigationType
import com.huawei.hms.maps.MapsInitializer
import list.ListItem
import config.FeatureFlags
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportDetailsBinding
import pl.jalralin.moje.sport.views.common.adapter.PlainTextSportRenderer
import pl.jalralin.moje.sport.views.common.adapter.SeparatorRenderer
import pl.jalralin.moje.sport.views.details.adapter.SportActivitiesRenderer
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleRenderer
import toolbar.ToolbarHost
import sport.codes.SportFacilityLabels
import sport.details.SportActivitiesListItem
import sport.details.SportConvenienceContainerListItem
import sport.details.SportConveniencesContainerRenderer
import sport.details.SportObjectHeaderRenderer
import sport.details.ItemDetailsSportListItem
import branotor.SportActivityDetailsDialog

class SportDetailsFragment : BaseDashboardFragment(R.layout.fragment_sport_details), ToolbarHost {

    /**
     * Created in onViewCreated and cleared in onDestroyView, so it never outlives the view; every
     * other use goes through ?. and does nothing while it is null.
     */
    private var adapter: RendererAdapter? = null

    private val binding by FragmentViewBindingDelegate(FragmentSportDetailsBinding::class.java, this)

    private val viewModel: SportFacilityDetailsViewModel by viewModel()

    /**
     * Read once, on first access, under the same key that newInstance writes. It is null when the
     * fragment was built without arguments, and onViewCreated then throws on its !!.
     */
    private val argument: SportFacilityDetailsArgument? by lazy {
        arguments?.let {
            // getParcelable(key, class) is only available from API 33
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    "details_sport_arguments",
                    SportFacilityDetailsArgument::class.java
                )
            } else {
                // On older APIs the untyped value is cast with as?, so a value of another type
                // gives null here instead of a cast exception.
                @Suppress("DEPRECATION")
                it.getParcelable("details_sport_arguments") as? SportFacilityDetailsArgument
            }
        }
    }
    private val errorHandler by inject<SportErrorHandler>()
    private val analytics by inject<EventLogger>()
    private val featureFlags by inject<FeatureFlags>()
    private val intentHelper by inject<IntentHelper>()

    /**
     * Only logs the back label; returning false leaves the back press unhandled by this fragment.
     */
    override fun onBackPressed(): Boolean {
        analytics.setEventSink(SportFacilityLabels.backLabel)
        return false
    }

    override fun getSelectedItemId(): Int? = R.id.navigation_target_dashboard

    override fun getScreenState(): NavigationType = NavigationType.BACK_TITLE

    override fun getTitle(): String? {
        return getString(R.string.sport_details_title)
    }


    override fun shouldShowLoader(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is null after onDestroyView, so each new view gets a fresh adapter whose
        // renderers use the current context.
        if (adapter == null) {
            adapter = createAdapter()
        }
        binding.list.adapter = adapter

        // Any non-null value on stateData is treated as a failure: go to the home screen, pop this
        // fragment, then pass the value and the context to the error handler.
        viewModel.stateData.observeNotNullCopy(viewLifecycleOwner) {
            showHomeScreen()
            popBackStack()
            errorHandler.handleError(it, context)
        }

        viewModel.state.observeNotNullCopy(viewLifecycleOwner, ::viewStateDispatcher)
        // Runs on every onViewCreated, so a recreated view loads the facility again.
        viewModel.loadFacility(argument!!.id)
    }


    /**
     * Maps each convenience id to an icon. Ids 3 and 14 share the rental-equipment icon, and any
     * other id falls back to the default icon, e.g. id 99. A null conveniences list gives an empty
     * list.
     */
    private fun buildConvenienceItems(model: DetailsSportAppModel): List<ConvenienceWithIcon> =
        model.conveniences?.map { conv ->
            val iconId = when (conv.id) {
                1L -> R.drawable.ic_parking
                2L -> R.drawable.ic_locked_cabinet
                3L, 14L -> R.drawable.ic_rental_equipment
                4L -> R.drawable.vector_shower
                5L -> R.drawable.vector_wifi
                6L -> R.drawable.vector_musical_background
                7L -> R.drawable.vector_trainer
                8L -> R.drawable.vector_vehicle_service
                9L -> R.drawable.vector_first_aid_kit
                10L -> R.drawable.vector_bar
                11L -> R.drawable.vector_personal_cabin
                12L -> R.drawable.vector_toilet
                13L -> R.drawable.vector_external_gym
                else -> R.drawable.vector_convenience_default
            }
            ConvenienceWithIcon(
                id = conv.id,
                name = conv.name,
                icon = iconId
            )
        } ?: emptyList()

    /**
     * Opens the person chooser with an argument built from the chosen activity, then logs the
     * generate-code label.
     */
    private fun openGenerateCode(selectedSportActivity: SportActivity) {
        openFragment(
            CodePersonChooseFragment(
                GenerateCodeArgument.fromSportActivity(selectedSportActivity)
            )
        )
        analytics.setEventSink(SportFacilityLabels.generateCodeLabel)
    }

    private fun toggleLike(sportActivity: SportActivitiesListItem) {
        // Flips isLiked on the model held by the list item itself, so notifyItemChanged redraws
        // the row with the new value before the view model is told.
        sportActivity.activityModel.isLiked = !sportActivity.activityModel.isLiked
        adapter?.notifyItemChanged(sportActivity)

        viewModel.toggleLike(sportActivity.activityModel)

        // The label follows the new state: an item that was not liked becomes liked and logs the
        // add-favourite label.
        if (sportActivity.activityModel.isLiked)
            analytics.setEventSink(SportFacilityLabels.addFavouriteLabel)
        else
            analytics.setEventSink(SportFacilityLabels.removeFavouriteLabel)
    }

    /**
     * Always logs the map label, but opens a map only when both coordinates are present. The HMS
     * flag is passed along so the helper can pick the maps provider.
     */
    private fun onMapClick(clickedItem: ItemDetailsSportListItem) {
        analytics.setEventSink(SportFacilityLabels.mapLabel)
        val lat = clickedItem.latitude
        val lng = clickedItem.longitude
        if (lat != null && lng != null) {
            intentHelper.openMap(
                activity,
                lat.toString(),
                lng.toString(),
                clickedItem.name,
                featureFlags.isHmsEnabled()
            )
        }
    }

    /**
     * Logs even when the facility has no phone number; dialing happens only for a non-null number.
     */
    private fun onPhoneClick(clickedItem: ItemDetailsSportListItem) {
        analytics.setEventSink(SportFacilityLabels.phoneLabel)
        clickedItem.phoneNumber?.let { intentHelper.dialPhone(it, context) }
    }

    private fun openActivityDetails(sportActivity: SportActivitiesListItem) {
        showActivityDialog(sportActivity)
    }

    /**
     * Same pattern as the phone click: log first, open the site only when one is set.
     */
    private fun onWebsiteClick(clickedItem: ItemDetailsSportListItem) {
        analytics.setEventSink(SportFacilityLabels.websiteLabel)
        clickedItem.website?.let { intentHelper.openWebsite(it, context) }
    }

    /**
     * The dialog gets a snapshot of isLiked when it opens. Its like action flips the model,
     * redraws the row and calls the view model like toggleLike does, but logs no favourite label.
     * The generate-code action dismisses the dialog passed to it after opening the code flow.
     */
    private fun showActivityDialog(sportActivity: SportActivitiesListItem) {
        val dialog = SportActivityDetailsDialog(
            activityName = sportActivity.activityModel.activityName,
            activityDescription = sportActivity.activityModel.description,
            generateCodeAction = {
                openGenerateCode(sportActivity.activityModel)
                it.dismiss()
            },
            liked = sportActivity.activityModel.isLiked,
            likeAction = {
                sportActivity.activityModel.isLiked = !sportActivity.activityModel.isLiked
                adapter?.notifyItemChanged(sportActivity)

                viewModel.toggleLike(sportActivity.activityModel)
            }
        )

        dialog.show(childFragmentManager, null)
    }

    /**
     * Builds the whole list from scratch on each Success, in a fixed order: map, header,
     * activities, conveniences, details.
     */
    private fun renderDetails(detailsViewState: FacilityState.Success) {
        showHomeScreen()
        val model = detailsViewState.data.details
        val list = mutableListOf<ListItem>()

        list.add(MapDetailsSportListItem(model.toLatLonData()))

        val userLocation = detailsViewState.data.currentLocation
        // Distance is null when no current location is known, and the header then gets no distance
        // string.
        val distance = userLocation?.let {
            it.distanceToKm(model.toLatLonData())
        }

        list.add(
            ItemDetailsSportListItem(
                name = model.name,
                address = model.address,
                distanceString = distance,
                phoneNumber = model.phoneNumber,
                website = model.website,
                latitude = model.latitude,
                longitude = model.longitude
            )
        )

        // The activities title is added whenever the list is non-null, even when it is empty.
        model.activities?.also {
            list.add(
                TitleListItem(
                    text = getString(R.string.activities_details_title),
                    margins = Margins(
                        start = dpToPx(16),
                        top = dpToPx(32),
                        end = dpToPx(16),
                        bottom = dpToPx(16)
                    )
                )
            )
        }

        // Each activity is preceded by a separator, and one more follows the last, so n activities
        // give n+1 separators. For example, two activities give separator, A, separator, B,
        // separator.
        model.activities?.forEachIndexed { index, activityDetails ->
            list.add(
                SeparatorListItem(
                    margins = Margins(
                        start = dpToPx(16),
                        end = dpToPx(16)
                    )
                )
            )
            list.add(SportActivitiesListItem(activityDetails))

            // model.activities is read again here because the lambda cannot rely on the earlier
            // null check; it matches only on the final index.
            if (index == model.activities?.lastIndex) {
                list.add(
                    SeparatorListItem(
                        margins = Margins(
                            start = dpToPx(16),
                            end = dpToPx(16)
                        )
                    )
                )
            }
        }

        // The section appears only when at least one convenience exists. The list is rebuilt again
        // for the item itself, giving the same result from the same model.
        if (buildConvenienceItems(model).isNotEmpty()) {
            list.add(
                TitleListItem(
                    text = getString(R.string.conveniences_title),
                    margins = Margins(
                        start = dpToPx(16),
                        top = dpToPx(32),
                        end = dpToPx(16)
                    )
                )
            )
            list.add(SportConvenienceContainerListItem(buildConvenienceItems(model)))
        }

        // The details title and text are added only for non-blank text, so null, empty or
        // whitespace-only details are skipped.
        model.details?.takeIf { it.isNotBlank() }?.also {
            list.add(
                TitleListItem(
                    text = getString(R.string.details_title),
                    margins = Margins(
                        start = dpToPx(16),
                        top = dpToPx(32),
                        end = dpToPx(14),
                        bottom = dpToPx(16)
                    )
                )
            )
            list.add(
                PlainTextSportListItem(
                    header = model.details,
                    margin = Margins(
                        start = dpToPx(16),
                        end = dpToPx(16),
                        bottom = dpToPx(32)
                    )
                )
            )
        }

        // Hands the complete list to the adapter, replacing what was shown; this does nothing if
        // the view has already been destroyed.
        adapter?.updateList(list)
    }

    /**
     * Loading shows the loader; Success renders the list. No other FacilityState cases are handled
     * here.
     */
    private fun viewStateDispatcher(state: FacilityState) {
        when (state) {
            is FacilityState.Loading -> showLoader()
            is FacilityState.Success -> renderDetails(state)
        }
    }

    private fun createAdapter(): RendererAdapter {
        // The HMS flag chooses the map renderer. The HMS maps SDK is initialized before its
        // renderer is constructed.
        val map = if (featureFlags.isHmsEnabled()) {
            MapsInitializer.initialize(requireContext())
            SportMapHmsRenderer(requireContext())
        } else {
            SportMapGmsRenderer(requireContext())
        }

        // One renderer is registered per list item type that renderDetails produces. Click
        // callbacks are bound as method references to this fragment.
        return RendererAdapter().apply {
            registerRenderer(map)
            registerRenderer(
                SportObjectHeaderRenderer(
                    context = requireContext(),
                    onPhoneClickListener = ::onPhoneClick,
                    onWebsiteClickListener = ::onWebsiteClick,
                    onMapLocationClickListener = ::onMapClick
                )
            )
            registerRenderer(TitleRenderer(requireContext()))
            registerRenderer(SeparatorRenderer(requireContext()))
            registerRenderer(
                SportActivitiesRenderer(
                    context = requireContext(),
                    generateClickListener = ::openGenerateCode,
                    selectItemListener = ::openActivityDetails,
                    likeClickListener = ::toggleLike
                )
            )
            registerRenderer(PlainTextSportRenderer(requireContext()))
            registerRenderer(SportConveniencesContainerRenderer(requireContext()))
        }
    }

    companion object SportDetailsFragmentFactory {
        /**
         * Stores the argument under the key that the argument property reads back, so fragments
         * opened this way always have an id to load.
         */
        fun newInstance(detailsSportArgument: SportFacilityDetailsArgument) =
            SportDetailsFragment().apply {
                arguments = Bundle().also {
                    it.putParcelable(
                        "details_sport_arguments",
                        detailsSportArgument
                    )
                }
            }
    }
}
