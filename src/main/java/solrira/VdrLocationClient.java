/*
 * Creates a VDR location algorithm wrapper and client from an Android context. The wrapper is
 * static, so each new instance replaces it for all instances.
 */
package solrira;

import android.content.Context;

import com.huawei.location.d_2;
import com.huawei.riemann.gnsslocation.core.VdrLocationAlgoWrapper;

public final class VdrLocationClient {
    public static VdrLocationAlgoWrapper vdrWrapper;
    public final com.huawei.location.a_2 vdrClient;
    /**
     * Volatile so writes to it are visible across threads.
     */
    public volatile boolean ready = false;
    public int retryCount = 0;
    public int stateCode = 0;

    public VdrLocationClient(Context context, String value) {
        vdrWrapper = VdrLocationAlgoWrapper.a(context, value);
        this.vdrClient = com.huawei.location.a_2.a(context, d_2.VDR);
    }
}
