/*
 * Loads prophylactic packages through the view model and shows them as a list of cards, each with
 * an icon chosen by its packet key. While packages are loading, the list holds a single empty
 * placeholder card. Once they are loaded, the adapter is replaced with cards built from the
 * response. Tapping a card logs an analytics event for the keys that have one, then opens that
 * package's details page in a browser. States from a second view model stream go to the error
 * handler.
 */
package pl.jalralin.moje.health.views.buypackage.prophylactic

import app.analytics2.EventLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import toolbar.ToolbarHost
import card.AdapterState
import card.CardAdapter
import card.CardItem
import app.error.ErrorHandler
import app.ui2.BaseFragment
import health2.PacketKey
import app.welsarel.ProphylacticPackagesViewModel
import app.navigation.ProphylacticPackagesLabels
import app.links.UrlOpener
import app.util3.observeNotNullCopy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentHealthProphylacticPackagesBinding
import pl.jalralin.moje.network.model.health.PacketOption
import app.viewmodel2.BookingState.PacketsLoaded
import app.viewmodel2.BookingState.PacketsLoading

class ProphylacticPackagesFragment : BaseFragment(), ToolbarHost {
    lateinit var binding: FragmentHealthProphylacticPackagesBinding
    private val viewModel: ProphylacticPackagesViewModel by viewModel()
    private val errorHandler: ErrorHandler by inject()
    /**
     * Despite its name, this is the analytics event logger, and every tracking call in this
     * fragment goes through it.
     */
    private val packetRepository: EventLogger by inject()
    /**
     * Injection is lazy, so the context is read when the opener is first used on a card tap, not
     * when the fragment is created.
     */
    private val navigator: UrlOpener by inject { parametersOf(context) }

    /**
     * Only logs the back event and returns false rather than consuming the press here.
     */
    override fun onBackPressed(): Boolean {
        packetRepository.setEventSink(ProphylacticPackagesLabels.packageBack)
        return false
    }

    /**
     * Maps packets one to one, keeping their order, into cards with no description. The trailing
     * lambda is the action that logs and then opens the details.
     */
    private fun mapPackets(packets: List<PacketOption>) = packets.map { packet ->
        CardItem(
            icon = getPacketIconRes(packet.iconKey),
            title = packet.packageName,
            description = null
        ) {
            // Logging runs before the browser is opened, so the event is recorded even if opening
            // the page throws.
            trackPacket(packet.iconKey)
            openPackageDetails(packet)
        }
    }

    private fun openPackageDetails(packet: PacketOption) {
        val packageCode = packet.packageCode
        // The package code is appended unencoded as the last path segment. For example, a code of
        // P1 gives a URL ending in /details/P1.
        val url = "https://health-portal.example/sales/medical-package/details/$packageCode"
        navigator.openBrowser(url)
    }

