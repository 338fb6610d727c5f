// Stand-in for HMS Core's push token API (com.huawei.hms.aaid, which no registry serves). HMS Core
// is not installed here, so no token is handed out.
package com.huawei.hms.aaid

import android.content.Context
import com.huawei.hms.common.ApiException

class HmsInstanceId private constructor() {

    @Throws(ApiException::class)
    fun getToken(appId: String, scope: String): String = throw ApiException(ApiException.NOT_INSTALLED)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): HmsInstanceId = HmsInstanceId()
    }
}
