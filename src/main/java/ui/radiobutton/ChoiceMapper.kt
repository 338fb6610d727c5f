package ui.radiobutton

object ChoiceMapper {

    fun textForBoolean(value: Boolean?, yesString: String, noString: String): String? = when (value) {
        true -> yesString
        false -> noString
        else -> null
    }

    /**
     * Selections matching neither string give null; if both strings are equal, yesString is
     * checked first and wins.
     */
    fun booleanForSelection(selection: String, yesString: String, noString: String): Boolean? = when (selection) {
        yesString -> true
        noString -> false
        else -> null
    }
}
