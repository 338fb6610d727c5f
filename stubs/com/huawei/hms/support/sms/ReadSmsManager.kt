// Stand-in for HMS Core's SMS reading API (com.huawei.hms.support, which no registry serves): the
// members the app calls. HMS Core is not installed here, so consent never starts.
package com.huawei.hms.support.sms

import android.app.Activity
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException

object ReadSmsManager {
    @JvmStatic
    fun startConsent(activity: Activity, phoneNumber: String?): Task<Void> = Task.failed(ApiException(ApiException.NOT_INSTALLED))
}
