/*
 * Builds the navigation directions used by the login screen. One is a bare default action and the
 * other goes to the regulations screen with a RequiredStatement and an optional hash. The
 * companion functions hand back NavDirections, and the navigation component reads actionId and the
 * arguments Bundle from them. Because the constructor is private, the class itself is never
 * instantiated.
 */
package pl.jalralin.moje.feature.login.pair.passwordlogin

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.attrs.R
import pl.jalralin.moje.network.model.auth.RequiredStatement
import java.io.Serializable

abstract class LoginFragmentDirections private constructor() {
  private data class ActionLoginFragmentToRegulationsFragment(
    val regulationsList: RequiredStatement,
    val hash: String?,
  ) : NavDirections {
    override val actionId: Int = R.id.actionLoginFragmentToRegulationsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The statement goes under "regulationsList", as a Parcelable if its type implements that
        // and otherwise as a Serializable; if it implements neither, reading arguments throws.
        if (Parcelable::class.java.isAssignableFrom(RequiredStatement::class.java)) {
          result.putParcelable("regulationsList", this.regulationsList as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RequiredStatement::class.java)) {
          result.putSerializable("regulationsList", this.regulationsList as Serializable)
        } else {
          throw UnsupportedOperationException(RequiredStatement::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // hash may be null, and putString then stores a null value under "hash".
        result.putString("hash", this.hash)
        return result
      }
  }

  companion object {
    fun actionDefault(): NavDirections = 
        ActionOnlyNavDirections(R.id.actionDefault)

    fun actionToRegulationsFragment(regulationsList: RequiredStatement, hash: String?):
        NavDirections = ActionLoginFragmentToRegulationsFragment(regulationsList, hash)
  }
}
