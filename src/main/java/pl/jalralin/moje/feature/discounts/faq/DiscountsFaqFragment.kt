/*
 * Shows an expandable FAQ list. loadItems puts a header and divider in the adapter, then a parent
 * row and divider for each title, while the items field also keeps every child description row.
 * Tapping a parent finds its child in items by matching index, then inserts it right after the
 * parent or removes it, depending on the parent's expanded flag. A footer shows an HTML phone
 * link, and its clicks go to IntentHelper.openWebsite.
 */
package pl.jalralin.moje.feature.discounts.faq

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import resources.DimenResources
import app.talvibex.DiscountFaqChildListItem
import app.talvibex.DiscountFaqParentListItem
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.Margins
import app.ui.ext.setUrlClickListener
import app.auth.dialog.HtmlFormatter
import app.intent.IntentHelper
import list.ListItem
import app.navigation2.NavLayoutFragment
import org.koin.android.ext.android.inject
import pl.jalralin.moje.databinding.FragmentDiscountFaqBinding
import pl.jalralin.moje.feature.discounts.faq.list.DiscountFaqChildRenderer
import pl.jalralin.moje.feature.discounts.faq.list.DiscountFaqParentRenderer
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerRenderer
import pl.jalralin.moje.ui.standard.recyclerview.listitem.PzuTitleHeaderListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.PzuTitleHeaderRenderer
import res.DiscountsFaqArrays
import res.DiscountsLayoutIds
import res.DiscountsStrings

/**
 * Discounts: FAQ
 */
class DiscountsFaqFragment : NavLayoutFragment(DiscountsLayoutIds.fragmentDiscountFaq) {

    private val binding by FragmentViewBindingDelegate(FragmentDiscountFaqBinding::class.java, this)

    private lateinit var faqAdapter: RendererAdapter

    private val presenter: IntentHelper by inject()

    /**
     * Master list of every row built, hidden child rows included; child lookups use this list,
     * while the adapter holds only the visible rows.
     */
    private val items = mutableListOf<ListItem>()

    private fun onParentClicked(parent: DiscountFaqParentListItem) {
        // Reads the parent's current expanded flag: false removes its child row, and true inserts
        // it.
        if (!parent.expanded) {
            removeChildren(parent)
        } else {
            insertChildren(parent)
        }
    }

    private fun onLinkClicked(view: TextView, text: String) {
        presenter.openWebsite(text, view.context)
    }

    private fun insertChildren(parent: DiscountFaqParentListItem) {
        // Matches on the shared index, so parent index 2 finds the child built from children[2];
        // if nothing matches, the method returns and the adapter stays unchanged.
        val child = items.firstOrNull { item ->
            item is DiscountFaqChildListItem && item.index == parent.index
        } ?: return

        // The parent is looked up by equality in the adapter's list, and the child goes directly
        // below it: position 4 gives 5. If the parent is absent, indexOf gives -1 and the child
        // goes to position 0.
        val parentPosition = faqAdapter.items.indexOf(parent)
        faqAdapter.addItem(
            item = child,
            position = parentPosition + 1
        )
    }

    private fun removeChildren(parent: DiscountFaqParentListItem) {
        val child = items.firstOrNull { item ->
            item is DiscountFaqChildListItem && item.index == parent.index
        } ?: return

        // The same object from items was inserted, so it is found whether the adapter matches by
        // identity or by equality.
        faqAdapter.removeItem(child)
    }

    private fun loadItems() {
        val itemList = mutableListOf<ListItem>()

        val parents = resources.getStringArray(DiscountsFaqArrays.parentTitles)
        // The two arrays are paired by position, so children needs at least as many entries as
        // parents, or children[index] throws.
        val children = resources.getStringArray(DiscountsFaqArrays.childDescriptions)

        val header = getString(DiscountsStrings.faqTitle)

        PzuTitleHeaderListItem(
            header = header,
            margin = Margins(
                resources.getDimensionPixelSize(DimenResources.spacingDefault),
                resources.getDimensionPixelSize(DimenResources.spacingHeaderTop),
                resources.getDimensionPixelSize(DimenResources.spacingDefault),
                resources.getDimensionPixelSize(DimenResources.spacingDefault),
            )
        ).let { item ->
            items.add(item)
            itemList.add(item)
        }

        // One divider instance follows the header and every parent, so the same object appears
        // several times in both lists.
        val horizontalDividerListItem = HorizontalDividerListItem()

        horizontalDividerListItem.also { item ->
            items.add(item)
            itemList.add(item)
        }

        for (index in parents.indices) {
            // Two separate parent instances with the same title and index are made; the adapter
            // gets the one in itemList.
            items.add(DiscountFaqParentListItem(title = parents[index], index = index))
            itemList.add(DiscountFaqParentListItem(title = parents[index], index = index))

            // The child goes only into items, so every answer starts hidden.
            DiscountFaqChildListItem(
                description = children[index],
                index = index,
            ).let { items.add(it) }

            horizontalDividerListItem.also { item ->
                items.add(item)
                itemList.add(item)
            }
        }

        // With two parents the adapter starts with six rows: header, divider, parent 0, divider,
        // parent 1, divider. items holds eight.
        faqAdapter.setList(itemList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The parent renderer sends clicks to onParentClicked.
        faqAdapter = RendererAdapter().apply {
            registerRenderer(PzuTitleHeaderRenderer(requireContext()))
            registerRenderer(DiscountFaqChildRenderer(requireContext()))
            registerRenderer(HorizontalDividerRenderer(requireContext()))
            registerRenderer(
                DiscountFaqParentRenderer(
                    context = requireContext(),
                    clickAction = { this@DiscountsFaqFragment.onParentClicked(it) }
                )
            )
        }

        binding.list.adapter = faqAdapter

        binding.footerText.apply {
            // The string resource is filled with a tel: URI and a display number, then parsed from
            // HTML into clickable spans.
            text = HtmlFormatter.fromHtml(getString(DiscountsStrings.phoneLink, "tel:+48123456789", "123 456 789"))
            setUrlClickListener(removeUnderlines = false, onClicked = { link ->
                onLinkClicked(view = this, text = link)
            })
            // LinkMovementMethod lets the link spans receive touches.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Runs last because loadItems writes into faqAdapter, which is only set up above.
        loadItems()
    }
}
