package hourrange

/** The parts of the day the facility list's slots can be filtered to, from (inclusive) and to (exclusive) hour. */
enum class HourRange(val from: Int, val to: Int) {
    MORNING(0, 12),
    AFTERNOON(12, 17),
    EVENING(17, 24);

    /** "14:30" (or "14:30:00") falls in the range of its hour. */
    fun contains(time: String?) = time?.substringBefore(':')?.toIntOrNull()?.let { it in from until to } == true
}
