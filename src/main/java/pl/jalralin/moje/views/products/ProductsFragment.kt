/*
 * Shows the user's products, or an empty state with shortcut buttons when there are none, and
 * reports the result of a pairing flow. When the view is created it observes the settings stream,
 * stores each response, and only then starts observing products, so settingsResponse is set before
 * any button list is built. Each products emission builds a new adapter and then chooses between
 * the empty view and the list. Pairing results arrive as sticky EventBus events while the fragment
 * is resumed, and a success dialog reloads the products.
 */
package pl.jalralin.moje.views.products

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import events.ProductsEvent
import links.HealthLinkType
import navigation.LinkNavigator
import okhttp3.Cache
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pairing.PairedEvent
import pl.jalralin.moje.R
import pl.jalralin.moje.common.recyclerview.ItemModel
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.AdditionalInfoListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.AdditionalInfoListRenderer
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HeaderListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.ListHeaderRenderer
import pl.jalralin.moje.databinding.FragmentProductsBinding
import pl.jalralin.moje.feature.settings.general.GeneralSettingsResponse
import pl.jalralin.moje.health.views.list.CircleButtonsListItem
import pl.jalralin.moje.health.views.list.CircleButtonsRenderer
import pl.jalralin.moje.models.CircleButtonItem
import pl.jalralin.moje.models.Product
import pl.jalralin.moje.models.SystemCode
import pl.jalralin.moje.views.BaseInnerTabFragment
import pl.jalralin.moje.views.discount.DiscountListFragment
import app.products.ProductsViewModel
import productlist.SettingsRenderer
import app.settings2.SettingsViewModel
import analytics.Analytics
import unnamed.viewBinding
import utils.HealthSettingsCheck
import utils.ItemPadding
import utils.ViewUtils

class ProductsFragment : BaseInnerTabFragment(R.layout.fragment_products) {

    /**
     * Assigned in the settings observer in onViewCreated. Any buildCircleButtons call before the
     * first settings emission would throw UninitializedPropertyAccessException.
     */
    private lateinit var settingsResponse: GeneralSettingsResponse
    private val binding by viewBinding { FragmentProductsBinding.bind(requireView()) }
    /**
     * Used only to track clicks on the discount and buy-online buttons.
     */
    private val cartService: Analytics by inject()
    private val productsViewModel: ProductsViewModel by viewModel()
    private val settingsViewModel: SettingsViewModel by activityViewModel()
    private val cache: Cache by inject()
    /**
     * The fragment's context is passed as a parameter when the navigator is first resolved, which
     * happens on the first link click.
     */
    private val navigator: LinkNavigator by inject { parametersOf(context) }

    /**
     * Replaced on every products emission by setupAdapter, so showProducts updates it through a
     * safe call.
     */
    private var adapter: RendererAdapter? = null

    /**
     * Builds at most three buttons, in fixed order: know-the-product, discounts, buy online. A
     * button is added only if its link item exists and is visible, and the discounts button also
     * needs the dashboard discount flag. For example, if only the buy-online link is visible, the
     * list holds one item. A null label becomes an empty string.
     */
    private fun buildCircleButtons(): List<CircleButtonItem> = buildList {
        val knowProduct = settingsResponse.getLinkItem(HealthLinkType.KNOW_THE_PRODUCT)
        if (knowProduct != null && knowProduct.isVisible) {
            add(
                CircleButtonItem(
                    knowProduct.buttonLabel.orEmpty(),
                    R.drawable.ic_marketplace,
                    { navigator.openLink(knowProduct) },
                    R.drawable.bg_oval_white_with_ripple,
                ),
            )
        }

        val discountsEmpty = settingsResponse.getLinkItem(HealthLinkType.DISCOUNTS_EMPTY_PRODUCT_LIST)
        val specifyDiscountAvailabilityForUser = settingsResponse.dashboardSettings.isDiscountAvailable
        if (specifyDiscountAvailabilityForUser && discountsEmpty != null && discountsEmpty.isVisible) {
            add(
                CircleButtonItem(
                    discountsEmpty.buttonLabel.orEmpty(),
                    R.drawable.ic_percentage,
                    {
                        cartService.track(ProductsEvent.discountsClick())
                        pushFragment(DiscountListFragment())
                    },
                    R.drawable.bg_oval_white_with_ripple,
                ),
            )
        }

        val buyOnline = settingsResponse.getLinkItem(HealthLinkType.BUY_ONLINE_EMPTY_PRODUCT_LIST)
        if (buyOnline != null && buyOnline.isVisible) {
            add(
                CircleButtonItem(
                    buyOnline.buttonLabel.orEmpty(),
                    R.drawable.ic_basket,
                    {
                        cartService.track(ProductsEvent.buyOnlineClick())
                        // Looks the link up again at click time instead of using the captured
                        // buyOnline, so a settings response stored after the buttons were built
                        // decides which link opens.
                        navigator.openLink(
                            settingsResponse.getLinkItem(HealthLinkType.BUY_ONLINE_EMPTY_PRODUCT_LIST),
                        )
                    },
                    R.drawable.bg_oval_blue_with_ripple,
                ),
            )
        }
    }

