package dv

import contracts.MedicalContractsModel
import visit.SelectedService

/**
 * The chosen services with the patient's contracts. When medical packages cover them, the
 * patient picks a package (or none) first: the selection is not direct then.
 */
class ServiceSelectionResult(val model: MedicalContractsModel) {

    val services: List<SelectedService> get() = model.services

    val isDirect: Boolean get() = model.hasPackages()
}
