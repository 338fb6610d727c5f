// Stand-in for the Beagle debug menu library (com.pandulapeter.beagle), which no registry here
// serves: only the member the app calls. Log entries are kept in memory instead of in a menu.
package com.pandulapeter.beagle

object Beagle {
    class LogEntry(val message: String, val label: String?, val payload: String?)

    private val entries = mutableListOf<LogEntry>()

    val logEntries: List<LogEntry>
        get() = synchronized(entries) { entries.toList() }

    fun log(message: CharSequence, label: String? = null, payload: CharSequence? = null) {
        synchronized(entries) { entries.add(LogEntry(message.toString(), label, payload?.toString())) }
    }
}
