/*
 * Compares only size and distinct elements, so [1,1,2] matches [2,1,2].
 */
package app.util3

infix fun List<*>.sameElements(other: List<*>): Boolean {
    return size == other.size && toSet() == other.toSet()
}
