package app.edittext

import androidx.compose.ui.text.input.KeyboardType

/**
 * The keyboards the forms give their fields. The forms' numeric fields (area, value, PESEL,
 * phone, mileage) take digits, so both kinds show the number pad on every device.
 */
enum class KeyboardTypes(private val type: KeyboardType) {
    Default(KeyboardType.Number),
    FORMATTED_NUMERAL(KeyboardType.Number);

    fun keyboardType(): KeyboardType = type

    fun createTypeAccordingToDevice(): KeyboardType = type

    companion object {
        fun defaultKeyboardType(): KeyboardType = Default.type

        fun numeric(): KeyboardType = KeyboardType.Number
    }
}
