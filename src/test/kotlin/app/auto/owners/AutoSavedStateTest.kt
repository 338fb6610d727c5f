/*
 * Builds an AutoSavedState through a helper that picks a motorcycle down to its engine, leaving
 * only the version to each test. The tests then check readiness to submit and which choices a
 * later change resets.
 */
package app.auto.owners

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import payment.PaymentType
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoEngine
import vehicle.VehicleCategory

/** The motor flow's state: when the vehicle is fully chosen, and what a category change clears. */
class AutoSavedStateTest {

    /**
     * Sets every step before the version. apply returns the picker, so the caller can set the
     * version on it.
     */
    private fun motorcycleUpToVersion(state: AutoSavedState) = state.vehiclePickerData.apply {
        updateCategory(VehicleCategory.MOTORCYCLE)
        updateProductionYear(2018)
        setMake("Honda", popular = true)
        updateModel("CB500")
        updateEngine(AutoEngine(capacity = 471, horsePower = 48))
    }

    @Test
    fun aVehicleIsReadyOnlyWithItsWholeChainAndAnEcCode() {
        val state = AutoSavedState()
        // A version without an ecCode is not enough to submit.
        motorcycleUpToVersion(state).setVersion("CB500F", ecCode = null)
        assertFalse(state.isReadyToSubmit)
        state.vehiclePickerData.setVersion("CB500F", ecCode = 4711)
        assertTrue(state.isReadyToSubmit)
        // a new make clears what was chosen after it
        state.vehiclePickerData.setMake("Yamaha", popular = false)
        assertFalse(state.isReadyToSubmit)
        // The model chosen after the make is cleared, not kept.
        assertNull(state.vehiclePickerData.model)
    }

    @Test
    fun aNewPlateClearsTheCategoryAndTheChoicesThatDependOnIt() {
        val state = AutoSavedState()
        motorcycleUpToVersion(state).setVersion("CB500F", ecCode = 4711)
        state.variantData.selectedVariantId = "OC_AC"
        state.setPaymentPlanPaymentType(PaymentType.SUBSCRIPTION)
        // A plate number goes through the same update as a category. It clears the picked category
        // and, with it, the variant and the payment type.
        state.updateVehicleCategoryOrPlate("WA12345")
        assertEquals("WA12345", state.vehiclePlateNumber)
        assertNull(state.vehiclePickerData.category)
        assertNull(state.variantData.selectedVariantId)
        assertNull(state.paymentPlan.selectedType)
        assertFalse(state.isReadyToSubmit)
    }
}
