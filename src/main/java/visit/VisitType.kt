package visit

/** The kinds of visit the booking flow books (VisitInitialFragment's title and steps follow it). */
enum class VisitType {
    CONSULTATION,
    EXAMINATION,
    LABORATORY,
    LABORATORY_AUTO,
    TELECONSULTATION,
    TELECONSULTATION_REDIRECTION,
}

/** Whether the visit is bought (no health insurance to book it on) or booked as an appointment. */
enum class BuyProcessType { BUY, APPOINTMENT }

/** The language the visit is held in. */
enum class VisitLanguage { PL, EN }
