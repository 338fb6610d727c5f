/*
 * Lazily yields only the items of the wrapped sequence that pass the predicate. Each iterator
 * pulls items on demand and looks ahead at most one matching item.
 */
package sequences

internal class FilteringSequence(
    private val sequence: IterableSequence,
    private val predicate: (Any?) -> Boolean
) : IterableSequence {

    override fun iterator(): Iterator<Any?> {
        return FilteringIterator()
    }

    private inner class FilteringIterator : Iterator<Any?> {

        private val iterator: Iterator<Any?> = sequence.iterator()
        private var nextItem: Any? = null

        // -1 = next not computed yet, 1 = found next, 0 = none left
        private var state = -1

        /**
         * Consumes source items until one matches, so items the predicate rejects are skipped for
         * good.
         */
        private fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item)) {
                    state = 1
                    nextItem = item
                    return
                }
            }
            state = 0
        }

        override fun hasNext(): Boolean {
            if (state == -1) {
                calcNext()
            }

            return state == 1
        }

        override fun next(): Any? {
            // Lets next work without a prior hasNext call.
            if (state === -1) {
                calcNext()
            }

            if (state == 0) {
                throw NoSuchElementException()
            }

            val result = nextItem
            nextItem = null
            // Clears the cached item so the following call looks ahead again instead of returning
            // it twice.
            state = -1

            return result
        }
    }
}
