/*
 * Binds one product row of a RecyclerView list from a ProductItem: the title, up to five detail
 * rows, a coloured status line, an optional badge, a side control and a click action. bind builds
 * the status text once and hands it to one of four bind methods, chosen by the ProductItem
 * subtype. Rows are shown or hidden explicitly on each bind, so a reused view holder does not keep
 * a previous item's state. Click handlers log an event through the injected EventLogger. They then
 * either open a link item from GeneralSettingsResponse through UrlOpener or show a fragment in
 * DashboardActivity. ActiveProduct rows branch further on status and on SystemCode subtype.
 */
package app.products

import android.content.Context
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.EventLogger
import app.ixtebex.ConnectFinanceAccountsFragment
import app.links.UrlOpener
import app.navigation.ProductsMenuLabels
import app.navigation3.Screen
import app.serviceaccess.ServiceAccessFragment
import app.ui.ext.setOnClick
import app.ui.ext.setVisible
import pl.jalralin.moje.models.ProductCode
import pl.jalralin.moje.models.ProductStatus
import pl.jalralin.moje.models.SystemCode
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemProductItemBinding
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.network.model.settings.GeneralSettingsResponse
import util.date.DateUtils
import java.util.Locale

/**
 * settings may be null; every link lookup then yields null, and that null link item or URL is
 * passed on unchanged.
 */
