/*
 * Shows the travel purpose step as a list: a header, an info line for trips whose direction is
 * Poland, and one checkable card for each purpose available for the chosen direction. Card check
 * states start from the purposes already stored in viewModel.savedState. Every toggle writes the
 * checked set back through updateNextButtonState, which also enables the next button only while
 * something is checked. A destination snackbar from the initial configuration is shown once, and a
 * flag kept in saved instance state stops a restore from showing it again.
 */
package pl.jalralin.moje.feature.voyager.purpose

import android.os.Bundle
import android.view.View
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.setOnClick
import app.voyager.VoyagerBaseFragment
import app.voyager.items.VoyagerHeaderListItem
import app.voyager3.TravelPurpose
import app.voyager3.TravelDirection
import coverage.categoryIconRes
import coverage.categoryLabelRes
import pl.jalralin.moje.feature.voyager.common.VoyagerHeaderRenderer
import pl.jalralin.moje.feature.voyager.databinding.FragmentVoyagerTravelPurposeBinding
import pl.jalralin.moje.feature.voyager.purpose.list.VoyagerInfoTextRenderer
import card.CardWithImageListItem
import list.ListItem
import pl.jalralin.moje.ui.standard.card.CardWithImageRenderer
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import resources.CoverageStrings
import resources.VoyagerLayouts
import voyager.info.VoyagerInfoTextListItem

class VoyagerTravelPurposeFragment : VoyagerBaseFragment(VoyagerLayouts.fragmentVoyagerTravelPurpose) {

  companion object {

    private const val IS_SNACK_BAR_SHOWN_EXTRA_KEY = "is_snack_bar_shown_extra_key"
    private const val VIEW_ITEM_SECTION_2 = "view_item_section_2"
    private const val SELECT_ITEM_SECTION_2 = "select_item_section_2"
  }

  private val binding by FragmentViewBindingDelegate(FragmentVoyagerTravelPurposeBinding::class.java, this)
  private var adapter: RendererAdapter? = null
  /**
   * Set only when a snackbar was actually shown, and stays false when the configuration has no
   * snackbar content.
   */
  private var snackBarShown = false

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the adapter with the view makes the later adapter?. reads in click handling see
    // null rather than a list tied to the old view.
    adapter = null
  }

  override fun onResume() {
    super.onResume()
    updateTitle(getString(CoverageStrings.travelPurposeTitle))
    updateProgress(25)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putBoolean(IS_SNACK_BAR_SHOWN_EXTRA_KEY, snackBarShown)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    configService.logEvent(VIEW_ITEM_SECTION_2, viewModel.savedState)
    // Only the key's presence is checked, not the boolean it holds, so any state written by
    // onSaveInstanceState keeps the snackbar from showing again.
    if (savedInstanceState != null && savedInstanceState.containsKey(IS_SNACK_BAR_SHOWN_EXTRA_KEY)) {
      snackBarShown = true
    }
    if (!snackBarShown) {
      showDestinationSnackbar()
    }
    val adapter = RendererAdapter().apply {
      registerRenderer(VoyagerHeaderRenderer(requireContext(), ::handleMoreInformationClick))
      registerRenderer(VoyagerInfoTextRenderer(requireContext()))
      registerRenderer(CardWithImageRenderer(requireContext(), ::handlePurposeClick))
      setList(buildItems())
    }
    // Must be assigned before updateNextButtonState runs, because that method reads this field,
    // not the local.
    this.adapter = adapter
    binding.recyclerView.adapter = adapter
    binding.nextButton.setOnClick {
      configService.logEvent(SELECT_ITEM_SECTION_2, viewModel.savedState)
      navigateDirections(TravelPurposeNavigationActions.nextStepAction())
    }
    // Runs once on the initial cards so the button and savedState agree with them. For example, a
    // stored purpose not offered for this direction has no card and is dropped from savedState
    // here.
    updateNextButtonState()
  }

  private fun buildItems(): List<ListItem> =
    mutableListOf<ListItem>().apply {
      add(VoyagerHeaderListItem(getString(CoverageStrings.travelPurposeHeader)))
      // Only the POLAND direction gets the extra info line; other directions go straight from
      // header to cards.
      if (viewModel.savedState.direction2 == TravelDirection.POLAND) {
        add(VoyagerInfoTextListItem(getString(CoverageStrings.travelPurposePolandInfo)))
      }
      addAll(getPurposeItems())
    }

  /**
   * A missing direction option or purpose list gives no cards, and null entries are skipped. For
   * example, [TOURISM, null, MANUAL_LABOR] yields two cards.
   */
  private fun getPurposeItems() =
    viewModel.savedState.getDirectionOption()?.availablePurposes
      ?.filterNotNull().orEmpty()
      .map { createPurposeItem(it) }

  private fun createPurposeItem(purpose: TravelPurpose) =
    CardWithImageListItem(
      id = purpose.name,
      title = getString(purpose.categoryLabelRes),
      imageRes = purpose.categoryIconRes,
      isChecked = viewModel.savedState.purposes.contains(purpose),
      isCheckable = true,
    )

  private fun handleMoreInformationClick() {
    navigateDirections(TravelPurposeNavigationActions.moreInformationAction())
  }

  private fun handlePurposeClick(item: CardWithImageListItem) {
    // The item is changed in place before the adapter redraws it. savedState is updated before the
    // event is logged, so the log sees the new selection.
    item.isChecked = !item.isChecked
    adapter?.notifyItemChanged(item)
    updateNextButtonState()
    configService.logEvent(SELECT_ITEM_SECTION_2, viewModel.savedState)
  }

  private fun showDestinationSnackbar() {
    viewModel.savedState.initialData?.let { coverageRequestInfo ->
      coverageRequestInfo.configuration?.voyagerSnackbar?.destinationSnackbar?.let {
        val content = it.content
        if (content != null) {
          // A missing duration falls back to 1. The flag is set only here, after content was
          // found.
          showSnackBar(content, it.title, it.duration ?: 1)
          snackBarShown = true
        }
      }
    }
  }

  // Stores the checked purposes and enables the next button only when at least one is selected.
  private fun updateNextButtonState() {
    // Relies on card ids being TravelPurpose names, as set in createPurposeItem; any other id
    // would make valueOf throw. Header and info items are skipped by the type filter.
    val selectedPurposes = adapter?.items
      ?.filterIsInstance<CardWithImageListItem>()
      ?.filter { it.isChecked }
      ?.map { TravelPurpose.valueOf(it.id) }
      ?: emptyList()

    binding.nextButton.isEnabled = selectedPurposes.isNotEmpty()
    viewModel.savedState.setPurposes(selectedPurposes)
  }
}
