package pl.jalralin.moje.feature.auto

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import pl.jalralin.moje.R
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.core.model.rulevalue.QueryDataPeselRuleValue
import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue
import pl.jalralin.moje.feature.auto.state.AutoCoOwnerData
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import pl.jalralin.moje.feature.auto.usecase.upload.AutoUploadSectionsBuilder

/** The motor flow's owners, from the variant summary: the owner's data and address, a co-owner's address, the correspondence address. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutoOwnersTest {

    @get:Rule
    val screens = ScreenRule()

    private val backend = autoBackend().apply {
        // the registry's owner, whose address is still to come
        auto.vehicles["WA12345"] = auto.vehicles["WA12345"]!! + mapOf("engine" to mapOf("capacity" to 1598, "horsePower" to 132), "version" to "1.6 Comfort",
            "ecCode" to 1234, "owner" to mapOf("firstName" to mapOf("value" to "Jan"), "lastName" to mapOf("value" to "Kowalski"), "pesel" to mapOf("value" to "80051712345")))
    }

    @After
    fun stopBackend() = backend.stop()

    private fun PzuAutoActivity.address(vararg fields: Pair<String, String>) = fields.forEach { (label, text) -> type(label, text) }

    /** The variant summary's next opens the owner's address, then the co-owner's, then the correspondence address; their upload keeps them on the process and the owners' screen shows them; the owners' personal data lead on to the process summary. */
    @Test
    fun theOwnerACoOwnerAndTheCorrespondenceAddressAreTypedAndKeptOnTheProcess() {
        val auto = screens.openAuto("WA12345")
        auto.await("Corolla")
        // the variant chosen (the variants' tests go through their screens); the registry's co-owner, whose address is still to come
        auto.state().variantData.selectedVariantId = "OC_AC"
        runBlocking { GlobalContext.get().get<AutoUploadSectionsBuilder>().upload(AutoUploadDataType.VARIANT_SELECTION, auto.state()).toList() }
        auto.state().ownersData.coOwners = listOf(AutoCoOwnerData(QueryDataStringRuleValue("Anna"), QueryDataStringRuleValue("Nowak"), QueryDataPeselRuleValue("75020312341")))
        auto.navController.navigate(R.id.variantSummaryFragment)
        auto.await("Zapisz kalkulację")
        auto.click("DALEJ")
        auto.await("Podaj adres zameldowania")
        auto.address("Kod pocztowy" to "00-950", "Miejscowość" to "Warszawa", "Ulica" to "Marszałkowska", "Numer budynku" to "10")
        auto.click("ADRES")
        auto.await("Współwłaściciel 1")
        auto.address("Kod pocztowy" to "30-001", "Miejscowość" to "Kraków", "Ulica" to "Długa", "Numer budynku" to "1")
        auto.click("ZAPISZ ADRES")
        auto.await("Jan Kowalski")
        // another address for correspondence
        auto.nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.click()
        auto.await("Ulica")
        auto.address("Ulica" to "Mokotowska", "Numer budynku" to "5")
        auto.click("DALEJ")
        assertTrue(awaitOnClock { auto.navController.currentDestination?.id == R.id.ownersDataFragment })
        assertTrue(auto.await("Anna Nowak").containsAll(listOf("Jan Kowalski", "Marszałkowska 10", "Mokotowska 5", "Anna Nowak", "Długa 1")))
        val contact = backend.auto.processes.values.single().contact!!
        val streets = { addresses: Any? -> (addresses as List<*>).map { (it as Map<*, *>)["addressType"] to it["street"] } }
        assertEquals(listOf("REGISTERED" to "Marszałkowska", "CORRESPONDENCE" to "Mokotowska"), streets((contact["owner"] as Map<*, *>)["addresses"]))
        assertEquals(listOf("REGISTERED" to "Długa"), streets((contact["fenbeMex"] as List<*>).map { (it as Map<*, *>)["address"] }))
        auto.click("DALEJ")
        assertTrue(awaitOnClock { auto.navController.currentDestination?.id == R.id.ownerDataBeforeQuotationFragment })
        // the owners' personal data go up, the co-owner's among them, and the process summary follows
        auto.await("Współwłaściciel 1")
        auto.click("DALEJ")
        assertTrue(awaitOnClock { auto.navController.currentDestination?.id == R.id.processSummaryFragment })
    }
}
