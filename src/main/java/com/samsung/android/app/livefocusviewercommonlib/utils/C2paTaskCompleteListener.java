/*
 * Routes the completion of an SCS task to one of two static C2paUtils handlers and passes along
 * the object given at construction; the int chosen at construction picks the handler.
 */
package com.samsung.android.app.livefocusviewercommonlib.utils;

import com.samsung.android.sdk.scs.base.tasks.OnCompleteListener;
import com.samsung.android.sdk.scs.base.tasks.Task;

public final class C2paTaskCompleteListener implements OnCompleteListener {
    // Selects which C2paUtils callback handles the completed task
    public final int callbackType;
    public final Object target;

    public C2paTaskCompleteListener(Object obj, int i) {
        this.callbackType = i;
        this.target = obj;
    }

    @Override // com.samsung.android.sdk.scs.base.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // Only 0 reaches the cache handler; every other value, negatives included, goes to the
        // copy handler.
        switch (this.callbackType) {
            case 0:
                C2paUtils.onManifestCacheComplete(this.target, task);
                return;
            default:
                C2paUtils.onManifestCopyComplete(this.target, task);
                return;
        }
    }
}
