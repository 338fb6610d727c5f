/*
 * Holds one text field's state and derives its display text on construction: the raw input is
 * filtered and length-limited according to the keyboard type, then passed through the optional
 * visual transformation.
 */
package app.edittext

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

import text.LocalizedText
import app.util3.limitDecimalDigits
import app.util5.AmountFormatter

data class EditTextViewData(
    val state: CessionInputState = CessionInputState.ENABLED_INPUT,
    val input: String = "",
    val errorMessage: LocalizedText? = null,
    val maxLength: Int? = null,
    val keyboardType: KeyboardType = KeyboardType.Text,
    val visualTransformation: VisualTransformation? = null
) {
    /**
     * Initializers run in declaration order, so each derived value reads the one just above it.
     */
    private val formattedInput: String = formatInput(input)
    val transformedInput: String = transformInput(formattedInput)
    val errorText: String? = transformedInput.let { if (it.isBlank()) null else it }

    fun formatInput(input: String): String {
        val sb = StringBuilder()

        // Example: with a Number keyboard, maxLength 4 and input "12a345", this loop keeps
        // "12345", and take then cuts it to "1234".
        for (c in input) {
            when (keyboardType) {
                // Keep only digits for number keyboards
                KeyboardType.Number -> if (c.isDigit()) sb.append(c)

                // Anything goes for all others
                else -> sb.append(c)
            }
        }

        return sb.toString().let {
            when (keyboardType) {
                // Handle digit and decimal point limits for decimal input
                KeyboardType.Decimal -> AmountFormatter.normalizeDigits(
                    it.limitDecimalDigits(maxLength?.minus(3) ?: it.length, 2))

                // Handle standard length limits
                else -> it.take(maxLength ?: it.length)
            }
        }
    }

    fun transformInput(input: String): String {
        return visualTransformation?.filter(AnnotatedString(input))?.text?.text ?: input
    }

    fun isInputBlank(): Boolean {
        return input.isBlank()
    }

    /**
     * This checks the raw input, not the formatted text.
     */
    fun isValid(): Boolean {
        return errorMessage == null && !input.isBlank()
    }

}
