/*
 * Runs PinValidator.hashPin on an AsyncTask worker thread and hands the result to a callback on
 * the main thread.
 */
package ui

import android.os.AsyncTask

class PinHashTask(
        private val postHandler: (String) -> Unit,
        private val pinHasher: PinValidator,
) : AsyncTask<String, Void, String>() {

    override fun doInBackground(vararg params: String): String {
        // Only the first parameter is used, so execute must receive at least one string.
        return pinHasher.hashPin(params[0])
    }

    override fun onPostExecute(result: String) {
        postHandler(result)
    }
}
