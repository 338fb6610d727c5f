/*
 * Builds the navigation action from the PIN login screen to the regulations screen, carrying a
 * RequiredStatement and an optional hash. The action class is private, so the companion's create
 * is the only way to obtain one. Arguments are rebuilt on every read, and a runtime check on the
 * RequiredStatement class decides whether the statement is stored as Parcelable or Serializable.
 */
package pl.jalralin.moje.feature.login.pinlogin

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import app.resources.attrs.PinLoginViewIds
import java.io.Serializable
import pl.jalralin.moje.network.model.auth.RequiredStatement

abstract class PinLoginFragmentDirections {
    private class ActionToRegulationsFragment(private val regulationsList: RequiredStatement,
                                              private val hash: String?) : NavDirections {
        override val actionId: Int = PinLoginViewIds.actionToRegulationsFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // The check is on the declared class, not the instance, so every call takes
                    // the same branch; if RequiredStatement implements neither interface, reading
                    // arguments throws.
                    if (Parcelable::class.java.isAssignableFrom(RequiredStatement::class.java)) {
                        putParcelable("regulationsList", regulationsList as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(RequiredStatement::class.java)) {
                        putSerializable("regulationsList", regulationsList as Serializable)
                    } else {
                        throw UnsupportedOperationException(RequiredStatement::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // A null hash is still put under "hash", as a null string.
                    putString("hash", hash)
                }
            }

        /**
         * Both fields take part, so two actions with equal statements and hashes are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToRegulationsFragment) return false

            if (regulationsList != other.regulationsList) return false
            if (hash != other.hash) return false

            return true
        }

        override fun hashCode(): Int {
            var result = regulationsList.hashCode()
            // A null hash contributes 0, for example a statement hash of 5 with a null hash gives
            // 31 * 5 = 155.
            result = 31 * result + (hash?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionPINLoginFragmentToRegulationsFragment(regulationsList=$regulationsList, hash=$hash)"
        }
    }

    companion object {

        fun create(regulationsList: RequiredStatement, hash: String?): NavDirections =
                ActionToRegulationsFragment(regulationsList, hash)

    }
}
