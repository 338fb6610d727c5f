/*
 * Fetches the Firebase Cloud Messaging registration token asynchronously and passes it to the
 * caller's listener only when the task succeeds. A failed task is wrapped in an
 * IllegalStateException and logged instead, so the listener is never called on failure.
 */
package pushtoken

import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import logging.AppLogger

internal class FcmTokenProvider : PlayServicesTokenRepository {

    override fun fetchToken(
        listener: (String) -> Unit
    ) {
        Firebase.messaging.token
            .addOnCompleteListener { task: Task<String> ->
                handleTokenResult(listener, task)
            }
    }

    companion object {
        private fun handleTokenResult(
            listener: (String) -> Unit,
            task: Task<String>
        ) {
            // task.result is read only on this branch, since on a failed task it would throw
            // rather than return a token.
            if (task.isSuccessful) {
                AppLogger.instance.logVerbose("Register FCM token ${task.result}")

                task.result
                    .also(listener)
            } else {
                val exception = "FCM token register failed ${task.exception}"
                    .let(::IllegalStateException)

                AppLogger.instance.logException(exception, true)
            }
        }
    }
}
