/*
 * Shows the assistance packages of the chosen offer variant as a list and opens a package's
 * description on click. onViewCreated reads the variant from the navigation arguments and takes
 * the check options of its assistance-package coverable. It fills a RendererAdapter with one
 * header row followed by a card for each option that has a code. A card click looks up that
 * package's text in the knowledge base reached through the view model's saved state, keyed by the
 * card's id, then navigates with the fragment's title. onResume sets the toolbar title and resets
 * progress to zero each time the screen shows.
 */
package pl.jalralin.moje.feature.voyager.variant.assistance

import androidx.navigation.NavArgsLazy
import android.content.Context
import android.os.Bundle
import android.view.View
import voyager.assistance.VoyagerAssistanceHeaderListItem
import voyager.assistance.VoyagerAssistanceMoreInformationFragmentArgs
import app.voyager.VoyagerBaseFragment
import resources.StringResources
import list.ListItem
import pl.jalralin.moje.feature.voyager.databinding.FragmentVoyagerAssistanceMoreInformationBinding
import pl.jalralin.moje.network.model.voyager.CheckOption
import pl.jalralin.moje.network.model.voyager.CoverableCode
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.CardWithTextAndArrowListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.CardWithTextAndArrowRenderer
import resources.CoverageStrings
import resources.VoyagerLayouts
import app.ui.ext.FragmentViewBindingDelegate

class VoyagerAssistanceMoreInformationFragment : VoyagerBaseFragment(VoyagerLayouts.fragment_voyager_assistance_more_information) {
    /**
     * Arguments are parsed on first access of navArgs, so a fragment started without arguments
     * throws IllegalStateException then, not at creation.
     */
    private val navArgs: VoyagerAssistanceMoreInformationFragmentArgs by NavArgsLazy(VoyagerAssistanceMoreInformationFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    private val binding: FragmentVoyagerAssistanceMoreInformationBinding by FragmentViewBindingDelegate(
        FragmentVoyagerAssistanceMoreInformationBinding::class.java,
        this
    )

    /**
     * Lazy, so getString runs only once the fragment is attached, on first use in onResume or a
     * click.
     */
    private val title: String by lazy { getString(StringResources.voyager_assistance_title) }
    private var adapter: RendererAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the adapter is dropped here to stop the fragment
        // holding the old one.
        adapter = null
    }

    override fun onResume() {
        super.onResume()
        updateTitle(title)
        updateProgress(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the first coverable definition with the assistance-package code is used. A null
        // variant, no matching definition or null options all give an empty list, which leaves
        // just the header.
        val checkOptions = navArgs.variant?.coverablesDefinitions
            ?.firstOrNull { it.coverable?.code == CoverableCode.IEAssistancePackage }
            ?.checkOptions ?: emptyList()

        adapter = RendererAdapter().apply {
            registerRenderer(VoyagerAssistanceHeaderRenderer(requireContext()))
            registerRenderer(CardWithTextAndArrowRenderer(requireContext(), ::handlePackageClick))
            setList(buildListItems(checkOptions, binding.root.context))
        }

        binding.recyclerView.adapter = adapter
    }

    private fun buildListItems(options: List<CheckOption>, context: Context): List<ListItem> =
        buildList {
            add(VoyagerAssistanceHeaderListItem(
                title = getString(CoverageStrings.assistance_header_title),
                description = getString(CoverageStrings.assistance_header_description)
            ))
            // Options without a code are dropped because the code becomes the card id that the
            // click handler matches. For example, codes "BasisPackage", null and "ChildPackage"
            // give the header plus two cards.
            addAll(options.mapNotNull { option ->
                if (option.code != null) {
                    CardWithTextAndArrowListItem(
                        id = option.code ?: "",
                        text = context.getString(CoverageStrings.assistance_package_label, option.label ?: "")
                    )
                } else null
            })
        }

    // Opens the knowledge-base description of the clicked assistance package.
    private fun handlePackageClick(item: CardWithTextAndArrowListItem) {
        val config = viewModel.savedState.initialData
        val info = config?.configuration?.voyagerKnowledgeBase?.travelProductsInfo?.travelAssistance
        // An id outside these six gives null content, and navigation still happens with null HTML
        // text.
        val content = when (item.id) {
            "FamilyPackage" -> info?.familyPackage
            "BasisPackage" -> info?.basicPackage
            "ExtendedPackage" -> info?.extendedPackage
            "ChildPackage" -> info?.childPackage
            "SportsPackage" -> info?.sportPackage
            "BikerPackage" -> info?.cyclistPackage
            else -> null
        }

        navigateDirections(AssistanceActions.createMoreInformation(title, content))
    }
}
