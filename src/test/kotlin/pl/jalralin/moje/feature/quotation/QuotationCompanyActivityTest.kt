/*
 * Checks that the navigator opens the two quotation statement screens with intents they can
 * render. Each test builds a bare caller activity, asks the Koin-held ActivityNavigator to open a
 * screen, removes the started intent from the queue, checks its target class, starts that screen
 * through ScreenRule and reads its Compose texts. The first test covers the distributor list
 * together with the withdrawal statement; the second covers one distributor's attendant data and
 * the commission and payment statements. Nothing here talks to a backend: all the data reach the
 * screens through the argument objects.
 */
package pl.jalralin.moje.feature.quotation

import android.app.Activity
import app.intent.ActivityNavigator
import offer.BuyOfferProcessType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.composeTexts
import pl.jalralin.moje.core.model.statement.ProcessStatement
import pl.jalralin.moje.core.model.statement.StatementCompany
import pl.jalralin.moje.core.model.quotation.AttendantData
import pl.jalralin.moje.feature.quotation.company.QuotationCompanyActivity
import pl.jalralin.moje.feature.quotation.distributor.QuotationDistributorActivity
import quotation.args.QuotationCompanyArguments
import quotation.args.QuotationDistributorArguments

/** The insurance distributors of a purchase and its distributor's data, opened as the purchase's statements open them. */
@RunWith(RobolectricTestRunner::class)
class QuotationCompanyActivityTest {

    /**
     * Its start returns the running screen, whose Compose texts the assertions read.
     */
    @get:Rule
    val screens = ScreenRule()

    @Test
    fun theDistributorsWithAllTheirDataAreListedWithTheWithdrawalStatement() {
        // create() is enough, because the caller only serves as the context the navigator starts
        // from.
        val caller = Robolectric.buildActivity(Activity::class.java).create().get()
        val arguments = QuotationCompanyArguments(
            ProcessStatement(contentId = "W1", shortContent = "Możesz wycofać zgodę", content = "Możesz wycofać zgodę w każdej chwili."),
            listOf(
                StatementCompany("1", "Agent A", "Agencja A sp. z o.o.", "Warszawa, ul. Prosta 1"),
                StatementCompany("2", "Agent B", "Agencja B", null),
            ),
            BuyOfferProcessType.AUTO,
        )
        GlobalContext.get().get<ActivityNavigator>().openQuotationCompany(caller, arguments)
        // The intent is taken from what the navigator actually started, so its target and extras
        // are the real ones.
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(QuotationCompanyActivity::class.java.name, intent.component?.className)
        val texts = screens.start(QuotationCompanyActivity::class.java, intent).composeTexts()
        // The first company's name, legal name and address are joined with " - " into a single
        // text.
        assertTrue(texts.toString(), "Agent A - Agencja A sp. z o.o. - Warszawa, ul. Prosta 1" in texts)
        // The second company, which has no address, must not be listed at all, and the statement's
        // short content must appear as a text of its own.
        assertTrue(texts.toString(), texts.none { "Agent B" in it } && "Możesz wycofać zgodę" in texts)
    }

    @Test
    fun theDistributorShowsItsAttendantLineByLineAndTheCommissionAndPaymentStatements() {
        val caller = Robolectric.buildActivity(Activity::class.java).create().get()
        val arguments = QuotationDistributorArguments(
            ProcessStatement(contentId = "C1", shortContent = "Prowizja", content = "Dystrybutor otrzymuje prowizję."),
            ProcessStatement(contentId = "P1", shortContent = "Składka jest płacona ubezpieczycielowi."),
            AttendantData(personName = "Jan Kowalski", organizationLegalNumber = "11223344"),
            BuyOfferProcessType.AUTO,
        )
        GlobalContext.get().get<ActivityNavigator>().openQuotationDistributor(caller, arguments)
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(QuotationDistributorActivity::class.java.name, intent.component?.className)
        val texts = screens.start(QuotationDistributorActivity::class.java, intent).composeTexts()
        // The attendant's two labelled lines form one text, joined by the JVM's line separator.
        val attendant = "Osoba: Jan Kowalski" + System.lineSeparator() + "Numer w rejestrze: 11223344"
        // The payment statement has only a short content, and that must appear as it is.
        assertTrue(texts.toString(), texts.containsAll(listOf(attendant, "Dystrybutor otrzymuje prowizję.", "Składka jest płacona ubezpieczycielowi.")))
    }
}
