/*
 * Turns a fixed list of onboarding cards into pager pages, one page per card in list order, all
 * built from a single layout binding. onCreateViewHolder inflates the binding without attaching it
 * to the parent, because RecyclerView attaches item views itself. onBindViewHolder then hands the
 * card at the given position to the holder.
 */
package onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sport.model.OnboardingCard
import pl.jalralin.moje.databinding.ItemSportStep1OnboardingBinding

class OnboardingAdapter(private val dataset: List<OnboardingCard>) :
    RecyclerView.Adapter<OnboardingAdapter.OnboardingViewHolder>() {

    inner class OnboardingViewHolder(private val binding: ItemSportStep1OnboardingBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindCard(onboardingCard: OnboardingCard) {
            binding.apply {
                // The title goes to secondText and the body text goes to firstText.
                secondText.text = onboardingCard.title
                firstText.text = onboardingCard.text
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemSportStep1OnboardingBinding.inflate(inflater, parent, false)
        return OnboardingViewHolder(binding)
    }

    override fun getItemCount() = dataset.size

    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) =
        holder.bindCard(dataset[position])
}
