package pl.jalralin.moje.feature.auto

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import address3.AddressType2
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
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.R
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.awaitOnClock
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

    /** The owner and a co-owner are shown; the co-owner removed through its dialog is gone, and the next step sends the owners on. */
    @Test
    fun theOwnersAreShownACoOwnerIsRemovedAndTheOwnersGoUp() {
        val auto = screens.openAuto("WA12345")
        auto.await("Corolla")
        auto.getViewModel<AutoStateViewModel>().getOrCreateState().apply {
            // the registry's owner, as the variant's choice takes it, and a co-owner as its screen leaves it
            updateAutoOwners()
            ownersData.setOrAddCoOwner(0, AutoCoOwnerData(QueryDataStringRuleValue("Anna"), QueryDataStringRuleValue("Nowak"),
                QueryDataPeselRuleValue("85010112345"), false, null, AutoAddress(AddressType2.REGISTERED, "Kraków", "Długa", "1", null, QueryDataStringRuleValue("30-001"), "Kraków", "małopolskie")))
        }
        auto.navController.navigate(R.id.uploadDataFragment, bundleOf("upload_type" to AutoUploadDataType.CONTACT_AGREEMENT_DATA_CORRESPONDENCE))
        awaitOnClock { auto.navController.currentDestination?.id == R.id.ownersDataFragment }
        val shown = auto.await("Anna")
        assertTrue(shown.toString(), shown.containsAll(listOf("Jan Kowalski", "Anna Nowak")))
        auto.nodes().first { it.config.toString().contains("OwnersDataCoOwnerCard_REMOVE_BUTTON") }.click()
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        var yes: View? = all(ShadowDialog.getLatestDialog().window!!.decorView).first { (it as? TextView)?.text?.toString().equals("Tak", true) }
        while (yes?.isClickable == false) yes = yes.parent as? View
        yes!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(awaitOnClock { auto.texts().none { "Anna" in it } })
        auto.click("DALEJ")
        assertTrue(awaitOnClock { auto.navController.currentDestination?.id == R.id.ownerDataBeforeQuotationFragment })
        val contact = backend.auto.processes.values.single().contact!!
        assertEquals(emptyList<Any>(), contact["fenbeMex"])
        assertEquals("Kowalski", ((contact["owner"] as Map<*, *>)["lastName"] as Map<*, *>)["value"])
    }
}
