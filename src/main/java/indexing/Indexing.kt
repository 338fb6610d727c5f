package indexing

/** The index [steps] entries before [index] in a history list, never below its first entry. */
fun previousIndex(index: Int, steps: Int): Int = (index - steps).coerceAtLeast(0)
