/*
 * Checks the selection rules between paywall items without a backend: the interactor is built on a
 * PaymentApi proxy that fails on any call. item builds list entries with at most one REQUIRES
 * rule, and the test asks the interactor which items a rule ties to a given item in each
 * direction.
 */
package pl.jalralin.moje.feature.paywall

import app.api.PaymentApi
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import paywall.payment.PaywallTransactionListItem
import pl.jalralin.moje.core.model.paywall.DocumentType
import pl.jalralin.moje.core.model.paywall.PaywallTransactionItem
import pl.jalralin.moje.core.model.paywall.ValidationRule
import pl.jalralin.moje.core.model.paywall.ValidationRuleType
import tormetor.PaywallTransactionsInteractor

class PaywallRulesTest {

    /**
     * requires is another item's id; without it the item gets no rule list at all, rather than an
     * empty one.
     */
    private fun item(id: String, type: DocumentType, requires: String? = null) = PaywallTransactionListItem(
        PaywallTransactionItem(
            id = id,
            type = type,
            validationRules = requires?.let { listOf(ValidationRule(ValidationRuleType.REQUIRES, it)) },
        )
    )

    /** The selection rules ask the backend nothing. */
    private val interactor = PaywallTransactionsInteractor(
        Proxy.newProxyInstance(PaymentApi::class.java.classLoader, arrayOf(PaymentApi::class.java)) { _, method, _ ->
            error("unexpected call ${method.name}")
        } as PaymentApi
    )

    @Test
    fun checkingAnItemChecksWhatItRequiresAndUncheckingOneUnchecksWhatRequiresIt() {
        val first = item("1", DocumentType.POLICY)
        val installment = item("2", DocumentType.POLICY, requires = "1")
        val offer = item("3", DocumentType.OFFER, requires = "1")
        val all = listOf(first, installment, offer)
        // Rules bind items of one document type only: the offer's rule doesn't tie it to the policy.
        assertEquals(listOf(first), interactor.findRequiredTransactions(installment, all))
        // Only the policy that requires the first item counts; the offer requires it too but has
        // another document type.
        assertEquals(listOf(installment), interactor.findSameTypeTransactions(first, all))
        // An item without rules requires nothing.
        assertEquals(emptyList<PaywallTransactionListItem>(), interactor.findRequiredTransactions(first, all))
    }
}
