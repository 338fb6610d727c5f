package util

/** True when the value is set and lies between from and to, both included. */
fun Int?.isInRange(from: Int, to: Int): Boolean = this != null && this in from..to
