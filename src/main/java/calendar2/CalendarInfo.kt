/*
 * Names one device calendar, with a shorter toString that prints its account, name and id.
 */
package calendar2

data class CalendarInfo(
    val account: String,
    val name: String,
    val id: Long,
) {
    override fun toString(): String = "Calendar(account=$account, name=$name, id=$id)"
}
