package androidx.room

import kotlin.coroutines.CoroutineContext

abstract class TransactionElement : CoroutineContext.Element {
    /**
     * The companion object Key itself implements CoroutineContext.Key, separately from the class.
     */
    companion object Key : CoroutineContext.Key<TransactionElement>
}
