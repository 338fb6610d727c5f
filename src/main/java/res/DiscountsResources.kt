/*
 * Splits the discount card screens' resource ids into four holders by kind: strings, view ids,
 * layouts and string arrays, each forwarding R's value.
 */
package res

import pl.jalralin.moje.R

/** The discount cards screens' resources under the names their code reads. */
object DiscountsStrings {
    val title = R.string.discounts_title
    val displayTitle = R.string.discounts_display_title
    val selectTitle = R.string.discounts_select_title
    val errorText = R.string.discounts_error_text
    val faqTitle = R.string.discounts_faq_title
    val phoneLink = R.string.discounts_phone_link
}

object DiscountsViewIds {
    val fragmentContainer = R.id.fragmentContainer
    /**
     * titleDestination is the FAQ fragment's id, not a view's.
     */
    val titleDestination = R.id.discountsFaqFragment
}

object DiscountsLayoutIds {
    val fragmentDiscounts = R.layout.fragment_discounts
    val fragmentDiscountFaq = R.layout.fragment_discount_faq
}

object DiscountsFaqArrays {
    /**
     * Questions and answers come from two separate arrays.
     */
    val parentTitles = R.array.discounts_faq_questions
    val childDescriptions = R.array.discounts_faq_answers
}
