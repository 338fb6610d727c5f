/*
 * Provides small collection helpers: adding a value only if it is non-null, mapping elements to
 * their positions, compacting an ArrayList, and creating hash collections presized through
 * capacityFor.
 */
package app.util2

fun <T : Any> MutableCollection<in T>.addIfNotNull(e: T?) {
    if (e != null) {
        add(e)
    }
}

// Initial capacity large enough to hold the expected number of entries without rehashing.
private fun capacityFor(size: Int): Int {
    return when {
        // Sizes below 3 get capacity 3; for example, 9 expected entries give 9 + 3 + 1 = 13.
        size < 3 -> 3
        else -> size + size / 3 + 1
    }
}

fun <T> Iterable<T>.associateWithIndex(): MutableMap<T, Int> {
    val result = LinkedHashMap<T, Int>()
    var index = 0
    for (t in this) {
        // A repeated element keeps its first position in iteration order, but its value becomes
        // the index of its last occurrence.
        result.put(t, index)
        ++index
    }
    return result
}

fun <T> ArrayList<T>.optimizeList(): List<T> {
    return when (size) {
        0 -> emptyList()
        // A single element is copied into a new list; larger lists return this same instance after
        // trimming.
        1 -> listOf(first())
        else -> apply { trimToSize() }
    }
}

fun <K, V> newHashMapWithExpectedSize(expectedSize: Int): HashMap<K, V> =
    HashMap(capacityFor(expectedSize))

fun <E> newHashSetWithExpectedSize(expectedSize: Int): HashSet<E> =
    HashSet(capacityFor(expectedSize))

fun <E> newLinkedHashSetWithExpectedSize(expectedSize: Int): LinkedHashSet<E> =
    LinkedHashSet(capacityFor(expectedSize))
