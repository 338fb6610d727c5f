package pl.jalralin.moje.feature.auto

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import address3.AddressType2
import app.auto.owners.AutoSavedState
import app.auto.owners.AutoStateViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import pl.jalralin.moje.R
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.clickText
import pl.jalralin.moje.core.model.address.AutoAddress
import pl.jalralin.moje.core.model.rulevalue.QueryDataPeselRuleValue
import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue
import pl.jalralin.moje.feature.auto.state.AutoCoOwnerData
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType

/** The owners' screen of the motor flow, as the correspondence step's upload opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutoOwnersHubTest {

    @get:Rule
    val screens = ScreenRule()

    private val address = mapOf("addressType" to "REGISTERED", "city" to "Warszawa", "street" to "Złota", "buildingNumber" to "44",
        "postalCode" to mapOf("value" to "00-950"), "postOffice" to "Warszawa", "state" to "mazowieckie")

    private val backend = autoBackend().apply {
        auto.vehicles["WA12345"] = auto.vehicles["WA12345"]!! + ("owner" to mapOf("firstName" to mapOf("value" to "Jan"),
            "lastName" to mapOf("value" to "Kowalski"), "pesel" to mapOf("value" to "80051712345"), "addresses" to listOf(address)))
    }

    @After
    fun stopBackend() = backend.stop()

    /** The owners' screen as the correspondence step's upload opens it: the registry's owner and a co-owner. */
    private fun hub(prepare: AutoSavedState.() -> Unit = {}): PzuAutoActivity {
        val auto = screens.openAuto("WA12345")
        auto.await("Corolla")
        auto.getViewModel<AutoStateViewModel>().getOrCreateState().apply {
            // the registry's owner, as the variant's choice takes it, and a co-owner as its screen leaves it
            updateAutoOwners()
            ownersData.setOrAddCoOwner(0, AutoCoOwnerData(QueryDataStringRuleValue("Anna"), QueryDataStringRuleValue("Nowak"),
                QueryDataPeselRuleValue("85010112345"), false, null, AutoAddress(AddressType2.REGISTERED, "Kraków", "Długa", "1", null, QueryDataStringRuleValue("30-001"), "Kraków", "małopolskie")))
            prepare()
        }
        auto.navController.navigate(R.id.uploadDataFragment, bundleOf("upload_type" to AutoUploadDataType.CONTACT_AGREEMENT_DATA_CORRESPONDENCE))
        awaitOnClock { auto.navController.currentDestination?.id == R.id.ownersDataFragment }
        auto.await("Anna")
        return auto
    }

    /** The owner and a co-owner are shown; the co-owner removed through its dialog is gone, and the next step sends the owners on. */
    @Test
    fun theOwnersAreShownACoOwnerIsRemovedAndTheOwnersGoUp() {
        val auto = hub()
        val shown = auto.texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("Jan Kowalski", "Anna Nowak")))
        auto.nodes().first { it.config.toString().contains("OwnersDataCoOwnerCard_REMOVE_BUTTON") }.click()
        ShadowDialog.getLatestDialog().window!!.decorView.clickText("Tak", ignoreCase = true)
        assertTrue(awaitOnClock { auto.texts().none { "Anna" in it } })
        auto.click("DALEJ")
        assertTrue(awaitOnClock { auto.navController.currentDestination?.id == R.id.ownerDataBeforeQuotationFragment })
        val contact = backend.auto.processes.values.single().contact!!
        assertEquals(emptyList<Any>(), contact["fenbeMex"])
        assertEquals("Kowalski", ((contact["owner"] as Map<*, *>)["lastName"] as Map<*, *>)["value"])
    }

    /** A discount card the user doesn't hold keeps the owners on the screen with its message; one they hold lets them go on. */
    @Test
    fun aDiscountCardIsCheckedBeforeTheOwnersGoOn() {
        val auto = hub()
        // the card's checkbox: the last of the screen (after the owner's correspondence and the cession)
        auto.nodes().last { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.click()
        auto.type("Numer karty rabatowej", "111111111")
        // the number's format is checked in the background: the button takes taps once it passes
        awaitOnClock { auto.enabled("DALEJ") }
        auto.click("DALEJ")
        assertTrue(auto.await("nie zgadzają").contains("Dane nie zgadzają się z danymi karty rabatowej"))
        assertEquals(R.id.ownersDataFragment, auto.navController.currentDestination?.id)
        auto.type("Numer karty rabatowej", "123456789")
        awaitOnClock { auto.enabled("DALEJ") }
        auto.click("DALEJ")
        assertTrue(awaitOnClock { auto.navController.currentDestination?.id == R.id.ownerDataBeforeQuotationFragment })
        assertEquals("123456789", backend.auto.processes.values.single().discountCard)
    }

    /** A leased vehicle's owners go on only once its leasing company is chosen in its sheet, and the upload names it. */
    @Test
    fun aLeasedVehiclesOwnersGoOnOnceItsLeasingCompanyIsChosen() {
        val auto = hub { vehiclePickerData.updateLeased(true) }
        assertTrue(!auto.enabled("DALEJ"))
        auto.pick("Leasingodawca", "PKO Leasing")
        auto.click("DALEJ")
        assertTrue(awaitOnClock { auto.navController.currentDestination?.id == R.id.ownerDataBeforeQuotationFragment })
        assertEquals("PKO_LEASING", (backend.auto.processes.values.single().contact!!["vehicle"] as Map<*, *>)["lessorId"])
    }
}
