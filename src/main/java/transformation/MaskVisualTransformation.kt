package transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/** Shows typed digits through a mask ('#' takes a digit, other characters are shown as they stand). */
class MaskVisualTransformation(private val mask: Mask) : VisualTransformation {

    enum class Mask(val pattern: String) {
        ZIP_CODE("##-###"),
        PHONE("### ### ###"),
    }

    override fun filter(text: AnnotatedString): TransformedText {
        val out = StringBuilder()
        // original[i] = the position in the output of the i-th typed character
        val original = IntArray(text.length + 1)
        var typed = 0
        for (c in mask.pattern) {
            if (typed == text.length) break
            if (c == '#') {
                original[typed] = out.length
                out.append(text[typed++])
            } else {
                out.append(c)
            }
        }
        // What runs past the mask is shown unmasked.
        while (typed < text.length) {
            original[typed] = out.length
            out.append(text[typed++])
        }
        original[text.length] = out.length
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int) = original[offset.coerceIn(0, text.length)]
            override fun transformedToOriginal(offset: Int) =
                (0..text.length).lastOrNull { original[it] <= offset } ?: 0
        }
        return TransformedText(AnnotatedString(out.toString()), mapping)
    }
}
