// Stand-in for Huawei's HMS task API (com.huawei.hmf.tasks): called when a task fails.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
