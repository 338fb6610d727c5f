/*
 * Represents one traveler entry with an insurer flag and a mutable position number, optional birth
 * date and student flag. All four fields take part in content comparison, equality and hash, but
 * any two entries count as the same item. isBirthDateValid checks the birth date against the age
 * limits chosen by the insurer flag.
 */
package voyager.list2

import java.time.LocalDate
import list.ListItem
import pl.jalralin.moje.network.model.voyager.VoyagerTravelerRules
import util.date.DateUtils

class VoyagerParticipantItem(
    private val insurer: Boolean = false,
    private var number: Int = 1,
    private var date: LocalDate? = null,
    private var student: Boolean = false,
) : ListItem {

    val isInsurer: Boolean get() = insurer

    var participantNumber: Int
        get() = number
        set(value) {
            number = value
        }

    var birthDate: LocalDate?
        get() = date
        set(value) {
            date = value
        }

    var isStudent: Boolean
        get() = student
        set(value) {
            student = value
        }

    override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is VoyagerParticipantItem

    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is VoyagerParticipantItem
            && insurer == newItem.insurer
            && participantNumber == newItem.participantNumber
            && birthDate == newItem.birthDate
            && student == newItem.student

    // Valid when the birth date lies between the dates derived from the maximum and minimum age.
    fun isBirthDateValid(rules: VoyagerTravelerRules): Boolean {
        // An entry with no birth date yet is always invalid.
        val birthDate = this.birthDate ?: return false

        // Insurer entries use the insurer limits and all others use the insured limits; the !!
        // below throws if the chosen age is null.
        val minAge = if (insurer) rules.insurerMinAge else rules.insuredMinAge
        val maxAge = if (insurer) rules.insurerMaxAge else rules.insuredMaxAge

        // The minimum age gives the later bound and the maximum age the earlier one. With minAge
        // 18 and maxAge 70, minDate is today minus 18 years and maxDate is today minus 70 years.
        val minDate = DateUtils.today().minusYears(minAge!!.toLong())
        val maxDate = DateUtils.today().minusYears(maxAge!!.toLong())

        // The earlier bound, maxDate, is passed before minDate.
        return DateUtils.isBetweenExclusive(birthDate, maxDate, minDate)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoyagerParticipantItem) return false
        return insurer == other.insurer
            && number == other.number
            && date == other.date
            && student == other.student
    }

    override fun hashCode(): Int {
        var result = insurer.hashCode()
        result = result * 31 + number.hashCode()
        result = result * 31 + (date?.hashCode() ?: 0)
        return result * 31 + student.hashCode()
    }

    override fun toString(): String =
        "VoyagerParticipantListItem(isInsurer=$insurer, participantNumber=$number, birthDate=$date, isStudent=$student)"

}
