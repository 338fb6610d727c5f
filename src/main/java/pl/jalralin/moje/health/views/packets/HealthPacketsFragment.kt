/*
 * Shows the user's health packets in a tab and switches one screen among four states: loading,
 * empty, error and list. Health settings from the activity-scoped view model drive the flow. Each
 * settings emission stores the settings and calls loadPackets, which watches the packets view
 * model and, after a 100 ms delay, draws either the empty card or the list. Both the empty card
 * and the list take their link buttons from the settings and send clicks to the packets actions
 * helper. Errors from the packets view model switch to the error state, and its retry button calls
 * loadPackets again.
 */
package pl.jalralin.moje.health.views.packets

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import buypackage.BuyPackageViewModel
import databinding.FragmentHealthPacketsBinding
import ui.dialog.DialogController
import analytics.EmptyPacketAnalytics
import events.PacketsDialogAnalytics
import links.HealthLinkType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import health.HealthPacketListItem
import packetlist.PacketsActions
import packetsdata.PacketsViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.common.recyclerview.ItemModel
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerRenderer
import pl.jalralin.moje.ui.standard.image.ImageCardView
import pl.jalralin.moje.feature.settings.health.HealthSettingsResponse
import pl.jalralin.moje.network.model.health.HealthPacket
import pl.jalralin.moje.health.views.list.CircleButtonsListItem
import pl.jalralin.moje.health.views.list.CircleButtonsRenderer
import pl.jalralin.moje.health.views.list.HealthPacketRenderer
import pl.jalralin.moje.health.views.list.stickyheader.StickyHeaderListItem
import pl.jalralin.moje.health.views.list.stickyheader.StickyHeaderRenderer
import pl.jalralin.moje.models.ViewType
import pl.jalralin.moje.views.BaseInnerTabFragment
import spacing.ItemPadding
import stickyheader.StickyHeaderDecoration
import stickyheader.StickyHeaderScrollListener
import analytics.Analytics
import unnamed.viewBinding

class HealthPacketsFragment : BaseInnerTabFragment(R.layout.fragment_health_packets) {

    /**
     * The binding is built from requireView(), so it can only be read while the fragment has a
     * view.
     */
    private val binding by viewBinding { FragmentHealthPacketsBinding.bind(requireView()) }


    /**
     * This is read by the empty and list states, so it has to be set by a settings emission before
     * either one draws.
     */
    private lateinit var healthSettings: HealthSettingsResponse
    /**
     * A new adapter is made on each showPackets call.
     */
    private var adapter: RendererAdapter? = null

    private val packetsViewModel: PacketsViewModel by viewModel()
    /**
     * Scoped to the host activity rather than to this fragment.
     */
    private val settingsViewModel: BuyPackageViewModel by activityViewModel()
    private val dialogHelper: DialogController by inject()
    private val analytics: Analytics by inject()
    /**
     * The current context is passed as a parameter when the helper is resolved on first use.
     */
    private val packetsActions: PacketsActions by inject { parametersOf(context) }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emission stores the newest settings and calls loadPackets again.
        settingsViewModel.healthSettings().observeNotNullCopy(viewLifecycleOwner) { settings ->
            healthSettings = settings
            loadPackets()
        }

