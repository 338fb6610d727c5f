package timeslots

import weektimeslots.WeekTimeslot

/** Facilities whose weeks of slots were loaded: each facility's weeks as they stand now. */
class DoctorFilterUpdate(val groups: List<Group>) {
    class Group(val facilityCode: String, val doctors: List<WeekTimeslot>)
}
