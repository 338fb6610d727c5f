/*
 * Checks two input rules of pairing directly on view models taken from Koin, with no screen
 * involved: an SMS code is accepted only at eight characters, and a PIN confirmation must equal
 * the first PIN.
 */
package pl.jalralin.moje.feature.login

import app.auth.dialog.DialogMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import pin.PinConfirmationViewModel
import pl.jalralin.moje.feature.login.pair.sms.SmsCodeViewModel
import resources.LoginMessageIds

@RunWith(RobolectricTestRunner::class)
class PairingRulesTest {

    @Test
    fun smsCodeIsSentOnlyWhenItHasEightDigits() {
        val viewModel = GlobalContext.get().get<SmsCodeViewModel>()
        // Empty input gives codeRequired, and both seven and nine characters give codeIncomplete,
        // so lengths on each side of eight are covered.
        viewModel.onSmsCodeChanged("")
        viewModel.acceptDevice()
        assertEquals(LoginMessageIds.codeRequired, viewModel.getErrorMessage().value)
        viewModel.onSmsCodeChanged("1234567")
        viewModel.acceptDevice()
        assertEquals(LoginMessageIds.codeIncomplete, viewModel.getErrorMessage().value)
        viewModel.onSmsCodeChanged("123456789")
        viewModel.acceptDevice()
        assertEquals(LoginMessageIds.codeIncomplete, viewModel.getErrorMessage().value)
    }

    @Test
    fun aConfirmationThatDiffersFromTheFirstPinIsAMismatch() {
        val viewModel = GlobalContext.get().get<PinConfirmationViewModel>()
        viewModel.setFirstPin("1357")
        viewModel.onPinChanged("1358")
        viewModel.confirmPin()
        assertEquals(DialogMessage.PIN_MATCH_ERROR, viewModel.errorEvent.value)
        // A mismatch sets only the error event; no result is posted.
        assertNull(viewModel.resultEvent.value)
    }
}
