package buyoffer

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantApi

/**
 * The coverages of a variant as the summaries show them: one line a coverage the variant holds (its
 * own detailed coverage selected), its name in bold, then the chosen options of its details.
 */
class CoverageSectionUseCase {

    fun createCoveragesText(variant: BuyOfferVariantApi?, context: Context?): SpannableString {
        val text = SpannableStringBuilder()
        variant?.coverages.orEmpty()
            .filter { coverage -> coverage.detailedCoverages?.any { it.code == coverage.code && it.selected == true } == true }
            .forEach { coverage ->
                if (text.isNotEmpty()) text.append('\n')
                val start = text.length
                text.append(coverage.name.orEmpty())
                text.setSpan(StyleSpan(Typeface.BOLD), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                coverage.detailedCoverages.orEmpty()
                    .filter { it.code != coverage.code && it.selected == true }
                    .forEach { detail ->
                        val value = detail.selectedOption?.name ?: detail.selectedIntOption?.valueFormatted
                        text.append("\n• ").append(detail.name.orEmpty())
                        if (!value.isNullOrBlank()) text.append(": ").append(value)
                    }
            }
        return SpannableString(text)
    }
}
