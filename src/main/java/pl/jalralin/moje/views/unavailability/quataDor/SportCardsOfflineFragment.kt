/*
 * Shows the user's sport card numbers while offline: numbers read from AppSettings become
 * SportCardView rows under a title whose HTML links are tracked in analytics and opened through
 * UriHelper. onViewCreated picks the layout. One main card with no extras gets the singular label
 * and no position number. Anything else gets the plural label, with main cards numbered from 1 and
 * extra cards placed under their own header, which stays hidden otherwise.
 */
package pl.jalralin.moje.views.unavailability.quataDor

import analytics.Analytics
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import app.ui2.BaseFragment
import events.SportCardsEvents
import extensions.makeClickable
import links.UriHelper
import org.koin.android.ext.android.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportCardsOfflineBinding
import settings.AppSettings
import unnamed.viewBinding
import widgets.SportCardView

class SportCardsOfflineFragment : BaseFragment(R.layout.fragment_sport_cards_offline) {

    companion object {
        fun newInstance(): SportCardsOfflineFragment = SportCardsOfflineFragment()
    }

    /**
     * Binds to requireView lazily, so it may only be read once the view exists, as in
     * onViewCreated.
     */
    private val binding by viewBinding { FragmentSportCardsOfflineBinding.bind(requireView()) }

    private val cardsViewModel by inject<AppSettings>()
    private val analytics by inject<Analytics>()

    private fun createCardView(position: Int?, cardNumber: String): SportCardView {
        return SportCardView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            bind(position, cardNumber)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val cards = cardsViewModel.getCardNumbers()
        val extraCards = cardsViewModel.getExtraCardNumbers()

        binding.title.apply {
            text = HtmlCompat.fromHtml(getString(R.string.unavailability_sport_cards_title), HtmlCompat.FROM_HTML_MODE_LEGACY)
            makeClickable(true) {
                analytics.track(SportCardsEvents.linkClicked())
                UriHelper.open(it, requireContext())
            }
            // Without a LinkMovementMethod the link spans in the title would not react to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // With no cards and no extras this takes the else branch and adds nothing, so
        // cards.first() only runs when exactly one card exists.
        if (cards.size == 1 && extraCards.isEmpty()) {
            binding.cardNumbersLabel.text = getString(R.string.unavailability_sport_card_number)
            binding.cardsContainer.addView(createCardView(null, cards.first()))
        } else {
            binding.cardNumbersLabel.text = getString(R.string.unavailability_sport_card_numbers)
            cards.forEachIndexed { index, number ->
                binding.cardsContainer.addView(createCardView(index + 1, number))
            }
            // For 2 main and 2 extra cards, the extras get positions 3 and 4.
            if (extraCards.isNotEmpty()) {
                binding.additionalCardsHeader.isVisible = true
                binding.additionalCardsContainer.isVisible = true
                // Extra cards continue the numbering after the main cards
                extraCards.forEachIndexed { index, number ->
                    binding.additionalCardsContainer.addView(createCardView(cards.size + index + 1, number))
                }
            }
        }
    }
}
