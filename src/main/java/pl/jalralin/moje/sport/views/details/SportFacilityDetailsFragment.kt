/*
 * Shows the details screen for one sport facility. On view creation it builds a renderer-based
 * list adapter, observes the view model's errors and view state, and then asks the view model to
 * load the facility whose id came in the fragment arguments. Each content state becomes an ordered
 * list of items (map coordinates, contact details, then optional activities, conveniences and
 * information) that replaces the adapter's contents. Row callbacks open the website, dialer or
 * map, navigate to person selection, or flip an activity's favourite flag, redraw that row and
 * save it through the view model.
 */
package pl.jalralin.moje.sport.views.details

import app.util3.observeNotNullCopy
import analytics.Analytics
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.huawei.hms.maps.MapsInitializer
import distance.formatDistance
import app.error.ErrorHandler
import intents.UriHelper
import listitems.SpaceItem
import listitems.TextItem
import navigation.MenuType
import navigation.BackPressHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.common.recyclerview.ItemModel
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.common.recyclerview.ViewRenderer
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleRenderer
import pl.jalralin.moje.databinding.FragmentSportDetailsBinding
import pl.jalralin.moje.sport.views.code.chooseperson.SportCodeChoosePersonFragment
import pl.jalralin.moje.sport.views.common.adapter.PlainTextSportRenderer
import pl.jalralin.moje.sport.views.common.adapter.SeparatorRenderer
import pl.jalralin.moje.sport.views.details.adapter.SportActivitiesRenderer
import pl.jalralin.moje.views.home.HomeBaseFragment
import services.HuaweiServices
import sportanalytics.SportAnalyticsEvent
import sportarguments.SportDetailsArguments
import dalvotix.ConvenienceItem
import dalvotix.EmptyRenderer
import dalvotix.SportActivityRow
import dalvotix.SportDetailsItem
import dalvotix.SportDetailsRenderer
import branotor.SportConfirmDialog
import wellavo.CoordinatesItem
import wellavo.DefaultMapRenderer
import wellavo.HuaweiMapRenderer
import sportmodel.SportCode
import sportmodel.SportCodeArgument
import unnamed.viewBinding
import viewutils.ItemPadding
import viewutils.px

class SportFacilityDetailsFragment : HomeBaseFragment(R.layout.fragment_sport_details), BackPressHandler {

    private val viewModel: SportDetailsViewModel by viewModel()

