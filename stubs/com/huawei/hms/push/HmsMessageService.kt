// Stand-in for HMS Core's push service (com.huawei.hms.push, not served by any registry): HMS Core is not installed here, so no token or message ever arrives.
package com.huawei.hms.push

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class HmsMessageService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(message: RemoteMessage?) = Unit

    open fun onNewToken(token: String) = Unit
}
