/*
 * Pairs a SystemCode with a success flag, with equality, hashing and text form written by hand.
 */
package app.model.paired

import pl.jalralin.moje.models.SystemCode

class SystemCodeResult(
    val systemCode: SystemCode,
    val isSuccess: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemCodeResult) return false

        // Compares by reference, so two distinct SystemCode objects never match even if equal;
        // hashCode stays consistent because one instance always hashes the same.
        if (systemCode !== other.systemCode) return false
        if (isSuccess != other.isSuccess) return false

        return true
    }

    override fun hashCode(): Int {
        var result = systemCode.hashCode()
        result = 31 * result + isSuccess.hashCode()
        return result
    }

    override fun toString(): String {
        return "OfeOrInPzuPairedEvent(systemCode=$systemCode, isSuccess=$isSuccess)"
    }
}
