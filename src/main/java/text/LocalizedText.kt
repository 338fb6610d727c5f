package text

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * A text a view shows: a string resource (with its format arguments) or a plain string. It is
 * turned into a String where it is shown, so it follows the current locale.
 */
sealed class LocalizedText {

    /** A string resource, formatted with [args]. */
    open class UiTextRef(@StringRes val nameResId: Int, vararg val args: Any) : LocalizedText() {
        override fun equals(other: Any?) = other is UiTextRef && other.nameResId == nameResId && other.args.contentEquals(args)
        override fun hashCode() = 31 * nameResId + args.contentHashCode()
    }

    data class Resource(@StringRes val resId: Int) : LocalizedText()

    /** A string resource with one format argument. */
    data class WithArg(@StringRes val resId: Int, val arg: Any) : LocalizedText()

    data class Formatted(@StringRes val resId: Int, val arg: Any) : LocalizedText()

    /** A "too long" message: the resource is formatted with the largest allowed length. */
    data class MaxLength(@StringRes val resId: Int, val maxLength: Int) : LocalizedText()

    data class Plain(val value: String) : LocalizedText()

    data class Literal(val value: String) : LocalizedText()

    fun asString(context: Context): String = when (this) {
        is UiTextRef -> context.getString(nameResId, *args)
        is Resource -> context.getString(resId)
        is WithArg -> context.getString(resId, arg)
        is Formatted -> context.getString(resId, arg)
        is MaxLength -> context.getString(resId, maxLength)
        is Plain -> value
        is Literal -> value
    }

    @Composable
    fun asString(): String = asString(LocalContext.current)

    @Composable
    fun resolve(): String = asString(LocalContext.current)

    fun resolve(context: Context): String = asString(context)

    val text: String
        @Composable get() = asString(LocalContext.current)
}
