/*
 * Builds the navigation requests that leave the fill-owner screen. Two factory methods wrap a
 * co-owner view type in private NavDirections classes, and a third returns an action that carries
 * no arguments. Each private class maps to its own action id from ActionIds. When its arguments
 * are read, it packs the view type into a Bundle under the key "actionType". Equality and hashing
 * depend only on the class and the wrapped view type.
 */
package pl.jalralin.moje.feature.auto.ownersdata.owner.solteza

import autoresources.ActionIds
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import pl.jalralin.moje.feature.auto.ownersdata.coowner.AutoFillCoOwnerViewType

abstract class FillOwnerFragmentDirections {
  private class ActionSolteZaToCoOwner1(
    public val actionType: AutoFillCoOwnerViewType
  ) : NavDirections {
    override val actionId: Int = ActionIds.solteZaToCoOwner1

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so changing one result does not affect later reads.
        val result = Bundle()
        // The check is on the declared type, not on the value, so every instance takes the same
        // branch, and Parcelable is chosen when the type implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(AutoFillCoOwnerViewType::class.java)) {
          result.putParcelable("actionType", this.actionType as Parcelable)
        } else
            if (Serializable::class.java.isAssignableFrom(AutoFillCoOwnerViewType::class.java)) {
          result.putSerializable("actionType", this.actionType as Serializable)
        } else {
          // Reached only when the type implements neither interface; then every read of arguments
          // throws.
          throw UnsupportedOperationException(AutoFillCoOwnerViewType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // An instance of the other private class never matches, even when it holds an equal view
      // type, because the two classes stand for different actions.
      if (other !is ActionSolteZaToCoOwner1) return false
      if (this.actionType != other.actionType) return false
      return true
    }

    override fun hashCode(): Int {
      // Hashes the single field that equals compares, which keeps hashCode consistent with equals.
      return actionType.hashCode()
    }

    override fun toString(): String {
      return "ActionSolteZaFragmentToFillCoOwnerFragment1(actionType=$actionType)"
    }
  }

  private class ActionSolteZaToCoOwner2(
    public val actionType: AutoFillCoOwnerViewType
  ) : NavDirections {
    /**
     * This class differs from the first one only in its action id and its toString text.
     */
    override val actionId: Int = ActionIds.solteZaToCoOwner2

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(AutoFillCoOwnerViewType::class.java)) {
          result.putParcelable("actionType", this.actionType as Parcelable)
        } else
            if (Serializable::class.java.isAssignableFrom(AutoFillCoOwnerViewType::class.java)) {
          result.putSerializable("actionType", this.actionType as Serializable)
        } else {
          throw UnsupportedOperationException(AutoFillCoOwnerViewType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionSolteZaToCoOwner2) return false
      if (this.actionType != other.actionType) return false
      return true
    }

    override fun hashCode(): Int {
      return actionType.hashCode()
    }

    override fun toString(): String {
      return "ActionSolteZaFragmentToFillCoOwnerFragment2(actionType=$actionType)"
    }
  }

  companion object {
    public fun actionToCoOwner1(actionType: AutoFillCoOwnerViewType): NavDirections =
        ActionSolteZaToCoOwner1(actionType)

    public fun actionToCoOwner2(actionType: AutoFillCoOwnerViewType): NavDirections =
        ActionSolteZaToCoOwner2(actionType)

    /**
     * The destination of this action receives no "actionType" key.
     */
    public fun actionWithoutArguments(): NavDirections =
        ActionOnlyNavDirections(ActionIds.solteZaWithoutArguments)
  }
}
