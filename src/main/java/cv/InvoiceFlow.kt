package cv

/** The invoice step's outcome. */
object InvoiceFlow {
    sealed class InvoiceState {
        /** The payment of the invoice started: the paywall's transaction. */
        data class Paywall(val url: String) : InvoiceState()

        object Failure : InvoiceState()
    }
}
