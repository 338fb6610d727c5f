// Stand-in for HMS Core's call status (com.huawei.hms.support.api.client, which no registry serves),
// as the SMS broadcast carries it.
package com.huawei.hms.support.api.client

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Status(val statusCode: Int) : Parcelable
