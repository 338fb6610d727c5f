/*
 * Lazily applies the transformer to each item of the wrapped sequence as it is read.
 */
package sequences

internal class TransformingSequence(
    private val sequence: IterableSequence,
    private val transformer: (Any?) -> Any?
) :
    IterableSequence {

    /**
     * Builds from the untransformed source plus the transformer, not from this sequence.
     */
    fun flatMap(iterator: (Any?) -> IterableSequence): IterableSequence {
        return FlatteningSequence(sequence, transformer, iterator)
    }

    override fun iterator(): Iterator<Any?> {
        return TransformingIterator()
    }

    private inner class TransformingIterator : Iterator<Any?> {
        private val iterator: Iterator<Any?> = sequence.iterator()

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }

        override fun next(): Any? {
            return transformer(iterator.next())
        }

    }
}
