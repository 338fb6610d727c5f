/*
 * Shows the user's liked sport activities as a list, or an empty panel with a button into search
 * when there are none. On view creation it clears the view model's last state and builds a
 * renderer-based adapter. The adapter's row callbacks open facility details, open code generation
 * or toggle a like. It then observes the view model's LiveData before asking it to load. Each
 * emitted state switches visibility between the list and the empty panel. Click handlers log an
 * event label through the injected logger before navigating or forwarding to the view model.
 */
package jalbevan

import app.analytics2.EventLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.fragment.base.BaseDashboardFragment
import app.subscription.ui.CodePersonChooseFragment
import app.favorites.SportFavoritesListItem
import sport.codes.FavouritesLabels
import list.ListItem
import app.util3.observeNotNull
import navigation.NavigationType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportLikedActivitiesBinding
import pl.jalralin.moje.sport.views.common.adapter.PrimaryButtonRenderer
import pl.jalralin.moje.sport.views.common.adapter.SeparatorRenderer
import pl.jalralin.moje.sport.views.common.adapter.TitleSportListRenderer
import pl.jalralin.moje.sport.views.favorites.list.SportFavoritesRenderer
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import app.listitems.SeparatorListItem
import app.sport.details.SportDetailsFragment
import app.sport.details.SportFacilityDetailsArgument
import app.sport.model.GenerateCodeArgument
import app.sport.model.SportActivityItem
import app.sport.model.SportLikeActivity
import search2.SportSearchFragment
import toolbar.ToolbarHost

class LikedActivitiesFragment : BaseDashboardFragment(), ToolbarHost {

    /**
     * Set in onCreateView; since it is lateinit, reading it before then throws.
     */
    private lateinit var binding: FragmentSportLikedActivitiesBinding
    private val viewModel by viewModel<LikedActivitiesViewModel>()
    /**
     * Nullable so onDestroyView can drop it; every later use goes through a safe call.
     */
    private var adapter: RendererAdapter? = null
    private val tracker by inject<EventLogger>()

    override fun getTitle(): String = getString(R.string.sport_liked_activities_title)

    override fun getScreenState() = NavigationType.BACK_TITLE

    override fun getSelectedItemId(): Int? = R.id.dashboard_favourites

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSportLikedActivitiesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the adapter together with the view; onViewCreated builds a new one, so a
        // recreated view never reuses the old adapter.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData hands its latest value to each new observer, so clearing it first keeps a state
        // left from an earlier view from being drawn before the fresh load posts. This runs on the
        // main thread, which setting value directly requires.
        viewModel.clearLikedActivities()

        // All renderers are registered before the adapter is attached to the RecyclerView and
        // before any list is set on it.
        adapter = RendererAdapter().apply {
            registerRenderer(TitleSportListRenderer(requireContext()))
            registerRenderer(SeparatorRenderer(requireContext()))
            registerRenderer(PrimaryButtonRenderer(requireContext()))
            registerRenderer(
                SportFavoritesRenderer(
                    context = requireContext(),
                    generateClickListener = ::handleActivityClick,
                    selectItemListener = ::navigateToFacilityDetails,
                    likeClickListener = ::handleFavoriteToggle
                )
            )
        }.also { binding.jalbeVanRecyclerView.adapter = it }

        // Observation is set up before the load is started, and tying it to the view lifecycle
        // owner stops updates once the view is destroyed.
        viewModel.liveData.observeNotNull(viewLifecycleOwner) { handleViewState(it) }
        viewModel.loadLikedActivities()
    }

    private fun navigateToFacilityDetails(sportLikeActivity: SportLikeActivity) {
        openFragment(
            SportDetailsFragment.newInstance(
                SportFacilityDetailsArgument(sportLikeActivity.facilityId)
            )
        )
    }

    private fun handleActivityClick(activity: SportLikeActivity) {
        tracker.setEventSink(FavouritesLabels.generateCodeLabel)
        openFragment(CodePersonChooseFragment(GenerateCodeArgument.fromSportLikeActivity(activity)))
    }

    private fun handleFavoriteToggle(item: SportActivityItem) {
        // An item that is not a SportLikeActivity becomes null here; toggleLike ignores null, and
        // the logged label then falls to the else branch.
        val activity = item as? SportLikeActivity
        viewModel.toggleLike(activity)
        // The label follows isLiked as it stands on the item passed in, the same flag toggleLike
        // uses to choose between adding and syncing.
        if (activity?.isLiked == true) {
            tracker.setEventSink(FavouritesLabels.addFavouriteLabel)
        } else {
            tracker.setEventSink(FavouritesLabels.removeFavouriteLabel)
        }
    }

    override fun onBackPressed(): Boolean {
        tracker.setEventSink(FavouritesLabels.backLabel)
        // Logs the back label and returns false without any other handling.
        return false
    }

    private fun handleViewState(viewState: LikedActivitiesViewState) {
        // The when covers both states; handleViewState takes a non-null state, so the null used to
        // reset the LiveData never arrives here.
        when (viewState) {
            LikedActivitiesViewState.Empty -> showEmptyState()
            is LikedActivitiesViewState.Activities -> showActivities(viewState)
        }
    }

    override fun shouldShowLoader(): Boolean? = true

    private fun showActivities(viewState: LikedActivitiesViewState.Activities) {
        binding.noJalbeVan.isGone = true
        binding.jalbeVanRecyclerView.isVisible = true

        // Each activity is followed by a separator row
        val list = viewState.activities
            .fold(mutableListOf<ListItem>()) { acc, item ->
                acc.apply {
                    // For activities A and B the list becomes A, separator, B, separator, so the
                    // last row is a separator too.
                    add(SportFavoritesListItem(item))
                    add(SeparatorListItem())
                }
            }
        adapter?.setList(list)
    }

    private fun showEmptyState() {
        binding.jalbeVanRecyclerView.isGone = true
        binding.noJalbeVan.isVisible = true
        // Runs on every Empty state; setOnClickListener replaces any earlier listener rather than
        // adding a second one.
        binding.button.setOnClickListener(::openDiscover)
    }

    private fun openDiscover(view: View) {
        tracker.setEventSink(FavouritesLabels.findClassesLabel)
        openFragment(SportSearchFragment())
    }
}
