/*
 * Shows the world travel questions step. A USA card is always shown, and an other-countries card
 * appears only once the USA question is answered no. The USA answer is saved as
 * worldQuestionSecondAnswer and the other-countries answer as worldQuestionFirstAnswer in
 * viewModel.savedState. Each card change goes through handleQuestionCheckedChange, which adds or
 * removes the second card and re-checks the next button.
 */
package pl.jalralin.moje.feature.voyager.worldquestions

import android.os.Bundle
import android.view.View
import app.voyager.items.QuestionRegion
import app.voyager.items.VoyagerQuestionCardListItem
import app.voyager.items.VoyagerQuestionCardRenderer
import app.auth.dialog.HtmlFormatter
import list.ListItem
import pl.jalralin.moje.feature.voyager.databinding.FragmentVoyagerWorldQuestionsBinding
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import resources.CoverageStrings
import resources.VoyagerLayouts
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.setOnClick
import app.voyager.VoyagerBaseFragment

class VoyagerWorldQuestionsFragment : VoyagerBaseFragment(VoyagerLayouts.fragment_voyager_world_questions) {

    private val binding by FragmentViewBindingDelegate(FragmentVoyagerWorldQuestionsBinding::class.java, this)

    /**
     * This is null outside the view's lifetime; the handlers use adapter?. so they do nothing
     * while it is null.
     */
    private var adapter: RendererAdapter? = null

    override fun onResume() {
        super.onResume()

        updateTitle(getString(CoverageStrings.voyager_world_questions_title))
        updateProgress(12)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = RendererAdapter().apply {
            registerRenderer(VoyagerQuestionCardRenderer(requireContext(), ::handleQuestionCheckedChange))
            setList(buildQuestionItems())
        }
        binding.list.adapter = adapter
        binding.nextButton.setOnClick { navigateToNext(it) }
        // The button state is set at once so answers restored from saved state can enable it
        // straight away.
        updateNextButtonState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is released with the view, and the next onViewCreated builds a new one from
        // saved state.
        adapter = null
    }

    private fun buildQuestionItems(): List<ListItem> = buildList {
        add(createUsaItem())

        // Only an explicit false adds the second card; null (unanswered) and true leave the USA
        // card alone.
        if (viewModel.savedState.worldQuestionSecondAnswer == false) {
            add(createOtherCountriesItem())
        }
    }

    private fun createUsaItem(): VoyagerQuestionCardListItem {
        return VoyagerQuestionCardListItem(
            title = getString(CoverageStrings.voyager_usa_question_title),
            answer = viewModel.savedState.worldQuestionSecondAnswer,
            questionType = QuestionRegion.REGION_USA
        )
    }

    private fun createOtherCountriesItem(): VoyagerQuestionCardListItem {
        return VoyagerQuestionCardListItem(
            title = getString(CoverageStrings.voyager_other_countries_question_title),
            topDescription = viewModel.savedState.initialData?.configuration?.voyagerDestinationWorld?.let { locationList ->
                HtmlFormatter.format(locationList)
            } ?: getString(CoverageStrings.voyager_other_countries_default_description),
            bottomDescription = getString(CoverageStrings.voyager_other_countries_bottom_description),
            answer = viewModel.savedState.worldQuestionFirstAnswer,
            questionType = QuestionRegion.REGION_OTHER_COUNTRIES
        )
    }

    private fun handleQuestionCheckedChange(checkedItem: VoyagerQuestionCardListItem) {
        when (checkedItem.questionType) {
            QuestionRegion.REGION_USA -> updateUsaSelection(checkedItem)
            QuestionRegion.REGION_OTHER_COUNTRIES -> viewModel.savedState.setWorldQuestionFirstAnswer(checkedItem.answer)
            else -> {}
        }
        // Runs after every change because adding or removing a card changes which answers are
        // required.
        updateNextButtonState()
    }

    private fun updateUsaSelection(checkedItem: VoyagerQuestionCardListItem) {
        when (checkedItem.answer) {
            true -> {
                // A yes to USA removes the other-countries card and clears its saved answer, so no
                // stale answer is left behind.
                adapter?.items?.filterIsInstance<VoyagerQuestionCardListItem>()
                    ?.filter { it.questionType == QuestionRegion.REGION_OTHER_COUNTRIES }
                    ?.forEach { adapter?.removeItem(it) }
                viewModel.savedState.setWorldQuestionFirstAnswer(null)
                viewModel.savedState.setWorldQuestionSecondAnswer(true)
            }
            false -> {
                // A no adds a new other-countries card, whose answer is read from saved state.
                adapter?.addItem(createOtherCountriesItem())
                viewModel.savedState.setWorldQuestionSecondAnswer(false)
            }
            null -> {}
        }
    }

    private fun navigateToNext(view: View?) {
        navigateDirections(WorldQuestionsNavigation.createNavigation())
    }

    private fun updateNextButtonState() {
        val questionItems = adapter?.items
            ?.filterIsInstance<VoyagerQuestionCardListItem>()
        // Enabled only if every shown card has an answer. For example, a USA answer of no with the
        // second card unanswered gives false, and a missing adapter also gives false.
        binding.nextButton.isEnabled = questionItems?.all { it.answer != null } ?: false
    }
}
