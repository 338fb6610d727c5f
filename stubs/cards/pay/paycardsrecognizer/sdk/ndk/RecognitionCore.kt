// Stand-in for the PayCards native recognition engine (cards.pay:paycardsrecognizer, not served by any registry): there is nothing to deploy, and no device is supported.
package cards.pay.paycardsrecognizer.sdk.ndk

import android.content.Context

class RecognitionCore private constructor() {
    val isDeviceSupported: Boolean = false

    companion object {
        @JvmStatic
        fun deploy(context: Context) = Unit

        @JvmStatic
        fun getInstance(context: Context): RecognitionCore = RecognitionCore()
    }
}