    /**
     * Read once, on first access, from the bundle set by newInstance. API 33 and newer use the
     * typed getParcelable overload. Older releases use the untyped one with a safe cast, so a
     * value of the wrong type yields null instead of throwing. Also null when the fragment has no
     * arguments bundle.
     */
    private val detailsArguments: SportDetailsArguments? by lazy {
        val arguments = arguments

        arguments?.let {
            val args: SportDetailsArguments? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(ARG_DETAILS_SPORT_FACILITY, SportDetailsArguments::class.java)
                } else {
                    it.getParcelable<Parcelable>(ARG_DETAILS_SPORT_FACILITY) as? SportDetailsArguments
                }
            args
        }
    }

    private val presenter: ErrorHandler by inject()

    private val tracker: Analytics by inject()

    /**
     * Exists only while a view exists, because onDestroyView clears it. Callbacks reach it through
     * ?., so a late callback after the view is gone does nothing to the list.
     */
    private var adapter: RendererAdapter? = null

    private val binding: FragmentSportDetailsBinding by viewBinding {
        FragmentSportDetailsBinding.bind(requireView())
    }

    /**
     * Registers one renderer for each kind of item the list may contain. The map renderer is
     * chosen by HuaweiServices.isHuaweiAvailable(), and the Huawei maps SDK is initialized before
     * its renderer is built. The lambdas route row taps back to this fragment's handlers.
     */
    private fun createAdapter(): RendererAdapter {
        val renderers: MutableList<ViewRenderer> = mutableListOf()

        if (HuaweiServices.isHuaweiAvailable()) {
            MapsInitializer.initialize(requireContext())
            renderers.add(HuaweiMapRenderer(context = requireContext()))
        } else {
            renderers.add(DefaultMapRenderer(context = requireContext()))
        }
        renderers.add(
            SportDetailsRenderer(
                requireContext(),
                { openWebsite(it) },
                { callPhone(it) },
                { openMap(it) },
            ),
        )
        renderers.add(TitleRenderer(requireContext()))
        renderers.add(SeparatorRenderer(requireContext()))
        renderers.add(
            SportActivitiesRenderer(
                requireContext(),
                { navigateToChoosePerson(it) },
                { confirmItemAction(it) },
                { row -> toggleFavourite(row) },
            ),
        )
        renderers.add(PlainTextSportRenderer(requireContext()))
        renderers.add(EmptyRenderer(requireContext()))

        return RendererAdapter().also {
            renderers.forEach(it::registerRenderer)
        }
    }

    /**
     * Builds the next screen's argument from the tapped code, then records the analytics event.
     */
    private fun navigateToChoosePerson(row: SportCode) {
        pushFragment(SportCodeChoosePersonFragment(SportCodeArgument.fromCode(row)))
        tracker.track(SportAnalyticsEvent.choosePerson())
    }

    /**
     * Mutates the SportCode held by the row, so the adapter item and the value passed to
     * saveFavourite are the same object. The event reflects the new value: a flag going from false
     * to true tracks favouriteAdded.
     */
    private fun toggleFavourite(row: SportActivityRow) {
        row.code.isFavourite = !row.code.isFavourite
        adapter?.notifyItemChanged(row)
        viewModel.saveFavourite(row.code)

        if (row.code.isFavourite) {
            tracker.track(SportAnalyticsEvent.favouriteAdded())
        } else {
            tracker.track(SportAnalyticsEvent.favouriteRemoved())
        }
    }

    /**
     * The tap is tracked either way, but the map opens only when both coordinates are present.
     */
    private fun openMap(row: SportDetailsItem) {
        tracker.track(SportAnalyticsEvent.openMap())
        if (row.longitude != null && row.latitude != null) {
            UriHelper.openMap(
                activity,
                row.latitude.toString(),
                row.longitude.toString(),
                row.name,
            )
        }
    }

    /**
     * Tracked even when website is null or the fragment is detached from its activity; in those
     * cases nothing opens.
     */
    private fun openWebsite(row: SportDetailsItem) {
        tracker.track(SportAnalyticsEvent.openWebsite())
        row.website?.let { activity?.let { activity -> UriHelper.openWebsite(it, activity) } }
    }

    private fun callPhone(row: SportDetailsItem) {
        tracker.track(SportAnalyticsEvent.callPhone())
        row.phone?.let { activity?.let { activity -> UriHelper.callPhone(it, activity) } }
    }

    private fun confirmItemAction(row: SportActivityRow) {
        showConfirmDialog(row)
    }

    /**
     * The dialog starts from the code's current favourite flag. Confirming navigates first and
     * then dismisses. The toggle repeats toggleFavourite's mutate, redraw and save steps.
     */
    private fun showConfirmDialog(row: SportActivityRow) {
        SportConfirmDialog(
            title = row.code.title,
            subtitle = row.code.subtitle,
            confirmAction = { dialog ->
                navigateToChoosePerson(row.code)
                dialog.dismiss()
            },
            favourite = row.code.isFavourite,
            toggleFavourite = {
                // Toggled from the dialog: no analytics event is sent here
                row.code.isFavourite = !row.code.isFavourite
                adapter?.notifyItemChanged(row)
                viewModel.saveFavourite(row.code)
            },
        ).show(childFragmentManager, null)
    }

    /**
     * Items are added in a fixed order: coordinates, contact details, then activities, convenience
     * and information only when their data is usable. Distance is computed only when the response
     * carries a location; otherwise it is null.
     */
    private fun renderDetails(content: DetailsSportViewState.Content) {
        resetBottomBar()

        val response = content.data
        val sport = response.details
        val list = mutableListOf<ItemModel>(
            CoordinatesItem(sport.coordinates),
            SportDetailsItem(
                name = sport.name,
                address = sport.address,
                distance = response.location?.let { it.formatDistance(sport.coordinates) },
                phone = sport.phone,
                website = sport.website,
                longitude = sport.longitude,
                latitude = sport.latitude,
            ),
        )

        // A non-null but empty activities list still adds the section title, with no rows under
        // it.
        sport.activities?.let { list.addActivities(it) }

        // Skipped for both null and empty lists.
        if (!sport.convenience.isNullOrEmpty()) {
            list.addConvenience(sport.convenience)
        }

        // Skipped when null, empty or whitespace-only.
        sport.information?.let {
            if (!it.isBlank()) {
                list.addInformation(it)
            }
        }

        adapter?.updateList(list)
    }

    /**
     * Each activity gets a spacer before it, and the last one also gets a spacer after it. For
     * three activities the section is title, space, row, space, row, space, row, space: eight
     * items.
     */
    private fun MutableList<ItemModel>.addActivities(it: List<SportCode>) {
        add(
            TitleListItem(
                title = getString(R.string.details_sport_available_activities),
                padding = ItemPadding(16.px, 32.px, 16.px, 16.px),
            ),
        )
        it.forEachIndexed { index, sportFacilityActivity ->
            add(SpaceItem(ItemPadding(left = 16.px, right = 16.px)))
            add(SportActivityRow(sportFacilityActivity))

            if (index == it.lastIndex) {
                add(SpaceItem(ItemPadding(left = 16.px, right = 16.px)))
            }
        }
    }

    /**
     * A single ConvenienceItem carries the whole list, whereas activities get one row each.
     */
    private fun MutableList<ItemModel>.addConvenience(
        convenience: List<String>,
    ) {
        add(
            TitleListItem(
                title = getString(R.string.filters_sport_convenience_title),
                padding = ItemPadding(16.px, 32.px, 16.px),
            ),
        )

        add(
            ConvenienceItem(
                items = convenience,
            ),
        )
    }

    private fun MutableList<ItemModel>.addInformation(it: String) {
        add(
            TitleListItem(
                title = getString(R.string.details_sport_information_title),
                padding = ItemPadding(16.px, 32.px, 14.px, 16.px),
            ),
        )

        add(
            TextItem(
                text = it,
                padding = ItemPadding(bottom = 32.px, left = 16.px, right = 16.px),
            ),
        )
    }

    /**
     * Error states show the error view, and content states rebuild the whole list.
     */
    private fun viewStateDispatcher(state: DetailsSportViewState) {
        when (state) {
            is DetailsSportViewState.Error -> showError()

            is DetailsSportViewState.Content -> renderDetails(state)
        }
    }

    /**
     * Tracking is the only side effect here; the press itself is not consumed.
     */
    override fun onBackPressed(): Boolean {
        tracker.track(SportAnalyticsEvent.backPressed())
        return false
    }

    /**
     * Drops the adapter together with the view, so it is not kept after its RecyclerView is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because onDestroyView clears the field, every new view gets a fresh adapter.
        if (adapter == null) {
            adapter = createAdapter()
        }

        binding.recyclerView.adapter = adapter

        // On an error the screen resets the bottom bar, pops itself off the back stack and passes
        // the throwable to the error handler with the current context.
        viewModel.errors().observeNotNullCopy(viewLifecycleOwner) { throwable ->
            resetBottomBar()
            popBackStackAndReset()
            presenter.handle(throwable, context)
        }

        viewModel.viewState().observeNotNullCopy(viewLifecycleOwner) {
            viewStateDispatcher(it)
        }

        // Loading starts only after both observers are registered. It throws a
        // NullPointerException if the fragment was created without its arguments bundle.
        viewModel.load(facilityId = detailsArguments!!.id)
    }

    /**
     * Together with the next overrides, this hides the bottom bar, keeps the sport menu item
     * selected and uses a back-style title bar.
     */
    override fun shouldShowBottomBar(): Boolean? = false

    override fun getMenuItemId(): Int? = R.id.sport

    override fun getTabState() = MenuType.BACK_TITLE

    override fun getScreenTitle() = getString(R.string.sport_facility_details_title)

    /**
     * newInstance is the way to build this fragment, since detailsArguments reads the value stored
     * under this key.
     */
    companion object Factory {
        private const val ARG_DETAILS_SPORT_FACILITY = "details_sport_arguments"

        fun newInstance(detailsSportArgument: SportDetailsArguments): SportFacilityDetailsFragment {
            val fragment = SportFacilityDetailsFragment()

            val bundle = Bundle()
            bundle.putParcelable(
                ARG_DETAILS_SPORT_FACILITY,
                detailsSportArgument,
            )
            fragment.arguments = bundle

            return fragment
        }
    }
}