class ProductItemViewHolder(
    private val binding: ItemProductItemBinding,
    private val settings: GeneralSettingsResponse?
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    private val contextLazy = lazy { binding.root.context }
    /**
     * UrlOpener is resolved through Koin with the root view's context as its parameter (see
     * createParams). Because it is lazy, resolution happens on first use, that is, the first click
     * that opens a link.
     */
    private val urlNavigatorLazy: Lazy<UrlOpener> = inject { createParams() }
    /**
     * EventLogger is injected without parameters and is also resolved only when a click handler
     * first uses it.
     */
    private val trackerLazy: Lazy<EventLogger> = inject()
    private val urlNavigator by urlNavigatorLazy
    private val tracker by trackerLazy

    private val appContext: Context by contextLazy

    fun bind(product: ProductItem) {
        // textView1 is hidden up front because only the ActiveProduct path with
        // ACTIVE_WITHOUT_DETAILS shows it again, and bindRetirementProduct never hides it itself.
        binding.textView1.visibility = View.GONE

        // getColor returns the packed ARGB int, so the colour is inserted into the status template
        // as its signed decimal string; for example, opaque red 0xFFFF0000 becomes -65536.
        val actualStatusColor = appContext.resources.getColor(product.statusBadge.colorRes, null).toString()
        val actualStatus = appContext.getString(product.statusBadge.labelRes).uppercase(Locale.getDefault()).format()

        // Flag 0 is the legacy HTML mode. The resulting Spanned goes into row2 for most items but
        // into row3 for ContractProduct.
        val status = HtmlCompat.fromHtml(appContext.getString(R.string.product_status, actualStatusColor, actualStatus), 0)

        // Dispatches on the ProductItem subtype; each branch fills its own rows and click action.
        when (product) {
            is ProductItem.PolicyProduct -> bindLifeProduct(product, status)
            is ProductItem.ContractProduct -> bindWealthProduct(product, status)
            is ProductItem.OrderProduct -> bindHealthProduct(product, status)
            is ProductItem.ActiveProduct -> bindRetirementProduct(product, status, appContext)
        }

        binding.badgeSubscription.visibility = if (isBadgeVisible(product)) View.VISIBLE else View.GONE
    }


    ///// ACTIVE PRODUCTS

    private fun bindRetirementProduct(product: ProductItem.ActiveProduct, status: Spanned, context: Context) {
        // All rows start hidden and the status checks below show only those that apply. For
        // example, an ACTIVE_NOT_PAIRED item ends up with only row2 and possibly row5WithMargin
        // visible.
        binding.row1.visibility = View.GONE
        binding.row2.visibility = View.GONE
        binding.row3.visibility = View.GONE
        binding.row4.visibility = View.GONE
        binding.row5WithMargin.visibility = View.GONE

        binding.textView3.text = product.name
        binding.row2.visibility = View.VISIBLE
        binding.row2.text = status

        // Number and start date rows appear for any status except ACTIVE_NOT_PAIRED. A blank
        // subtitle or description falls back to not-available text rather than hiding the row.
        if (product.status != ProductStatus.ACTIVE_NOT_PAIRED) {
            binding.row1.visibility = View.VISIBLE
            if (!product.subtitle.isNullOrBlank()) {
                binding.row1.text = HtmlCompat.fromHtml(context.getString(R.string.product_number, product.subtitle), 0)
            } else {
                binding.row1.text = context.getString(R.string.product_number_na)
            }

            binding.row3.visibility = View.VISIBLE
            if (!product.description.isNullOrBlank()) {
                binding.row3.text = context.getString(R.string.product_start_date, DateUtils.formatDate(product.description))
            } else {
                binding.row3.text = context.getString(R.string.product_start_date, context.getString(R.string.not_available_short))
            }
        }

        // Unpaired items get a hint only for these two subtypes. For any other subtype, text is
        // null, so the row stays hidden and its text is cleared.
        if (product.status == ProductStatus.ACTIVE_NOT_PAIRED) {
            val text = when (product.subtype) {
                SystemCode.INPZU -> context.getString(R.string.product_hint_paired_account_error_generic)
                SystemCode.SOCOFE -> context.getString(R.string.product_hint_paired_account_error_socofe)
                else -> null
            }

            binding.row5WithMargin.visibility = if (text != null) View.VISIBLE else View.GONE
            binding.row5WithMargin.text = text
        }

        // This is the only status that brings back textView1 after bind hid it.
        if (product.status == ProductStatus.ACTIVE_WITHOUT_DETAILS) {
            binding.textView1.visibility = View.VISIBLE
        }

        // Side buttons and row clicks are bound only for these two systems. Other systems get
        // a cleared, non-clickable row.
        when (product.subtype) {
            SystemCode.INPZU -> bindSideButtons(product)
            SystemCode.SOCOFE -> bindSideButtonsByType(product)
            else -> {
                binding.sideButtonText.visibility = View.GONE
                binding.sideButtonSzewron.visibility = View.GONE
                binding.root.setOnClickListener(null)
            }
        }
    }

    /**
     * Clears the side controls and the click listener first, so any status or product type not
     * matched below leaves the row without a side control or action. The details statuses and
     * ACTIVE_NOT_PAIRED cannot both hold, so at most one of the two blocks applies.
     */
    private fun bindSideButtons(product: ProductItem.ActiveProduct) {
        binding.sideButtonText.visibility = View.GONE
        binding.sideButtonSzewron.visibility = View.GONE
        binding.root.setOnClickListener(null)

        if (product.status == ProductStatus.ACTIVE_WITH_DETAILS || product.status == ProductStatus.ACTIVE_WITHOUT_DETAILS) {
            when (product.type) {
                // These types show sideButtonText and open the portal, while IKZE and IKE show
                // sideButtonSzewron instead and open a details link.
                ProductCode.PPK,
                ProductCode.TFI,
                ProductCode.PPE,
                ProductCode.SEJ,
                ProductCode.PPO,
                ProductCode.ASP -> {
                    binding.sideButtonText.text = appContext.getString(R.string.product_action_go_to_portal)
                    binding.sideButtonText.visibility = View.VISIBLE
                    binding.sideButtonSzewron.visibility = View.GONE
                    binding.root.setOnClick { openInpzuPortal(product, it) }
                }

                ProductCode.IKZE -> {
                    binding.sideButtonText.visibility = View.GONE
                    binding.sideButtonSzewron.visibility = View.VISIBLE
                    binding.root.setOnClick { openInpzuIkzeDetails(product, it) }
                }

                ProductCode.IKE -> {
                    binding.sideButtonText.visibility = View.GONE
                    binding.sideButtonSzewron.visibility = View.VISIBLE
                    binding.root.setOnClick { openIkeDetails(product, it) }
                }

                else -> {
                }
            }
        }

        // Unpaired items get a pairing button for any product type; it opens
        // ConnectFinanceAccountsFragment in the INPZU variant.
        if (product.status == ProductStatus.ACTIVE_NOT_PAIRED) {
            binding.sideButtonText.text = appContext.getString(R.string.pair_product_button_text)
            binding.sideButtonText.visibility = View.VISIBLE
            binding.sideButtonSzewron.visibility = View.GONE
            binding.root.setOnClick { openInpzuProducts(product, it) }
        }
    }

    /**
     * The event is logged before the context check, so it is recorded even when the context is not
     * a DashboardActivity and nothing opens.
     */
    private fun openInpzuPortal(product: ProductItem.ActiveProduct, it: View?) {
        tracker.setEventSink(ProductsMenuLabels.goToPortal)

        val activity = appContext as? DashboardActivity ?: return

        // link and type may each be null (no settings, no link item or no type) and are passed on
        // as they are. type is the enum name lower-cased with Locale.ROOT, so PPK becomes ppk
        // regardless of device language.
        val link = settings?.getLinkItem(Screen.GO_TO_INPZU_v2)?.url
        val type = product.type?.name?.lowercase(Locale.ROOT)
        activity.showFragment(ServiceAccessFragment.forProduct(product, link, type))
    }

    /**
     * Uses the IKZE_INPZU_DETAILS item, unlike openIkzeDetails on the SOCOFE path; a null product
     * number is sent as an empty id.
     */
    private fun openInpzuIkzeDetails(product: ProductItem.ActiveProduct, it: View?) {
        tracker.setEventSink(ProductsMenuLabels.productDetails)
        urlNavigator.openLinkItem2(
            item = settings?.getLinkItem(Screen.IKZE_INPZU_DETAILS),
            params = mapOf("id" to product.number.orEmpty())
        )
    }

    /**
     * The INPZU path uses the plain IKE_DETAILS item, while the SOCOFE path uses
     * SOCOFE_IKE_DETAILS.
     */
    private fun openIkeDetails(product: ProductItem.ActiveProduct, it: View?) {
        tracker.setEventSink(ProductsMenuLabels.productDetails)
        urlNavigator.openLinkItem2(
            item = settings?.getLinkItem(Screen.IKE_DETAILS),
            params = mapOf("id" to product.number.orEmpty())
        )
    }

    /**
     * Same flow as openSocofeProducts apart from the event label's use here and the INPZU screen
     * variant.
     */
    private fun openInpzuProducts(product: ProductItem.ActiveProduct, it: View?) {
        tracker.setEventSink(ProductsMenuLabels.linkAccounts)

        val activity = appContext as? DashboardActivity ?: return

        val fragment = ConnectFinanceAccountsFragment.newInstance(product, ConnectFinanceAccountsFragment.ScreenVariant.INPZU)
        activity.showFragment(fragment)
    }

    /**
     * Follows the same reset-then-match scheme as bindSideButtons over a different set of types:
     * IKZE and IKE open detail links, OFE opens the SOCOFE portal, and other types keep the
     * cleared state.
     */
    private fun bindSideButtonsByType(product: ProductItem.ActiveProduct) {
        binding.sideButtonText.visibility = View.GONE
        binding.sideButtonSzewron.visibility = View.GONE
        binding.root.setOnClickListener(null)

        if (product.status == ProductStatus.ACTIVE_WITH_DETAILS || product.status == ProductStatus.ACTIVE_WITHOUT_DETAILS) {
            when (product.type) {
                ProductCode.IKZE -> {
                    binding.sideButtonText.visibility = View.GONE
                    binding.sideButtonSzewron.visibility = View.VISIBLE
                    binding.root.setOnClick { openIkzeDetails(product, it) }
                }

                ProductCode.IKE -> {
                    binding.sideButtonText.visibility = View.GONE
                    binding.sideButtonSzewron.visibility = View.VISIBLE
                    binding.root.setOnClick { openSocofeIkeDetails(product, it) }
                }

                ProductCode.OFE -> {
                    binding.sideButtonText.text = appContext.getString(R.string.product_action_go_to_portal_socofe)
                    binding.sideButtonText.visibility = View.VISIBLE
                    binding.sideButtonSzewron.visibility = View.GONE
                    binding.root.setOnClick { openSocofePortal(product, it) }
                }

                else -> {
                }
            }
        }

        if (product.status == ProductStatus.ACTIVE_NOT_PAIRED) {
            // Unlike the INPZU path, the pairing button appears only when isSocOfeEligible returns
            // true; otherwise the row keeps the cleared, action-less state set at the top of the
            // method.
            if (product.isSocOfeEligible()) {
                binding.sideButtonText.text = appContext.getString(R.string.pair_product_button_text)
                binding.sideButtonText.visibility = View.VISIBLE
                binding.sideButtonSzewron.visibility = View.GONE
                binding.root.setOnClick { openSocofeProducts(product, it) }
            }
        }
    }

    private fun openSocofeIkeDetails(product: ProductItem.ActiveProduct, it: View?) {
        tracker.setEventSink(ProductsMenuLabels.productDetails)
        urlNavigator.openLinkItem2(
            settings?.getLinkItem(Screen.SOCOFE_IKE_DETAILS),
            params = mapOf("id" to product.number.orEmpty()),
        )
    }

    private fun openSocofeProducts(product: ProductItem.ActiveProduct, it: View?) {
        tracker.setEventSink(ProductsMenuLabels.linkAccounts)

        val activity = appContext as? DashboardActivity ?: return

        val fragment = ConnectFinanceAccountsFragment.newInstance(product, ConnectFinanceAccountsFragment.ScreenVariant.SOCOFE)
        activity.showFragment(fragment)
    }

    /**
     * Same flow as openInpzuPortal, but with the GO_TO_SOCOFE_v2 link item and the goToSocofe
     * event label.
     */
    private fun openSocofePortal(product: ProductItem.ActiveProduct, it: View?) {
        tracker.setEventSink(ProductsMenuLabels.goToSocofe)

        val activity = appContext as? DashboardActivity ?: return

        val link = settings?.getLinkItem(Screen.GO_TO_SOCOFE_v2)?.url
        val type = product.type?.name?.lowercase(Locale.ROOT)
        activity.showFragment(ServiceAccessFragment.forProduct(product, link, type))

    }

    /**
     * Opens the IKZE_DETAILS item used on the SOCOFE path, sending the product number as id.
     */
    private fun openIkzeDetails(product: ProductItem.ActiveProduct, it: View?) {
        tracker.setEventSink(ProductsMenuLabels.productDetails)
        urlNavigator.openLinkItem2(
            item = settings?.getLinkItem(Screen.IKZE_DETAILS),
            params = mapOf("id" to product.number.orEmpty())
        )
    }

    ///// ORDER PRODUCTS

    private fun bindHealthProduct(product: ProductItem.OrderProduct, status: Spanned) {
        // OrderProduct rows show the order number in row1, status in row2 and dates in row3.
        // bindTwoValues hides row3 when neither date is present.
        binding.textView3.text = product.name
        binding.row1.text = appContext.getString(R.string.product_order_number, product.orderNumber)
        binding.row1.visibility = View.VISIBLE

        binding.row2.text = status
        binding.row2.visibility = View.VISIBLE

        bindTwoValues(product.detail, product.extra, binding.row3)
        binding.row4.visibility = View.GONE
        binding.row5WithMargin.visibility = View.GONE
        binding.textView1.visibility = View.GONE
        binding.sideButtonText.visibility = View.GONE

        // Flagged items get no sideButtonSzewron and a listener whose handler does nothing; other
        // items open the health details link.
        if (product.isFlag) {
            binding.sideButtonSzewron.visibility = View.GONE
            binding.root.setOnClick { ignoreHealthClick(it) }
        } else {
            binding.sideButtonSzewron.visibility = View.VISIBLE
            binding.root.setOnClick { openHealthProductDetails(product, it) }
        }
    }

    private fun ignoreHealthClick(it: View?) {
        // nothing
    }

    /**
     * Sends product.number as the id, not orderNumber, which is only displayed.
     */
    private fun openHealthProductDetails(product: ProductItem.OrderProduct, it: View?) {
        tracker.setEventSink(ProductsMenuLabels.productDetails)
        urlNavigator.openLinkItem2(
            settings?.getLinkItem(Screen.HEALTH_PRODUCT_DETAILS),
            params = mapOf("id" to product.number.orEmpty()),
        )
    }

    ///// WEALTH PRODUCTS

    private fun bindWealthProduct(product: ProductItem.ContractProduct, status: Spanned) {
        // The order number sits in row1 and is shown only when it is not blank. The number follows
        // in row2, status in row3 and dates in row4.
        binding.textView3.text = product.name
        binding.row1.text = product.orderNumber
        binding.row1.setVisible(!product.orderNumber.isNullOrBlank())

        // NNW_BENEFIT items label the number with the product_insured template, while all other
        // types use product_order.
        if (product.type == ProductCode.NNW_BENEFIT) {
            binding.row2.text = appContext.getString(R.string.product_insured, product.number)
        } else {
            binding.row2.text = appContext.getString(R.string.product_order, product.number)
        }
        binding.row2.visibility = View.VISIBLE

        binding.row3.text = status
        binding.row3.visibility = View.VISIBLE

        bindTwoValues(product.detail, product.extra, binding.row4)
        binding.row5WithMargin.visibility = View.GONE
        binding.textView1.visibility = View.GONE

        // Same flag rule as the order rows: flagged items get a no-op handler and no
        // sideButtonSzewron.
        if (product.isFlag) {
            binding.sideButtonSzewron.visibility = View.GONE
            binding.root.setOnClick { ignoreWealthClick(it) }
        } else {
            binding.sideButtonSzewron.visibility = View.VISIBLE
            binding.root.setOnClick { openWealthProductDetails(product, it) }
        }
        binding.sideButtonText.visibility = View.GONE
    }

    private fun ignoreWealthClick(it: View?) {
        // nothing
    }

    private fun openWealthProductDetails(product: ProductItem.ContractProduct, it: View?) {
        tracker.setEventSink(ProductsMenuLabels.productDetails)
        urlNavigator.openLinkItem2(
            settings?.getLinkItem(Screen.WEALTH_PRODUCT_DETAILS),
            params = mapOf("id" to product.number.orEmpty())
        )
    }

    ///// LIFE PRODUCTS

    private fun bindLifeProduct(product: ProductItem.PolicyProduct, status: Spanned) {
        // PolicyProduct rows keep row3 visible in every case, unlike bindTwoValues, which can hide
        // it.
        binding.textView3.text = product.name
        binding.row1.text = appContext.getString(R.string.product_order, product.policyNumber)
        binding.row1.visibility = View.VISIBLE

        binding.row2.text = status
        binding.row2.visibility = View.VISIBLE

        val detail = product.detail
        val extra = product.extra

        // Both dates are shown when both are non-blank; otherwise a non-null detail gives a single
        // date, for example detail set and extra null. A null detail falls to the range template
        // with no dates filled in, and extra is then not shown even if present.
        if (!detail.isNullOrBlank() && !extra.isNullOrBlank()) {
            binding.row3.text = appContext.getString(R.string.product_dates, DateUtils.formatDate(detail), DateUtils.formatDate(extra))
        } else if (detail != null) {
            binding.row3.text = appContext.getString(R.string.product_date, DateUtils.formatDate(detail))
        } else {
            binding.row3.text = appContext.getString(R.string.product_dates, "", "")
        }
        binding.row3.visibility = View.VISIBLE

        binding.row4.visibility = View.GONE
        binding.row5WithMargin.visibility = View.GONE
        binding.textView1.visibility = View.GONE
        binding.sideButtonText.visibility = View.GONE

        if (product.isFlag) {
            binding.sideButtonSzewron.visibility = View.GONE
            binding.root.setOnClick { ignoreLifeClick(it) }
        } else {
            binding.sideButtonSzewron.visibility = View.VISIBLE
            binding.root.setOnClick { openLifeProductDetails(product, it) }
        }
    }

    private fun ignoreLifeClick(it: View?) {
        // nothing
    }

    /**
     * Sends product.number as the id, whereas row1 displays policyNumber.
     */
    private fun openLifeProductDetails(product: ProductItem.PolicyProduct, it: View?) {
        tracker.setEventSink(ProductsMenuLabels.productDetails)
        urlNavigator.openLinkItem2(
            settings?.getLinkItem(Screen.LIFE_PRODUCT_DETAILS),
            params = mapOf("id" to product.number.orEmpty())
        )
    }

    ///// HELPERS

    private fun createParams() = parametersOf(binding.root.context)

    /**
     * The badge shows only for DOM or AUTO types whose hasDetails is exactly true; a null
     * hasDetails counts as false.
     */
    private fun isBadgeVisible(product: ProductItem): Boolean {
        val areProductDetailsVisible = (product.type == ProductCode.DOM || product.type == ProductCode.AUTO)
        return product.hasDetails == true && areProductDetailsVisible
    }

    // Shows both dates, only the first or only the second one; hides the view when neither is present
    private fun bindTwoValues(detail: String?, extra: String?, textView: TextView) {
        // These checks use isNullOrEmpty, so a whitespace-only string counts as present here,
        // unlike the isNullOrBlank checks elsewhere. For example, detail null with extra set
        // selects product_date_to, filled with extra alone.
        if (!detail.isNullOrEmpty() && !extra.isNullOrEmpty()) {
            textView.text = appContext.getString(R.string.product_dates, DateUtils.formatDate(detail), DateUtils.formatDate(extra))
            textView.visibility = View.VISIBLE
        } else if (!detail.isNullOrEmpty() && extra.isNullOrEmpty()) {
            textView.text = appContext.getString(R.string.product_date, DateUtils.formatDate(detail))
            textView.visibility = View.VISIBLE
        } else if (detail.isNullOrEmpty() && !extra.isNullOrEmpty()) {
            textView.text = appContext.getString(R.string.product_date_to, DateUtils.formatDate(extra))
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }
}
