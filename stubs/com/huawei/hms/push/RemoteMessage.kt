// Stand-in for HMS Core's push message (com.huawei.hms.push, not served by any registry): what the app reads from a message.
package com.huawei.hms.push

class RemoteMessage(val from: String?, val dataOfMap: Map<String, String>, val notification: Notification?) {
    class Notification(val body: String?)
}
