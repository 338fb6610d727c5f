package app.buyoffer

/** A yes/no coverage option: whether it can be changed, and whether it is on. */
data class LogicalOption(val enabled: Boolean, val isChecked: Boolean)