    private fun loadProducts() {
        // Runs the settings check for the products endpoint before products are observed again.
        HealthSettingsCheck.check(cache, "/api/priv/customerapp/v1/user/products")
        observeProducts()
    }

    private fun observeProducts() {
        productsViewModel.products().observeNotNullCopy(viewLifecycleOwner) { productsResponse ->
            setupAdapter()
            // The empty view is chosen only when the data is complete and the list is empty. With
            // hasAllData false and no products, the list still shows the buttons, the header and
            // the error message.
            if (productsResponse.hasAllData && productsResponse.products.isEmpty()) {
                showEmptyView()
            } else {
                showProducts(productsResponse.products, !productsResponse.hasAllData)
            }
        }
    }

    private fun setupAdapter() {
        adapter = RendererAdapter().apply {
            registerRenderer(CircleButtonsRenderer(requireContext()))
            registerRenderer(ListHeaderRenderer(requireContext()))
            // Takes the settings value once, when the adapter is created. Later settings changes
            // reach the renderer only through the next adapter rebuild.
            registerRenderer(SettingsRenderer(requireContext(), settingsViewModel.settingsData().value))
            registerRenderer(AdditionalInfoListRenderer(requireContext()))
        }
        binding.recyclerView.adapter = adapter
    }

    private fun showEmptyView() {
        with(binding) {
            recyclerView.visibility = View.GONE
            loadingView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            emptyView.bindContent(circleButtons = buildCircleButtons())
        }
    }

    /**
     * Items go in this order: buttons, header, an optional error notice, the products, then the
     * call-for-products notice. Exactly one of the two notices appears, depending on hasError.
     */
    private fun showProducts(products: List<Product>?, hasError: Boolean) {
        val padding = ItemPadding(
            start = resources.getDimensionPixelSize(R.dimen.default_screen_padding),
            end = resources.getDimensionPixelSize(R.dimen.default_screen_padding),
        )

        val itemModels = mutableListOf<ItemModel>(
            CircleButtonsListItem(buildCircleButtons()),
            HeaderListItem(
                title = getString(R.string.products_your_products),
                topPadding = ViewUtils.dp(8),
                startPadding = resources.getDimensionPixelSize(R.dimen.default_screen_padding),
                endPadding = resources.getDimensionPixelSize(R.dimen.default_screen_padding),
            ),
        )
        if (hasError) {
            itemModels.add(AdditionalInfoListItem(getString(R.string.products_error_message), padding))
        }
        // A null list adds no product rows.
        products?.forEach { itemModels.add(it.productItem) }

        if (hasError.not()) {
            itemModels.add(AdditionalInfoListItem(getString(R.string.products_call_for_products), padding))
        }

        adapter?.updateList(itemModels)
        with(binding) {
            emptyView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
        }
    }

    /**
     * Sticky delivery means a PairedEvent posted while the fragment was paused is delivered on the
     * next register in onResume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onOfeOrInPzuPairedEvent(event: PairedEvent) {
        // When the fragment is detached it returns before the sticky event is removed, so the
        // event is delivered again at the next registration.
        val context = context ?: return

        when (event.systemCode) {
            // On success, the dialog callback reloads the products before dismissing the dialog.
            // On failure, only an error dialog is shown.
            SystemCode.INPZU -> if (event.success) {
                dialogController().showSuccess(
                    context,
                    getString(R.string.products_inpzu_pair_success),
                ) {
                    loadProducts()
                    it.dismiss()
                }
            } else {
                dialogController().showError(
                    context,
                    getString(R.string.products_inpzu_pair_error),
                )
            }

            // Same handling as INPZU, with its own success and error strings.
            SystemCode.NOFE -> if (event.success) {
                dialogController().showSuccess(
                    context,
                    getString(R.string.products_socofe_pair_success),
                ) {
                    loadProducts()
                    it.dismiss()
                }
            } else {
                dialogController().showError(
                    context,
                    getString(R.string.products_socofe_pair_error),
                )
            }

            else -> {
                // nop
            }
        }
        // Removing the sticky event stops the same dialog from being shown again at the next
        // onResume. Other system codes are removed too, without any dialog.
        EventBus.getDefault().removeStickyEvent(PairedEvent::class.java)
    }

    override fun onPause() {
        super.onPause()
        // Unregistering on pause, paired with registering on resume, limits event delivery to
        // while the fragment is resumed.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Products are observed from inside this callback so that settingsResponse is always
        // assigned before any products result uses it.
        settingsViewModel.settingsLiveData().observeNotNullCopy(viewLifecycleOwner) { settingsResponse ->
            this.settingsResponse = settingsResponse
            observeProducts()
        }
    }
}
