package servicepackages

import visit.SelectedService

/** The choice of how the chosen services are paid for: by one of the patient's medical packages, or without one. */
object ServicePackagesSelection {
    interface Listener {
        fun onServicesSelected(services: List<SelectedService>)
        fun onWithoutPackageSelected()
    }
}
