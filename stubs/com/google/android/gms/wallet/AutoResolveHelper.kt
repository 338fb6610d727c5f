// Stand-in for Google Pay's result helper (play-services-wallet, not served by any registry): hands a task's outcome to the activity's onActivityResult.
package com.google.android.gms.wallet

import android.app.Activity
import android.content.Intent
import android.os.Build
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task

object AutoResolveHelper {
    const val RESULT_ERROR = Activity.RESULT_FIRST_USER
    private const val EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status"

    @JvmStatic
    fun getStatusFromIntent(data: Intent?): Status? = when {
        data == null -> null
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> data.getParcelableExtra(EXTRA_STATUS, Status::class.java)
        else -> @Suppress("DEPRECATION") data.getParcelableExtra(EXTRA_STATUS)
    }

    /** Success gives RESULT_OK with the payment data, a cancelled task RESULT_CANCELED, any other failure RESULT_ERROR with its status. */
    @JvmStatic
    fun <T> resolveTask(task: Task<T>, activity: Activity, requestCode: Int) {
        task.addOnCompleteListener { done ->
            val data = Intent()
            val status = (done.exception as? ApiException)?.status ?: Status(CommonStatusCodes.INTERNAL_ERROR)
            val resultCode = when {
                done.isSuccessful -> Activity.RESULT_OK.also {
                    (done.result as? PaymentData)?.let { data.putExtra(PaymentData.EXTRA_PAYMENT_DATA, it.toJson()) }
                }
                status.statusCode == CommonStatusCodes.CANCELED -> Activity.RESULT_CANCELED
                else -> RESULT_ERROR.also { data.putExtra(EXTRA_STATUS, status) }
            }
            // onActivityResult is protected: from outside the activity it is reached by reflection.
            Activity::class.java
                .getDeclaredMethod("onActivityResult", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java)
                .apply { isAccessible = true }
                .invoke(activity, requestCode, resultCode, data)
        }
    }
}
