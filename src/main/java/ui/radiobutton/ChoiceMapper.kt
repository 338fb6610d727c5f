package ui.radiobutton

object ChoiceMapper {

    fun textForBoolean(value: Boolean?, trueTitle: String, falseTitle: String): String? = when (value) {
        true -> trueTitle
        false -> falseTitle
        else -> null
    }

    /**
     * Selections matching neither string give null; if both strings are equal, trueTitle is
     * checked first and wins.
     */
    fun booleanForSelection(selection: String, trueTitle: String, falseTitle: String): Boolean? = when (selection) {
        trueTitle -> true
        falseTitle -> false
        else -> null
    }
}
