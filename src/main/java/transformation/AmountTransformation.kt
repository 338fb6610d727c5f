package transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/** Shows a typed amount with its digits in groups of three ("250000" as "250 000"). */
class AmountTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val length = text.length
        // a space goes before each digit whose distance from the end is a multiple of three
        val shown = text.text.mapIndexed { i, c -> if (i > 0 && (length - i) % 3 == 0) " $c" else "$c" }.joinToString("")
        val spacesBefore = { offset: Int -> (1 until offset.coerceIn(0, length)).count { (length - it) % 3 == 0 } }
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int) = offset + spacesBefore(offset) + if (offset in 1 until length && (length - offset) % 3 == 0) 1 else 0
            override fun transformedToOriginal(offset: Int) = (0..length).lastOrNull { originalToTransformed(it) <= offset } ?: 0
        }
        return TransformedText(AnnotatedString(shown), mapping)
    }
}
