package pl.jalralin.moje.core.model.applinks

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import app.navigation3.LinkType
import app.navigation3.Screen
import com.google.gson.annotations.SerializedName

/**
 * Model class that represents the app link item.
 *
 * @property key        Identification field for the menu item.
 * @property buttonLabel    The label of the button or screen title.
 * @property url        The URL associated with the button.
 * @property linkType    The type of the link, defining its behavior.
 * @property isVisible    Whether the app link item is visible or not. Defaults to false.
 */
@Keep
@Parcelize
data class AppLinkItem(
    val key: Screen? = null,
    @field:SerializedName(value = "label")
    val buttonLabel: String? = null,
    @field:SerializedName(value = "link")
    val url: String? = null,
    // LinkType specifies how the link should behave when triggered.
    val linkType: LinkType? = null,
    // The isVisible field indicates whether the menu item is visible. The default is false.
    val isVisible: Boolean = false,
) : Parcelable
