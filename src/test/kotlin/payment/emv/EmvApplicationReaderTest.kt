package payment.emv

import emv.CardTransceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The payment SDK's NFC reading, over a contactless card that answers as an EMV card does. */
class EmvApplicationReaderTest {

    private fun bytes(hex: String) = hex.replace(" ", "").chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02X".format(it) }

    /**
     * A Visa card: its directory names one application, which asks for the terminal's qualifiers and keeps its data in
     * record 1 of file 1, whose length it tells first.
     */
    private val card = CardTransceiver { command ->
        val apdu = hex(command)
        bytes(
            when {
                apdu.startsWith("00A404000E" + hex("2PAY.SYS.DDF01".toByteArray())) ->
                    "6F 1E 84 0E ${hex("2PAY.SYS.DDF01".toByteArray())} A5 0C BF0C 09 61 07 4F 05 A000000003 9000"
                apdu.startsWith("00A4040005A000000003") -> "6F 0F 84 05 A000000003 A5 06 9F38 03 9F66 04 9000"
                apdu == "80A8000006830436004000" + "00" -> "77 0A 82 02 2000 94 04 08 01 01 00 9000"
                apdu == "00B2010C00" -> "6C 1D"
                apdu == "00B2010C1D" -> "70 1B 57 0C 4111111111111111D3012201 5F20 0A ${hex("NOWAK/ALA ".toByteArray())} 9000"
                else -> "6A82"
            }
        )
    }

    @Test
    fun aCardsNumberHolderAndExpiryAreReadFromItsApplicationsRecord() {
        val reader = EmvApplicationReader(card)
        assertTrue(reader.readApplications())
        assertEquals("4111111111111111", reader.cardInfo.cardNumber)
        assertEquals("12/30", reader.cardInfo.expiry)
        assertEquals(listOf("ALA", "NOWAK"), listOf(reader.cardInfo.firstName, reader.cardInfo.lastName))
    }
}
