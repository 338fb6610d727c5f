/*
 * Shows the user's products in a list and, when there are none or loading fails, an empty view;
 * both carry a row of circle buttons built from the loaded general settings. onViewCreated
 * observes settings and the products view state, and handleState renders each state. The first
 * settings delivery starts the product load when no state exists yet. Pairing results arrive as
 * sticky EventBus events while the fragment is resumed and show a success or error dialog;
 * confirming an error clears the cached products response and reloads. Button taps open app links,
 * navigate to discounts, or open a mock process screen when debug or network flags are set.
 */
package app.products

import android.os.Bundle
import android.view.View
import app.analytics2.EventLogger
import base.BaseLayoutFragment
import pl.jalralin.moje.models.CircleButtonItem
import pl.jalralin.moje.models.SystemCode
import app.assets.DebugFlags
import ui.dialog.StandardDialog
import app.support.removeUrl
import app.navigation.ProductsMenuLabels
import app.navigation3.Screen.BUY_ONLINE
import app.navigation3.Screen.DISCOUNT_LIST
import app.navigation3.Screen.KNOW_THE_PRODUCT
import app.links.UrlOpener
import list.ListItem
import app.util3.observeNotNullCopy
import app.mapping.toProductItem
import mockprocess.MockProcessFragment
import app.intent.ActivityNavigator
import app.network.ImageLoaderHolder
import network.NetworkFlags
import okhttp3.Cache
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.model.paired.SystemCodeResult
import pl.jalralin.moje.R
import pl.jalralin.moje.core.model.applinks.AppLinkItem
import pl.jalralin.moje.databinding.FragmentProductsBinding
import pl.jalralin.moje.health.views.list.CircleButtonsListItem
import pl.jalralin.moje.health.views.list.CircleButtonsRenderer
import pl.jalralin.moje.network.model.dashboard.Product
import pl.jalralin.moje.network.model.settings.GeneralSettingsResponse
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.AdditionalInfoListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.AdditionalInfoListRenderer
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HeaderListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.ListHeaderRenderer
import app.settings2.SettingsViewModel
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.Margins
import app.ui.ext.dpToPx

class ProductsFragment : BaseLayoutFragment(R.layout.fragment_products) {

    private val binding by FragmentViewBindingDelegate(FragmentProductsBinding::class.java, this)

    private val tracker: EventLogger by inject()
    private val navigator: ActivityNavigator by inject()
    /**
     * Koin resolves this lazily on first use, so the factory gets whatever context the fragment
     * has at that moment; openAppLink and openBuyOnline are its users.
     */
    private val appLinkHandler: UrlOpener by inject { parametersOf(context) }
    private val placeholderProvider: ImageLoaderHolder by inject()
    private val productsViewModel: ProductsViewModel by viewModel()
    /**
     * The products model is scoped to this fragment, while settings come from the activity-scoped
     * model and are shared with other screens of the same activity.
     */
    private val settingsViewModel: SettingsViewModel by activityViewModel()
    /**
     * Assigned only in onSettingsLoaded. buildButtons reads it, so rendering either the empty or
     * the product state before the first settings delivery throws for an uninitialized lateinit
     * property.
     */
    private lateinit var settingsResponse: GeneralSettingsResponse
    /**
     * Nullable so onDestroyView can drop it along with the view; updateList goes through a safe
     * call and does nothing while it is null.
     */
    private var adapter: RendererAdapter? = null
    private val cache: Cache by inject()

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause limits delivery to the resumed window.
        // Because the subscriber is sticky, a result posted while the fragment was paused is
        // delivered right at registration.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onOfeOrInPzuPairedEvent(event: SystemCodeResult) {
        // Returns without showing anything when the fragment is detached. The removal at the end
        // is then skipped, so the sticky event stays and is delivered again on the next resume.
        val context = context ?: return
        // Only the two codes below produce a dialog; any other code shows nothing, but the event
        // is still removed.
        when (event.systemCode) {
            SystemCode.INPZU -> {
                if (!event.isSuccess) {
                    dialogHelper.showErrorDialog(
                        context,
                        getString(R.string.ofe_inpzu_products_error)
                    ) { standardDialog ->
                        handleInPzuDialogConfirm(standardDialog)
                    }
                } else {
                    dialogHelper.showInfoDialog(
                        context,
                        getString(R.string.ofe_inpzu_paired_success)
                    )
                }
            }
            SystemCode.SOCOFE -> {
                if (!event.isSuccess) {
                    dialogHelper.showErrorDialog(
                        context,
                        getString(R.string.ofe_socofe_products_error)
                    ) { standardDialog ->
                        handleSocofeDialogConfirm(standardDialog)
                    }
                } else {
                    dialogHelper.showInfoDialog(
                        context,
                        getString(R.string.ofe_socofe_paired_success)
                    )
                }
            }
        }

