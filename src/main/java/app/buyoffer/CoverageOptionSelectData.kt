/*
 * Holds an enabled flag, the current choice (may be null) and all choices.
 */
package app.buyoffer

import app.util5.KeyValue

data class CoverageOptionSelectData(val isEnabled: Boolean, val selectedOption: KeyValue?, val allOptions: List<KeyValue>)
