package teleconsultation

/** How the doctor of a teleconsultation contacts the patient. */
enum class ContactPreference { PHONE, CHAT }
