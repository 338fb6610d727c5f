/*
 * Shows a zip code's stored digits with a hyphen after the second digit. It maps cursor offsets
 * across that added character, so edits still land on the right stored digit.
 */
package app.visualtransformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/** Shows an address field's stored digits in their written form: a zip code 12345 as 12-345. */
class AddressVisualTransformation(private val fieldType: FieldType) : VisualTransformation {

    enum class FieldType { ZIP_CODE }

    override fun filter(text: AnnotatedString): TransformedText {
        val digits = text.text
        // With two digits or fewer there is no hyphen, so the text and cursor pass through
        // unchanged.
        if (digits.length <= 2) return TransformedText(text, OffsetMapping.Identity)
        val formatted = digits.take(2) + "-" + digits.drop(2)
        val offsets = object : OffsetMapping {
            // Example: 12345 is shown as 12-345, so stored offset 3 becomes 4 and shown offset 4
            // maps back to 3. Offsets 0 to 2 keep their place.
            override fun originalToTransformed(offset: Int) = if (offset <= 2) offset else offset + 1
            override fun transformedToOriginal(offset: Int) = if (offset <= 2) offset else offset - 1
        }
        return TransformedText(AnnotatedString(formatted), offsets)
    }
}
