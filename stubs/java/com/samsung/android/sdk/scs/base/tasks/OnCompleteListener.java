/*
 * Stand-in for the SCS SDK's OnCompleteListener: called once a Task has finished.
 */
package com.samsung.android.sdk.scs.base.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
