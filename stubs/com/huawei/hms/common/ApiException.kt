// Stand-in for HMS Core (com.huawei.hms, which no registry serves): the error its calls fail with.
// HMS Core is never installed here, so every HMS call of the stand-ins fails with NOT_INSTALLED.
package com.huawei.hms.common

class ApiException(val statusCode: Int) : Exception("HMS Core call failed, status $statusCode") {
    companion object {
        /** HMS Core is missing on the device. */
        const val NOT_INSTALLED = 1
    }
}
