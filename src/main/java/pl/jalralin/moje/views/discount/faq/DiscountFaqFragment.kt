/*
 * Shows a discount FAQ screen as a list with a title header, dividers and question rows whose
 * answers are added or removed as questions are toggled. onViewCreated registers a renderer for
 * each row type, attaches the adapter and then fills it. The fragment keeps every row, answers
 * included, in items, while the adapter gets only the header, questions and dividers. Toggle
 * callbacks copy an answer from items into the adapter or take it out.
 */
package pl.jalralin.moje.views.discount.faq

import android.os.Bundle
import android.view.View

import hy.ItemPadding

import pl.jalralin.moje.databinding.FragmentDiscountFaqBinding

import pl.jalralin.moje.R
import pl.jalralin.moje.common.recyclerview.ItemModel
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerRenderer
import pl.jalralin.moje.ui.standard.recyclerview.listitem.PzuTitleHeaderListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.PzuTitleHeaderRenderer
import pl.jalralin.moje.views.discount.faq.list.DiscountFaqChildRenderer
import pl.jalralin.moje.views.discount.faq.list.DiscountFaqParentRenderer
import pl.jalralin.moje.views.home.HomeBaseFragment

import navigation.MenuType

import unnamed.viewBinding

import yy.FaqChildModel
import yy.FaqParentModel

class DiscountFaqFragment : HomeBaseFragment(R.layout.fragment_discount_faq) {

    /**
     * Built from requireView(), so it can only be read once the view exists, as in onViewCreated.
     */
    private val binding by viewBinding { FragmentDiscountFaqBinding.bind(requireView()) }

    /**
     * Assigned in onViewCreated, and hideChildren and showChildren use it, so they must not run
     * before that.
     */
    private lateinit var faqAdapter: RendererAdapter
    /**
     * Holds all rows, answers included, and is the source for answers that are hidden until their
     * question expands.
     */
    private val items = mutableListOf<ItemModel>()

    override fun getMenuItemId(): Int? = R.id.desktop

    override fun shouldShowBottomBar(): Boolean? = true


    override fun getTabState(): MenuType = MenuType.BACK_ICONS
    override fun getScreenTitle(): String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        faqAdapter = RendererAdapter()
        faqAdapter.registerRenderer(PzuTitleHeaderRenderer(requireContext()))
        faqAdapter.registerRenderer(DiscountFaqChildRenderer(requireContext()))
        faqAdapter.registerRenderer(HorizontalDividerRenderer(requireContext()))
        // A question whose expanded flag is false has its answer removed. Otherwise its answer is
        // inserted below it.
        faqAdapter.registerRenderer(DiscountFaqParentRenderer(requireContext()) {
            if (!it.expanded) hideChildren(it) else showChildren(it)
        })
        binding.recyclerView.adapter = faqAdapter

        populateList()
    }

    private fun populateList() {
        val list = mutableListOf<ItemModel>()
        // Titles and descriptions are paired by position, so the descriptions array must be at
        // least as long as the titles array, or descriptionList[index] throws.
        val titleList = resources.getStringArray(R.array.discounts_faq_titles)
        val descriptionList = resources.getStringArray(R.array.discounts_faq_descriptions)

        val title = getString(R.string.discounts_questions_and_answers)
        val paddingTop = resources.getDimensionPixelSize(R.dimen.spacing_4x)
        val paddingBottom = resources.getDimensionPixelSize(R.dimen.spacing_2x)
        val paddingLeft = resources.getDimensionPixelSize(R.dimen.spacing_4x)
        val paddingRight = resources.getDimensionPixelSize(R.dimen.spacing_4x)

        val pzuTitleHeader = PzuTitleHeaderListItem(
            title,
            ItemPadding(
                paddingTop,
                paddingBottom,
                paddingLeft,
                paddingRight
            )
        )
        items.add(pzuTitleHeader)
        list.add(pzuTitleHeader)

        val horizontalDivider = HorizontalDividerListItem()
        items.add(horizontalDivider)
        list.add(horizontalDivider)

        titleList.forEachIndexed { index, s ->
            items.add(
                FaqParentModel(
                    s,
                    index
                )
            )
            // The adapter list gets its own FaqParentModel, and that is the copy whose flag gets
            // toggled. hideChildren and showChildren search items for answers only.
            list.add(
                FaqParentModel(
                    s,
                    index
                )
            )
            // Answers start collapsed: they are only shown once their question is expanded
            items.add(
                FaqChildModel(
                    descriptionList[index],
                    index
                )
            )
            items.add(horizontalDivider)
            list.add(horizontalDivider)
        }

        // With two titles, the adapter gets header, divider, question 0, divider, question 1,
        // divider.
        faqAdapter.setList(list)
    }

    private fun hideChildren(it: FaqParentModel) {
        // Finds the answer whose id matches the question's id, since both were built from the same
        // index. With no match, nothing changes.
        val child = items.find { item ->
            item is FaqChildModel && item.id == it.id
        } ?: return
        faqAdapter.removeItem(child)
    }

    private fun showChildren(it: FaqParentModel) {
        val child = items.find { item ->
            item is FaqChildModel && item.id == it.id
        } ?: return
        // A question at adapter position 4 gets its answer at position 5, and the divider that
        // followed it moves down.
        val indexOfParent = faqAdapter.items.indexOf(it)
        faqAdapter.addItem(child, indexOfParent + 1)
    }
}
