package ui.home.subjectofinsurance

import app.module.ModuleType

/** The system module whose status decides whether the home insurance purchase can start. */
object SubjectOfInsuranceModule {
    val id = ModuleType.HOME
}
