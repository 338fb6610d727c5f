/*
 * A Koin qualifier keyed by a string. equals and hashCode use only value, so two Name instances
 * with the same text act as the same qualifier.
 */
package identifiers

import org.koin.core.qualifier.Qualifier

class Name(override val value: String) : Qualifier {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Name) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
