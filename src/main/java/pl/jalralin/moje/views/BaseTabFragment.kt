package pl.jalralin.moje.views

import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayout
import java.util.Stack
import navigation.BackPressHandler
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentTabsBinding
import pl.jalralin.moje.views.home.HomeBaseFragment
import unnamed.viewBinding

abstract class BaseTabFragment : HomeBaseFragment(R.layout.fragment_tabs), BackPressHandler {

    val binding by viewBinding { FragmentTabsBinding.bind(requireView()) }

    /**
     * Throws if homeActivity is null on first access. After that, lazy keeps the first TabLayout.
     */
    val tabLayout: TabLayout by lazy { homeActivity!!.tabLayout }

    // przechowuje historie zakladek do ktorych uzytkownik wracal
    // obsluga przycisku "wstecz"
    val tabHistory = Stack<Int>()

    // flaga: jesli true -> nastepna zmiana tabu nie zostanie zapisana w historii
    var skipNextSelect = false

    /**
     * Back pops the current tab and shows the one below it. For example, history [0, 2, 1] becomes
     * [0, 2] with page 2 shown. Returns false once only one entry is left.
     */
    override fun onBackPressed(): Boolean {                                         // przycisk wstecz
        return if (tabHistory.size > 1) {                                           // jest wiecej niz jedna zakladka w historii
            tabHistory.pop()                                                        // zdejmij obecny tab ze stosu
            // Moving the pager selects the tab through the page listener. This flag keeps that
            // selection from being pushed again.
            skipNextSelect = true
            binding.viewPager.currentItem = tabHistory.lastElement()                        // ustaw widok na poprzedni tab
            true                                                                    // zdarzenie poradzone
        } else false                                                                // jest jedna karta w historii -> zdarzenie nieobsluzone
    }

    override fun onStart() {
        super.onStart()
        homeActivity?.showTabLayout()
        attachPagerListener()
    }

    override fun onStop() {
        super.onStop()
        homeActivity?.hideTabLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {               // po utworzeniu widoku fragmentu
        super.onViewCreated(view, savedInstanceState)
        // Reset only on first creation, not when restoring from saved state.
        if (savedInstanceState == null) homeActivity?.resetTabLayout()               // resetowanie layoutu zakladek
        binding.errorView.run { setup(); showLoader() }                                                      // przygotowanie widoku bledu i pokaz loader
    }

    private fun pushTabHistory(tab: Int) {
        // Position 0 is placed at the bottom of an empty stack, so back from any tab ends on the
        // first tab. For example, a first push of 2 gives [0, 2].
        if (tabHistory.isEmpty()) tabHistory.push(0)                                                 // pierwsza zakladka jako dno stosu
        tabHistory.push(tab)                                                                         // zapisz aktualna zakladke
    }

    /*
    *       KONCEPCJA:
    *
    *   - zakladki w ktorych byl uzytkownik sa zapisywane w stosie
    *   - przycisk wstecz sciaga ostatni stan
    *   - polaczenie z ViewPager i TabLayout
    * */

    fun attachPagerListener() {
        val pageChangeListener: TabLayout.TabLayoutOnPageChangeListener
        binding.viewPager.run {                                                                             // zespolenie ViewPager + TabLayout
            pageChangeListener = TabLayout.TabLayoutOnPageChangeListener(tabLayout)                                             // zmiana strony pagera -> aktualizuje TabLayout
            clearOnPageChangeListeners()                                                                                     // wyczysc stare listenery
            addOnPageChangeListener(pageChangeListener)                                                                   // nowy listener z TabLayout
        }

        // listener zmian zakladek
        val selectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {                                                     // kliknieto zakladke
                tab?.run(TabLayout.Tab::getPosition)?.also { pos ->                                                     // pobierz index
                    binding.viewPager.setCurrentItem(pos, true)                                                // przewin pager do tej pozycji
                    // Subclasses get the flag before it is cleared below. The flag covers only one
                    // selection.
                    this@BaseTabFragment.onTabSelected(pos, skipNextSelect)                                                         // wywolaj callback
                    when {                                                                          // historia
                        skipNextSelect -> skipNextSelect = false                                    // nie zapisuj tej zmiany
                        else -> pushTabHistory(pos)                                                                             // zapisz do historii
                    }
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit                                                  // niepotrzebne callbacki
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        }

        tabLayout.run {                                                                             // wyczysc stare listenery i dodaj nowy
            clearOnTabSelectedListeners()
            addOnTabSelectedListener(selectedListener)
        }
    }

    abstract fun onTabSelected(position: Int, skipped: Boolean)

    fun selectTab(position: Int) {                                                                  // pozycja zakladki
        // jesli zakladka istnieje -> wybierz
        val tab = tabLayout.getTabAt(position) ?: return                                                      // pobranie zakladki na podstawie pozycji; brak -> wyjscie bez dzialania
        tab.select()
    }

    fun selectTabIfChanged(position: Int) {
        // jesli wybrany tab jest inny niz obecny - zmien na nowy
        homeActivity?.tabLayout?.run {                                                              // otrzymaj referencje do TabLayout
            if (selectedTabPosition != position) selectTab(position)                                     // sprawdz aktualna zakladke i wybierz nowa
        }
    }

    /**
     * showError, showLoader and showContent each leave exactly one of the loader, the pager and
     * the error view visible.
     */
    fun showError(retry: () -> Unit) {                                                      // pokaz blad z akcja ponowienia
        binding.loader.visibility = View.GONE                                                                         // ukryj loader
        binding.viewPager.visibility = View.GONE                                                                        // ukryj pager
        binding.errorView.showError(retry)                                                                  // pokaz blad z retry
    }

    fun showLoader() {                                                                      // loader "ladowanie..."
        binding.loader.visibility = View.VISIBLE                                                                      // pokaz loader
        binding.viewPager.visibility = View.GONE                                                                        // ukryj pager
        binding.errorView.hide()                                                                      // ukryj blad
    }


    fun showContent() {                                                                     // pokaz tresc
        binding.loader.visibility = View.GONE                                                                         // ukryj loader
        binding.viewPager.visibility = View.VISIBLE                                                                     // pokaz pager
        binding.errorView.hide()                                                                      // ukryj blad
    }
}