        // Cleared after handling so the same result is not shown again the next time the fragment
        // registers.
        EventBus.getDefault().removeStickyEvent(SystemCodeResult::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every non-null settings delivery replaces settingsResponse, but only a delivery that
        // finds no view state starts a product load.
        settingsViewModel.settingsOrLoad().observeNotNullCopy(viewLifecycleOwner) {
            onSettingsLoaded(it)
        }

        setupAdapter()
        observeViewModel()
    }

    private fun handleInPzuDialogConfirm(dialog: StandardDialog) {
        openProductsPage()
        dialog.dismiss()
    }

    private fun handleSocofeDialogConfirm(dialog: StandardDialog) {
        openProductsPage()
        dialog.dismiss()
    }

    private fun onSettingsLoaded(settingsResponse: GeneralSettingsResponse) {
        this.settingsResponse = settingsResponse
        // A ViewModel that survived view recreation already holds a state, so the list is redrawn
        // from it instead of being fetched again; a null value means no load was ever started.
        if (productsViewModel.viewState.value == null) {
            productsViewModel.loadProducts()
        }
    }

    private fun openProductsPage() {
        // Remove old data and reload
        cache.removeUrl("user/products")
        // The cache entry is removed first, so the reload request is issued only after the stale
        // response is gone.
        productsViewModel.loadProducts()
    }

    private fun setupAdapter() {
        val adapter = RendererAdapter()
        adapter.registerRenderer(CircleButtonsRenderer(requireContext()))
        adapter.registerRenderer(ListHeaderRenderer(requireContext()))
        // The settings value is read once here and handed to the renderer; this code passes it no
        // later updates.
        adapter.registerRenderer(ProductItemRenderer(requireContext(), settingsViewModel.getSettings().value))
        adapter.registerRenderer(AdditionalInfoListRenderer(requireContext()))
        this.adapter = adapter
        binding.productList.adapter = this.adapter
    }

    private fun observeViewModel() {
        productsViewModel.viewState.observeNotNullCopy(viewLifecycleOwner) { state ->
            handleState(state)
        }
    }

    private fun handleState(state: ProductsViewModel.ProductsViewState) {
        // Error and Empty look the same to the user: the empty view with the circle buttons. Only
        // Success carries products and its own error flag.
        when (state) {
            is ProductsViewModel.ProductsViewState.Loading -> showLoadingState()
            is ProductsViewModel.ProductsViewState.Error -> showEmptyState()
            is ProductsViewModel.ProductsViewState.Empty -> showEmptyState()
            is ProductsViewModel.ProductsViewState.Success -> showProducts(state.products, state.isError)
        }
    }

    private fun showEmptyState() {
        with(binding) {
            productList.visibility = View.GONE
            progressBar.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            // Buttons are rebuilt from settingsResponse on each call, so they follow the latest
            // settings delivery.
            emptyView.bind(
                buttons = buildButtons(),
                imageLoader = placeholderProvider.imageLoader
            )
        }
    }

    private fun showLoadingState() {
        with(binding) {
            productList.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        }
    }

