/*
 * Renders the user's health packets in a RecyclerView, or an image card when there are none, or an
 * error view with a retry button. Settings come from an activity-scoped view model, and each
 * emission stores them and starts a packet load. The stored settings then supply the top buttons,
 * the empty-state text and links, and the packet renderer. A load first shows the progress view,
 * then renders the packets response after a short post to the list. Errors from the fragment's own
 * view model switch to the error view, and its retry starts a new load.
 */
package app.pribenex

import app.analytics2.EventLogger
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import base.BaseLayoutFragment
import ui.dialog.DialogHelper
import app.navigation.HealthInfoLabels
import app.navigation.HealthModalLabels
import health.AppLinkHandler
import health.HealthPacketListItem
import health.settings.HealthSettingsViewModel
import app.network.ImageLoaderHolder
import app.applinks.AppLinkSection
import list.ListItem
import app.util3.observeNotNullCopy
import app.mapping.toButton
import app.navigation3.Screen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.core.model.applinks.AppLinkItem
import pl.jalralin.moje.databinding.FragmentHealthPacketsBinding
import pl.jalralin.moje.health.views.list.CircleButtonsListItem
import pl.jalralin.moje.health.views.list.CircleButtonsRenderer
import pl.jalralin.moje.health.views.list.HealthPacketRenderer
import pl.jalralin.moje.health.views.list.stickyheader.StickyHeaderListItem
import pl.jalralin.moje.health.views.list.stickyheader.StickyHeaderRenderer
import pl.jalralin.moje.network.model.health.HealthPacket
import pl.jalralin.moje.network.model.health.HealthPacketsResponse
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.ui.standard.image.ImageCardView
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerRenderer
import sticky.header.StickyHeaderItemDecoration
import sticky.header.StickyHeaderTouchListener
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.Margins

class HealthPacketsFragment : BaseLayoutFragment(R.layout.fragment_health_packets) {

    /**
     * A new adapter is built on every list render, and onDestroyView clears it so no adapter
     * outlives the view.
     */
    private var adapter: RendererAdapter? = null
    /**
     * Kept so the next render can remove the listener and decoration it added before adding new
     * ones; without them each reload would stack another sticky header.
     */
    private var touchListener: StickyHeaderTouchListener? = null
    private var itemDecoration: StickyHeaderItemDecoration? = null
    /**
     * Set in onSettingsLoaded before loadPackets runs, and read by both render paths; reading it
     * before any settings arrive throws UninitializedPropertyAccessException.
     */
    private lateinit var healthSettings: HealthSettingsResponse

    /**
     * Scoped to the hosting activity, so this fragment reads the same instance as anything else in
     * that activity that asks for this view model.
     */
    private val packetsViewModel: HealthSettingsViewModel by activityViewModel()
    /**
     * Scoped to this fragment, unlike the settings view model above.
     */
    private val healthPacketsViewModel: HealthPacketsViewModel by viewModel()
    private val dialogs: DialogHelper by inject()
    private val settingsProvider: EventLogger by inject()
    private val stringProvider: ImageLoaderHolder by inject()
    /**
     * Resolved lazily on first access, which happens only in the link click handlers, with the
     * fragment's context passed as a Koin parameter.
     */
    private val packetsTracker: AppLinkHandler by inject { createContextHelper() }

    private fun createContextHelper() = parametersOf(context)

    private val bindingDelegate = FragmentViewBindingDelegate(
        FragmentHealthPacketsBinding::class.java,
        this
    )

    private val binding by bindingDelegate

    companion object {
        fun newInstance() = HealthPacketsFragment()
    }

    /**
     * The adapter belongs to the destroyed view's RecyclerView, and showPackets builds a fresh one
     * for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Packets are requested only after settings arrive, and each new settings emission starts
        // another load.
        packetsViewModel.getSettings().observeNotNullCopy(viewLifecycleOwner, ::onSettingsLoaded)
        // Any non-null state value replaces whatever is on screen with the error view.
        healthPacketsViewModel.stateData.observeNotNullCopy(viewLifecycleOwner) { onSettingsError(it as Exception) }
    }

    /**
     * Each call observes the LiveData returned by a new packetsLiveData() call, tied to the view
     * lifecycle.
     */
    private fun loadPackets() {
        showLoading()
        healthPacketsViewModel.packetsLiveData().observeNotNullCopy(viewLifecycleOwner, ::onPacketsLoaded)
    }

    private fun onPacketsLoaded(response: HealthPacketsResponse) {
        // Rendering waits 100 ms, posted on the list; renderPackets checks Fragment.isVisible
        // because the fragment may have been hidden or lost its view in between.
        binding.recycleView.postDelayed({ renderPackets(response) }, 100)
    }

    private fun renderPackets(response: HealthPacketsResponse) {
        if (!isVisible) return

        val packets = response.packets
        // A null list and an empty list both count as no packets.
        if (packets.isNullOrEmpty()) {
            showEmptyState()
        } else {
            showPackets(packets)
        }
    }

    private fun onSettingsLoaded(settingsResponse: HealthSettingsResponse) {
        healthSettings = settingsResponse
        loadPackets()
    }

    private fun onSettingsError(exception: Exception) {
        showError()
    }

