// Stand-in for Huawei's HMS task API (com.huawei.hmf.tasks): called when a task completes.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