    /**
     * Keys not listed here, and a null key, all fall back to the generic dentist icon.
     */
    private fun getPacketIconRes(iconKey: PacketKey?): Int =
        when (iconKey) {
            PacketKey.KONSULTACJE_SPECJALISTA -> R.drawable.ic_health_3specialist
            PacketKey.ZDROWA_KOBIETA -> R.drawable.ic_health_health_woman
            PacketKey.KONSULTACJE_INTERNISTA -> R.drawable.ic_health_4internist
            PacketKey.REHABILITACJA -> R.drawable.ic_health_rehabilitation
            PacketKey.POMOC_PSYCHOLOGICZNA -> R.drawable.ic_health_psych
            PacketKey.ZDROWY_MEZCZYZNA -> R.drawable.ic_health_health_man
            PacketKey.KARDIOLOGIA -> R.drawable.ic_health_cardiology
            PacketKey.NEUROLOGIA -> R.drawable.ic_health_neurology
            PacketKey.ZDROWA_DIETA -> R.drawable.ic_health_healthy_diet
            PacketKey.ZDROWY_USMIECH -> R.drawable.ic_health_smile
            PacketKey.ZDROWA_KOBIETA_PAKIET_ROZ -> R.drawable.ic_health_health_woman_ext
            PacketKey.PSYCHOLOG_SENIOR -> R.drawable.ic_health_psych_senior
            PacketKey.ZDROWY_MEZCZYZNA_PAKIET_ROZ -> R.drawable.ic_health_man_ext
            PacketKey.BIALY_USMIECH -> R.drawable.ic_health_white_smile
            PacketKey.ZDROWA_KOBIETA_PAKIET_ONKOLOGICZNY -> R.drawable.ic_health_onko_female
            PacketKey.ZDROWY_MEZCZYZNA_PAKIET_O -> R.drawable.ic_health_man_onko
            PacketKey.ZDROWIE_PO_COVID_19_PAKIET_POD -> R.drawable.ic_health_covid
            PacketKey.ZDROWIE_PO_COVID_19_PAKIET_ROZ -> R.drawable.ic_health_covid_ext
            PacketKey.TARCZYCA_POD_KON -> R.drawable.ic_health_thyroid_gland
            PacketKey.CUKRZYCA_POD_KON -> R.drawable.ic_health_diabetes_kon
            PacketKey.ZDROWE_SERCE -> R.drawable.ic_health_healthy_heart
            PacketKey.REHABILITACJA_POD_KON -> R.drawable.ic_health_rehabilitation_kon
            PacketKey.POMOC_PSYCHOLOG_TEL -> R.drawable.ic_health_psychological_help_telephone
            PacketKey.IMMUNODIETA_28_LGG4 -> R.drawable.ic_health_13immunodiet
            PacketKey.IMMUNODIETA_44_LGG5 -> R.drawable.ic_health_14immunodiet
            PacketKey.ZDROWY_SENIOR -> R.drawable.ic_health_health_senior
            PacketKey.ODZYWANIE_POD_KON -> R.drawable.ic_health_dermatology_kon
            PacketKey.ZDROWA_BEZPIECZNA_AKT -> R.drawable.ic_health_health_safe_active
            PacketKey.PSYCHOLOG_SEKSUOLOG -> R.drawable.ic_health_sexologistt
            PacketKey.PSYCHOLOG_DZIE_POR_RODZIC -> R.drawable.ic_health_teenager_parent
            // Both pregnancy trimester keys share one icon.
            PacketKey.CIAZA_PIERWSZY_TRYMESTR,
            PacketKey.CIAZA_DRUGI_TRZECI_TRYMESTR -> R.drawable.ic_health_pregnant
            PacketKey.STOMATOLOG_PODSTAWOWY -> R.drawable.ic_health_dentist_podstawowy
            PacketKey.STOMATOLOG_ROZSZERZONY -> R.drawable.ic_health_dentist_rozszezrony
            PacketKey.CIAZA_BADANIA_PO -> R.drawable.ic_health_pregnancy_tests
            PacketKey.TRZY_KONSULTACJE_Z_LEKARZEM_INTERNISTA -> R.drawable.ic_health_3internist
            PacketKey.PRZYGOTOWANIE_DO_CIAZY -> R.drawable.ic_prophylactic_pre_pregnancy
            else -> R.drawable.ic_health_dentist
        }

    /**
     * Only ten keys have an analytics label. Any other key, or null, leaves event as null, so
     * nothing is logged.
     */
    private fun trackPacket(iconKey: PacketKey?) {
        val event = when (iconKey) {
            PacketKey.KONSULTACJE_SPECJALISTA -> ProphylacticPackagesLabels.threeRemote
            PacketKey.KONSULTACJE_INTERNISTA -> ProphylacticPackagesLabels.fourInternist
            PacketKey.REHABILITACJA -> ProphylacticPackagesLabels.injuryRecovery
            PacketKey.POMOC_PSYCHOLOGICZNA -> ProphylacticPackagesLabels.psychologicalHelp
            PacketKey.KARDIOLOGIA -> ProphylacticPackagesLabels.cardiologyRecovery
            PacketKey.NEUROLOGIA -> ProphylacticPackagesLabels.neurologyRecovery
            PacketKey.ZDROWA_DIETA -> ProphylacticPackagesLabels.healthyDiet
            PacketKey.ZDROWY_USMIECH -> ProphylacticPackagesLabels.healthyLaugh
            PacketKey.ZDROWA_KOBIETA -> ProphylacticPackagesLabels.healthyWoman
            PacketKey.ZDROWY_MEZCZYZNA -> ProphylacticPackagesLabels.healthyMan
            else -> null
        }
        event?.let { packetRepository.setEventSink(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = FragmentHealthProphylacticPackagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each state swaps in a new CardAdapter instead of updating the existing one, so a loaded
        // state fully replaces the placeholder.
        viewModel.stateLiveData.observeNotNullCopy(viewLifecycleOwner) { state ->
            when (state) {
                is PacketsLoaded -> {
                    binding.packagesList.adapter = CardAdapter(
                        AdapterState.Items(mapPackets(state.response.packets))
                    )
                }

                is PacketsLoading -> {
                    binding.packagesList.adapter =
                        CardAdapter(AdapterState.EmptyItem)
                }
            }
        }
        // The handler gets the fragment's current context, which is null if the fragment is no
        // longer attached.
        viewModel.stateData.observeNotNullCopy(viewLifecycleOwner) { state ->
            errorHandler.handleError(state, context)
        }
        // This runs on every view creation, so a rebuilt view, for example after returning from
        // the back stack, starts a new load. The observers are registered just above it.
        viewModel.loadProphylacticPackages()
    }

    companion object {
        /**
         * Takes no arguments, because the fragment gets all its data from the view model.
         */
        fun newInstance() = ProphylacticPackagesFragment()
    }
}
