/*
 * Stand-in for androidx.window.java's WindowInfoTrackerCallbackAdapter (window-java is not served
 * with window 1.0.0): hands a Java listener on to WindowInfoTracker's layout-info flow, collected
 * on the given executor until the listener is removed.
 */
package androidx.window.java.layout

import android.app.Activity
import androidx.core.util.Consumer
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class WindowInfoTrackerCallbackAdapter(private val tracker: WindowInfoTracker) {
    private val jobs = HashMap<Consumer<WindowLayoutInfo>, Job>()

    fun addWindowLayoutInfoListener(
        activity: Activity,
        executor: Executor,
        consumer: Consumer<WindowLayoutInfo>
    ) {
        synchronized(jobs) {
            if (jobs.containsKey(consumer)) return
            jobs[consumer] = CoroutineScope(executor.asCoroutineDispatcher()).launch {
                tracker.windowLayoutInfo(activity).collect { consumer.accept(it) }
            }
        }
    }

    fun removeWindowLayoutInfoListener(consumer: Consumer<WindowLayoutInfo>) {
        synchronized(jobs) {
            jobs.remove(consumer)?.cancel()
        }
    }
}
