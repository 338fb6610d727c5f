package statement

import app.process.statement.StatementSection

/**
 * Returns true if every checkbox is checked.
 */
fun List<StatementCheckBoxViewData>.allChecked(): Boolean =
    all { it.isChecked }

/**
 * Returns true if no checkbox is checked.
 */
fun List<StatementCheckBoxViewData>.noneChecked(): Boolean =
    none { it.isChecked }

/**
 * Returns true if every obligatory checkbox is checked.
 */
fun List<StatementCheckBoxViewData>.allMandatoryChecked(): Boolean =
    filter { it.isObligatory }.all { it.isChecked }

/**
 * Marks one checkbox as checked/unchecked based on [id].
 */
fun List<StatementCheckBoxViewData>.setExpandedForId(id: String?, checked: Boolean): List<StatementCheckBoxViewData> {
    // Every item whose id equals the given id changes, not just the first. A null id matches all
    // items whose id is null.
    return map {
        if (it.id == id) {
            it.copy(isChecked = checked)
        } else {
            it.copy()
        }
    }
}

/**
 * Sets the checked state of every enabled checkbox to [checked].
 */
fun List<StatementCheckBoxViewData>.syncExpanded(checked: Boolean): List<StatementCheckBoxViewData> {
    return map {
        // Disabled items keep their checked state. Items already in the target state are copied
        // unchanged.
        if (!it.isEnabled || it.isChecked == checked) {
            it.copy()
        } else {
            it.copy(isChecked = checked)
        }
    }
}

/**
 * Enables or disables OWU checkboxes; other items are copied unchanged.
 */
fun List<StatementCheckBoxViewData>.updateErrors(isEnabled: Boolean): List<StatementCheckBoxViewData> {
    return map {
        when {
            // Items outside the OWU section are never enabled or disabled here.
            it.section != StatementSection.OWU -> {
                it.copy()
            }

            it.isEnabled == isEnabled -> {
                it.copy()
            }

            else -> {
                it.copy(isEnabled = isEnabled)
            }
        }
    }
}

/**
 * Returns ids of all checked checkboxes.
 */
fun List<StatementCheckBoxViewData>.checkedIds(): List<String> {
    // Checked items with a null id are dropped, so the result can be shorter than the number of
    // checked items.
    return filter { it.isChecked }.mapNotNull { it.id }
}
