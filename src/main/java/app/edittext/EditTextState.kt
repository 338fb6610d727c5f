/*
 * Internal predicates sort a CessionInputState along two axes: whether the field is enabled at
 * all, including click-only, and whether it is a typed-input state rather than a click state.
 */
package app.edittext

internal fun CessionInputState.isClickOnly(): Boolean {
    return this == CessionInputState.ENABLED_CLICK
}

// Enabled covers both the input-enabled and the click-enabled state
@Suppress("RedundantIf")
internal fun CessionInputState.isEnabled(): Boolean {
    return when {
        this == CessionInputState.ENABLED_INPUT -> true
        this == CessionInputState.ENABLED_CLICK -> true
        else -> false
    }
}

/**
 * Input mode ignores enabled-ness, so DISABLED_INPUT counts too; only isInputEnabled picks out a
 * field that can actually be typed into.
 */
internal fun CessionInputState.isInputMode(): Boolean {
    return when {
        this == CessionInputState.DISABLED_INPUT -> true
        this == CessionInputState.ENABLED_INPUT -> true
        else -> false
    }
}

internal fun CessionInputState.isInputEnabled(): Boolean {
    return when {
        this == CessionInputState.ENABLED_INPUT -> true
        else -> false
    }
}
