/*
 * Both functions build an identical Name from the string.
 */
package identifiers

object NameFactory {
    fun ofName(name: String): Name = Name(name)
    fun fromName(name: String): Name = Name(name)
}