    private fun showProducts(model: List<Product>?, isError: Boolean) {
        val margin = Margins(
            start = resources.getDimensionPixelSize(R.dimen.spacing_l),
            end = resources.getDimensionPixelSize(R.dimen.spacing_l)
        )
        // Items are added in this order: buttons row, header, then the call-center note either
        // before the products (isError) or after them. With three products and isError false this
        // gives buttons, header, three products and the note, six items in all; a null model with
        // isError false gives three.
        val list: MutableList<ListItem> = mutableListOf()
        list.add(CircleButtonsListItem(buildButtons()))
        // listSpacing is 8 dp, converted to pixels for the header's bottom margin; the side
        // margins match the info items' spacing_l.
        list.add(
            HeaderListItem(
                getString(R.string.all_products),
                customBottomMargin = dpToPx(listSpacing),
                customStartMargin = resources.getDimensionPixelSize(R.dimen.spacing_l),
                customEndMargin = resources.getDimensionPixelSize(R.dimen.spacing_l)
            )
        )
        if (isError) list.add(
            AdditionalInfoListItem(
                getString(
                    R.string.products_additional_info_2,
                    CALL_TO_CALL_CENTER,
                    CALL_CENTER_PHONE
                ),
                margin
            )
        )
        model?.let {
            for (product in it) {
                list.add(product.toProductItem())
            }
        }
        if (isError.not()) list.add(
            AdditionalInfoListItem(
                getString(
                    R.string.products_additional_info_1,
                    CALL_TO_CALL_CENTER,
                    CALL_CENTER_PHONE
                ),
                margin
            )
        )

        adapter?.updateList(list)

        with(binding) {
            productList.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            emptyView.visibility = View.GONE
        }
    }

    /**
     * Yields zero to three buttons in a fixed order: know the product, discounts, buy online. Each
     * button appears only when its link item exists and is visible, and a missing label becomes an
     * empty string. Throws if settingsResponse has not been assigned yet.
     */
    private fun buildButtons(): List<CircleButtonItem> = buildList {
        val learnAboutTheProduct = settingsResponse.getLinkItem(KNOW_THE_PRODUCT)
        if (learnAboutTheProduct?.isVisible == true) {
            add(
                CircleButtonItem(
                    label = learnAboutTheProduct.buttonLabel.orEmpty(),
                    icon = R.drawable.button_know_product,
                    background = R.color.simplicity,
                    onClick = {
                        openAppLink(learnAboutTheProduct)
                    }
                )
            )
        }

        val discountList = settingsResponse.getLinkItem(DISCOUNT_LIST)
        // Discounts need both the dashboard flag and a visible link item; if either check fails,
        // the button is left out.
        if (settingsResponse.dashboardSettings.isDiscountAvailable) {
            if (discountList?.isVisible == true) {
                add(
                    CircleButtonItem(
                        label = discountList.buttonLabel.orEmpty(),
                        icon = R.drawable.button_discounts,
                        background = R.color.simplicity,
                        onClick = {
                            openDiscounts()
                        }
                    )
                )
            }
        }

        val buyOnline = settingsResponse.getLinkItem(BUY_ONLINE)
        if (buyOnline?.isVisible == true) {
            add(
                CircleButtonItem(
                    label = buyOnline.buttonLabel.orEmpty(),
                    icon = R.drawable.circle_chrome,
                    background = R.color.white,
                    onClick = {
                        openBuyOnline(buyOnline)
                    }
                )
            )
        }
    }

    private fun openAppLink(item: AppLinkItem) =
        appLinkHandler.openLinkItem(item)

    private fun openDiscounts() {
        // The tracking event is recorded before the navigator opens the discounts screen with the
        // current activity.
        tracker.setEventSink(ProductsMenuLabels.checkDiscount)
        navigator.openDiscounts(activity)
    }

    private fun openBuyOnline(item: AppLinkItem) {
        // When either flag is on, the mock process screen replaces the real link, and no tracking
        // event is sent on that path.
        if (DebugFlags.isEnabled || NetworkFlags.isEnabled) {
            openFragment(MockProcessFragment.create())
        } else {
            tracker.setEventSink(ProductsMenuLabels.buyOnline)
            appLinkHandler.openLinkItem(item)
        }
    }

    private companion object {
        const val listSpacing = 8
        /**
         * The dial URI and the display text are the two format arguments passed to both
         * call-center info strings.
         */
        const val CALL_TO_CALL_CENTER = "tel:+48555010100"
        const val CALL_CENTER_PHONE = "555 010 100"
    }
}
