/*
 * Lists the purposes available for the current direction, except SKI_SNOWBOARD, and adds a
 * trailing diagnostic-treatment entry, each shown as a card with an arrow. Tapping a card looks up
 * the matching HTML text in the initial configuration's knowledge base. It then navigates to the
 * more-information screen through MoreInformationNavigationActions.create, passing the travel
 * purpose title with that text. The adapter is held only between onViewCreated and onDestroyView.
 */
package pl.jalralin.moje.feature.voyager.purpose

import android.os.Bundle
import android.view.View
import app.ui.ext.FragmentViewBindingDelegate
import app.voyager.VoyagerBaseFragment
import app.voyager3.TravelPurpose
import coverage.categoryLabelRes
import pl.jalralin.moje.feature.voyager.databinding.FragmentVoyagerTravelPurposeMoreInformationBinding
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.CardWithTextAndArrowListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.CardWithTextAndArrowRenderer
import resources.CoverageStrings
import resources.VoyagerLayouts

class VoyagerTravelPurposeMoreInformationFragment :
  VoyagerBaseFragment(VoyagerLayouts.fragmentVoyagerTravelPurposeMoreInformation) {

  companion object {

    // Id of the extra list entry that is not backed by a travel purpose.
    private const val DIAGNOSTIC_SPECIAL_ITEM = "diagnostic_special_item"
    /**
     * These are compared with card ids, which are TravelPurpose names, so each value must match an
     * enum name exactly.
     */
    private const val WINTER_SPORTS = "SKI_SNOWBOARD"
    private const val MANUAL_LABOR = "MANUAL_LABOR"
    private const val HIGH_RISK_SPORTS = "HIGH_RISK_SPORTS"
    private const val COMPETITIVE_SPORTS = "COMPETITIVE_SPORTS"
    private const val TOURISM = "TOURISM"
    private const val LEARNING_WORK = "LEARNING_WORK"
  }

  private val binding by FragmentViewBindingDelegate(
    FragmentVoyagerTravelPurposeMoreInformationBinding::class.java,
    this,
  )
  private var adapter: RendererAdapter? = null

  override fun onResume() {
    super.onResume()
    updateTitle(getString(CoverageStrings.travelPurposeTitle))
    updateProgress(0)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    adapter = RendererAdapter().apply {
      registerRenderer(CardWithTextAndArrowRenderer(requireContext(), ::handlePurposeClick))
      setList(buildPurposeList())
    }
    binding.recyclerView.adapter = adapter
  }

  /**
   * When the direction option or its purposes are missing, the whole result is empty, diagnostic
   * entry included. Otherwise [TOURISM, SKI_SNOWBOARD, null] becomes a TOURISM card followed by
   * the diagnostic card.
   */
  private fun buildPurposeList() = viewModel.savedState.getDirectionOption()?.availablePurposes
    ?.filterNotNull()
    ?.filter { it != TravelPurpose.SKI_SNOWBOARD }
    ?.map { createPurposeListItem(it) }
    ?.toMutableList()
    ?.apply {
      val specialItem = CardWithTextAndArrowListItem(
        id = DIAGNOSTIC_SPECIAL_ITEM,
        text = getString(CoverageStrings.diagnosticTreatmentLabel),
      )
      // Added after all purpose cards, so it is always the last entry in a non-empty list.
      add(specialItem)
    } ?: emptyList()

  private fun createPurposeListItem(purpose: TravelPurpose) =
    CardWithTextAndArrowListItem(
      id = purpose.name,
      text = getString(purpose.categoryLabelRes),
    )

  @Suppress("ComplexMethod")
  private fun handlePurposeClick(item: CardWithTextAndArrowListItem) {
    val tripData = viewModel.savedState
    // If any link in this chain is missing, info is null and every matched id then yields null
    // text.
    val info = tripData.initialData?.configuration?.voyagerKnowledgeBase?.travelPurposeInfo
    // Ids are compared as plain strings, and an id matching no constant gets an empty string
    // instead of null.
    val htmlText = when (item.id) {
      WINTER_SPORTS -> info?.winterSportsInfo
      MANUAL_LABOR -> info?.manualLaborInfo
      HIGH_RISK_SPORTS -> info?.highRisksSportsInfo
      COMPETITIVE_SPORTS -> info?.competitiveSportsInfo
      TOURISM -> info?.tourismInfo
      LEARNING_WORK -> info?.learningWorkInfo
      DIAGNOSTIC_SPECIAL_ITEM -> info?.diagnosticTreatmentInfo
      else -> ""
    }
    // The toolbar title reuses the same string resource as this screen's own title.
    navigateDirections(
      MoreInformationNavigationActions.create(
        getString(CoverageStrings.travelPurposeTitle),
        htmlText,
      ),
    )
  }

  override fun onDestroyView() {
    super.onDestroyView()
    adapter = null
  }
}