        packetsViewModel.errors().observeNotNullCopy(viewLifecycleOwner) {
            showError()
        }
    }

    // ================== DATA ==================

    private fun loadPackets() {
        showLoading()
        packetsViewModel.packets().observeNotNullCopy(viewLifecycleOwner) {
            // The isVisible check drops the render if the fragment has been hidden or left the
            // screen during the delay.
            binding.recycleView.postDelayed({
                if (!isVisible) return@postDelayed

                // A null packet list and an empty one both lead to the empty state.
                if (it.packets.isNullOrEmpty()) {
                    showEmptyState()
                } else {
                    showPackets(it.packets)
                }
            }, 100)
        }
    }

    // ================== STATES ==================

    private fun showEmptyState() {
        binding.recycleView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        binding.error.hide()

        // find returns the first link with the matching key, or null when links is null or has no
        // such key.
        val activatePackage =
            healthSettings.links?.find { it.key == HealthLinkType.MEDICAL_PACKAGE_ACTIVATE }

        val discoverPackages =
            healthSettings.links?.find { it.key == HealthLinkType.MEDICAL_PACKAGE_LIST }

        // This state never hides the progress view itself, so the spinner shown by showLoading
        // stays up until the card's image finishes loading.
        binding.emptyView.setListener(object : ImageCardView.ImageCardListener {
            override fun onImageLoadFinished() {
                binding.progressView.visibility = View.GONE
            }

            override fun onInfoClick() {
                analytics.track(EmptyPacketAnalytics.infoClick())
                dialogHelper.showInfoDialog(
                    requireContext(),
                    healthSettings.packets?.description.orEmpty(),
                    onButtonClick = {
                        analytics.track(PacketsDialogAnalytics.dialogButtonClick())
                        it.dismiss()
                    }
                )
            }

            override fun onDescriptionClick() {
                // no-op
            }
        })

        // listOfNotNull drops any link that is missing, so the card gets zero to two buttons, with
        // activate before discover.
        binding.emptyView.bindContent(
            healthSettings.packets?.mainLabel.orEmpty(),
            healthSettings.packets?.pictureLink,
            listOfNotNull(
                activatePackage?.mapCircleButtonItemClick {
                    packetsActions.openLink(
                        activatePackage,
                        ViewType.PACKETS_EMPTY
                    )
                },
                discoverPackages?.mapCircleButtonItemClick {
                    packetsActions.openLink(
                        discoverPackages,
                        ViewType.PACKETS_EMPTY
                    )
                }
            )
        )
    }

    private fun showError() {
        binding.recycleView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.progressView.visibility = View.GONE
        binding.error.show()

        // Retry goes through loadPackets, which shows the loading state first.
        binding.error.setOnButtonClick {
            loadPackets()
        }
    }

    private fun showLoading() {
        binding.recycleView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.progressView.visibility = View.VISIBLE
        binding.error.hide()
    }

    /**
     * The list is built as the row of top circle buttons, then the sticky header, then each packet
     * followed by a divider. For example, 3 packets give 2 + 3 × 2 = 8 items.
     */
    private fun showPackets(items: List<HealthPacket>?) {
        binding.recycleView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.progressView.visibility = View.GONE
        binding.error.hide()

        // The same title string is used for the floating header decoration and for the header row
        // in the list.
        val title = getString(R.string.health_packets_tab)

        val stickyHeader =
            StickyHeaderDecoration(
                title,
            )

        val circleButtons =
            healthSettings.packetsTopButtons.map { button ->
                button.mapCircleButtonItemClick {
                    packetsActions.openLink(button, ViewType.PACKETS)
                }
            }

        val listItems = mutableListOf<ItemModel>(
            CircleButtonsListItem(circleButtons),
            StickyHeaderListItem(
                title,
            )
        )

        // Dividers are inset by spacing_2x on both the start and end sides.
        val padding = ItemPadding(
            start = resources.getDimensionPixelSize(R.dimen.spacing_2x),
            end = resources.getDimensionPixelSize(R.dimen.spacing_2x)
        )

        items?.forEach {
            listItems.add(HealthPacketListItem(it))
            listItems.add(HorizontalDividerListItem(padding))
        }

        // One renderer is registered for each of the four item types in listItems.
        adapter = RendererAdapter().apply {
            registerRenderer(CircleButtonsRenderer(requireContext()))
            registerRenderer(StickyHeaderRenderer(requireContext()))
            registerRenderer(HorizontalDividerRenderer(requireContext()))
            registerRenderer(HealthPacketRenderer(requireContext(), healthSettings, analytics))
        }

        binding.recycleView.adapter = adapter

        binding.recycleView.addOnScrollListener(
            StickyHeaderScrollListener(
                binding.recycleView,
                stickyHeader,
                null
            )
        )

        // The scroll listener and the decoration share this stickyHeader instance.
        binding.recycleView.addItemDecoration(stickyHeader)

        // The list is handed over after the adapter is attached to the RecyclerView.
        adapter?.setList(listItems)
    }

    companion object {
        /**
         * Creates the fragment with no arguments, because all of its data comes from the view
         * models.
         */
        fun create() = HealthPacketsFragment()
    }
}
