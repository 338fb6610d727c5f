/*
 * Builds the navigation actions that leave the variant screen, each pairing a destination action
 * id with the arguments that destination reads. Callers get a NavDirections from a method on the
 * companion object and hand it to navigation, which reads actionId and then arguments. The Bundle
 * is built afresh on every read of arguments, so an instance holds only its values and, as a data
 * class, equals another with the same values. Two actions carry a VoyagerOfferVariant under the
 * key "variant", one carries a title and HTML text, and the default action carries no arguments.
 */
package pl.jalralin.moje.feature.voyager.variant

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import pl.jalralin.moje.network.model.voyager.VoyagerOfferVariant
import resources.ViewResources

/**
 * The action classes are private, so callers get them only through VariantActionFactory and see
 * only the NavDirections type.
 */
abstract class VoyagerVariantActions {
    /**
     * The variant is nullable here, so the "variant" entry may be null.
     */
    private data class ActionVariantsToAssistanceMoreInformation(
        val variant: VoyagerOfferVariant?
    ) : NavDirections {
        override val actionId: Int = ViewResources.s_assistance_more_information

        override val arguments: Bundle get() = Bundle().apply {
            // The check is on the declared VoyagerOfferVariant class, not on the runtime value, so
            // every call takes the same branch. A null variant also takes it and passes through
            // the nullable cast as a null entry.
            if (Parcelable::class.java.isAssignableFrom(VoyagerOfferVariant::class.java)) {
                putParcelable("variant", this@ActionVariantsToAssistanceMoreInformation.variant as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(VoyagerOfferVariant::class.java)) {
                putSerializable("variant", this@ActionVariantsToAssistanceMoreInformation.variant as Serializable?)
            } else {
                // This is thrown only when arguments is read, not when the action is created.
                throw UnsupportedOperationException(VoyagerOfferVariant::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    private data class ActionVariantsToMoreInformation(
        val toolbarTitle: String?,
        val htmlText: String?
    ) : NavDirections {
        override val actionId: Int = ViewResources.a_variant_to_more_information

        override val arguments: Bundle get() = Bundle().apply {
            // These keys must match the argument names the destination reads. A null title or text
            // is stored as a null entry rather than left out.
            putString("toolbar_title", this@ActionVariantsToMoreInformation.toolbarTitle)
            putString("html_text", this@ActionVariantsToMoreInformation.htmlText)
        }
    }

    private data class ActionVariantsToVariantCustomize(
        val variant: VoyagerOfferVariant
    ) : NavDirections {
        override val actionId: Int = ViewResources.a_variant_customize

        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(VoyagerOfferVariant::class.java)) {
                // The cast is non-null because this action's variant can't be null.
                putParcelable("variant", this@ActionVariantsToVariantCustomize.variant as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(VoyagerOfferVariant::class.java)) {
                putSerializable("variant", this@ActionVariantsToVariantCustomize.variant as Serializable)
            } else {
                throw UnsupportedOperationException(VoyagerOfferVariant::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    companion object VariantActionFactory {
        fun createAssistanceMoreInformation(variant: VoyagerOfferVariant?): NavDirections =
            ActionVariantsToAssistanceMoreInformation(variant)

        fun createMoreInformation(toolbarTitle: String?, htmlText: String?): NavDirections =
            ActionVariantsToMoreInformation(toolbarTitle, htmlText)

        /**
         * Carries only the action id, so its arguments Bundle is empty.
         */
        fun createDefaultAction(): NavDirections = ActionOnlyNavDirections(ViewResources.a_variant_to_overview)

        fun createVariantCustomize(variant: VoyagerOfferVariant): NavDirections =
            ActionVariantsToVariantCustomize(variant)
    }
}
