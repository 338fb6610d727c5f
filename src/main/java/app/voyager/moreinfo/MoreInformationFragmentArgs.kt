/*
 * Holds the toolbar title and HTML body for the more-information screen and rebuilds them from a
 * Bundle. fromBundle requires both keys to be present and throws otherwise, while equals, hashCode
 * and toString compare and print the two nullable fields by value.
 */
package app.voyager.moreinfo

import androidx.navigation.NavArgs

import android.os.Bundle

/**
 * Arguments used to instantiate the Voyager more information fragment.
 */
class MoreInformationFragmentArgs(
    /**
     * Title displayed on the toolbar
     */
    val toolbarTitle: String?,
    /**
     * Body text of information to show in the fragment (as an HTML string)
     */
    val htmlText: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MoreInformationFragmentArgs {
            // Set before any read so the bundle unparcels its contents with this class's loader.
            bundle.classLoader = MoreInformationFragmentArgs::class.java.classLoader
            val __toolbarTitle : String?
            if (bundle.containsKey("toolbar_title")) {
                __toolbarTitle = bundle.getString("toolbar_title")
            } else {
                throw IllegalArgumentException("Required argument \"toolbar_title\" is missing and does not have an android:defaultValue")
            }
            val __htmlText : String?
            if (bundle.containsKey("html_text")) {
                __htmlText = bundle.getString("html_text")
            } else {
                throw IllegalArgumentException("Required argument \"html_text\" is missing and does not have an android:defaultValue")
            }
            return MoreInformationFragmentArgs(__toolbarTitle, __htmlText)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is MoreInformationFragmentArgs) return false
        if (toolbarTitle != other.toolbarTitle) return false
        if (htmlText != other.htmlText) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields that equals compares, with null counting as 0; for example, two
        // null fields give 31 * 0 + 0 = 0.
        var result = toolbarTitle?.hashCode() ?: 0
        result = 31 * result + (htmlText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VoyagerMoreInformationFragmentArgs(" +
                "toolbarTitle=$toolbarTitle" +
                ", htmlText=$htmlText" +
                ")"
    }
}
