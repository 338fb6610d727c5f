package text

import androidx.annotation.StringRes

/** The forms' names for a string resource shown with its format arguments: [LocalizedText]s. */
object UiText {
    class Resource(@StringRes resId: Int, args: Array<out Any> = emptyArray()) : LocalizedText.UiTextRef(resId, *args)

    class StringResource(@StringRes resId: Int, vararg args: Any) : LocalizedText.UiTextRef(resId, *args)
}
