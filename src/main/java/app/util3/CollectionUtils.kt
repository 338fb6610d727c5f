/*
 * Null-tolerant index and size helpers that walk collections in iteration order, so unindexed
 * collections work; a null receiver gives null or zero.
 */
package app.util3

inline fun <T> Collection<T>?.indexOfFirstOrNull(predicate: (T) -> Boolean): Int? {
    var index = 0
    this?.forEach {
        // The inline function's non-local return hands back the first match's position.
        if (predicate(it)) return@indexOfFirstOrNull index
        index++
    }

    return null
}

inline fun Collection<*>?.indexOfLastOrNull(predicate: (Any?) -> Boolean): Int? {
    var index = 0
    var lastIndex = -1
    this?.forEach {
        if (predicate(it)) {
            lastIndex = index
        }
        index++
    }

    return if (lastIndex < 0) null else lastIndex
}

inline fun Collection<*>?.sizeOrZero(): Int {
    return this?.size ?: 0
}