    /**
     * The progress view stays visible here; the card's onImageLoaded callback hides it once the
     * picture is ready.
     */
    private fun showEmptyState() = with(binding) {
        recycleView.isVisible = false
        emptyView.isVisible = true
        errorView.reset()

        // Each lookup takes the first link with a matching key; a missing links list or key gives
        // null.
        val activateLink = healthSettings.links?.firstOrNull { it.key == Screen.MEDICAL_PACKAGE_ACTIVATE }
        val packageListLink = healthSettings.links?.firstOrNull { it.key == Screen.MEDICAL_PACKAGE_LIST }

        emptyView.setListener(object : ImageCardView.Listener {
            override fun onImageLoaded() {
                progressView.isVisible = false
            }

            override fun onDescriptionClick() {
            }

            override fun onInfoClick() {
                settingsProvider.setEventSink(HealthInfoLabels.info)
                // Without a description, the dialog still opens with empty text.
                val description = healthSettings.packets?.description ?: ""
                dialogs.showCancelableDialog(requireContext(), description, action = { dialog ->
                    settingsProvider.setEventSink(HealthModalLabels.INSTANCE.close)
                    dialog.dismiss()
                })
            }
        })

        // listOfNotNull keeps the order activate, then package list, and drops any null link, so
        // zero, one or two buttons appear.
        emptyView.setContent(
            title = healthSettings.packets?.mainLabel ?: "",
            imageUrl = healthSettings.packets?.pictureLink,
            buttons = listOfNotNull(
                activateLink?.let { it.toButton { onActivateLinkClick(it) } },
                packageListLink?.let { it.toButton { onPackageListClick(it) } }
            ),
            imageLoader = stringProvider.imageLoader
        )
    }

    /**
     * Both empty-state buttons report the PACKETS_EMPTY section, while top buttons in the filled
     * list report PACKETS.
     */
    private fun onActivateLinkClick(linkItem: AppLinkItem) {
        packetsTracker.handleAppLink(linkItem, AppLinkSection.PACKETS_EMPTY)
    }

    private fun onPackageListClick(linkItem: AppLinkItem) {
        packetsTracker.handleAppLink(linkItem, AppLinkSection.PACKETS_EMPTY)
    }

    /**
     * Hides every other view, including progress, so only the retry prompt shows.
     */
    private fun showError() = with(binding) {
        recycleView.isVisible = false
        emptyView.isVisible = false
        progressView.isVisible = false
        errorView.hide()
        errorView.showRetry { retryLoad() }
    }

    /**
     * Retry repeats the packet load with its progress state but does not reload settings.
     */
    private fun retryLoad() {
        loadPackets()
    }

    /**
     * The error view is reset, so a retry clears the previous failure prompt.
     */
    private fun showLoading() = with(binding) {
        recycleView.isVisible = false
        emptyView.isVisible = false
        progressView.isVisible = true
        errorView.reset()
    }

    private fun showPackets(packets: List<HealthPacket>) {
        binding.recycleView.apply {
            this.isVisible = true
            binding.emptyView.isVisible = false
            binding.progressView.isVisible = false
            binding.errorView.reset()

            // The same title feeds the header item in the list and the decoration that draws the
            // pinned copy.
            val headerTitle = getString(R.string.packets_list_header)
            val stickyHeaderDecor = StickyHeaderItemDecoration(headerTitle)

            val topButtons = healthSettings.getPacketsTopButtons().map { link ->
                link.toButton { onTopButtonClick(link) }
            }

            // Buttons row at position 0, header at 1, then each packet followed by a divider, so
            // two packets give 2 + 2×2 = 6 items.
            val items = mutableListOf<ListItem>(
                CircleButtonsListItem(topButtons),
                StickyHeaderListItem(headerTitle)
            )

            // Dividers are inset by big_margin on both start and end.
            val dividerMargin = this@HealthPacketsFragment.resources.getDimensionPixelSize(R.dimen.big_margin)
            val margins = Margins(start = dividerMargin, end = dividerMargin)
            packets.forEach { packet ->
                items.add(HealthPacketListItem(packet))
                items.add(HorizontalDividerListItem(margins))
            }

            // The packet renderer gets the current settings and the event logger, so a new
            // settings emission reaches rows only through this rebuild.
            this@HealthPacketsFragment.adapter = RendererAdapter().apply {
                registerRenderer(CircleButtonsRenderer(requireContext()))
                registerRenderer(StickyHeaderRenderer(requireContext()))
                registerRenderer(HorizontalDividerRenderer(requireContext()))
                registerRenderer(HealthPacketRenderer(requireContext(), healthSettings, settingsProvider))
            }

            adapter = this@HealthPacketsFragment.adapter
            // The touch listener and the drawing share one decoration, so taps and the drawn
            // header match.
            // A retry or a new settings emission replaces the header of the previous render.
            touchListener?.let { removeOnItemTouchListener(it) }
            itemDecoration?.let { removeItemDecoration(it) }
            addOnItemTouchListener(StickyHeaderTouchListener(this, stickyHeaderDecor, null).also { touchListener = it })
            addItemDecoration(stickyHeaderDecor.also { itemDecoration = it })

            // The items go to the adapter just assigned to the RecyclerView, through the
            // fragment's field.
            this@HealthPacketsFragment.adapter?.setList(items)
        }
    }

    /**
     * Top-row buttons come from the settings and are tracked under the PACKETS section.
     */
    private fun onTopButtonClick(linkItem: AppLinkItem) {
        packetsTracker.handleAppLink(linkItem, AppLinkSection.PACKETS)
    }
}
