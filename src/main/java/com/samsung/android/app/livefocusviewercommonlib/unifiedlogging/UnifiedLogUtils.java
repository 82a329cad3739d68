/*
 * Sends log items to one listener per category on a single background thread. getInstance creates
 * the one instance on first use, and that starts the thread. enQueue adds an item to the
 * concurrent queue, then clears mLoggingJobCompleted under mLock and wakes the thread. The thread
 * waits on mLock while the flag is true, drains the queue through doLog, and sets the flag again.
 * Listeners are looked up by the item's category in mListenerMap.
 */
package com.samsung.android.app.livefocusviewercommonlib.unifiedlogging;

import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UnifiedLogUtils {

    public interface LoggingListener {
        void doLog(UnifiedLogItem logItem);
    }

    private static volatile UnifiedLogUtils mInstance;
    private final HashMap<UnifiedLoggingType.Category, LoggingListener> mListenerMap =
            new HashMap<UnifiedLoggingType.Category, LoggingListener>();
    private final ConcurrentLinkedQueue<UnifiedLogItem> mLogQueue = new ConcurrentLinkedQueue<UnifiedLogItem>();
    private final Object mLock = new Object();
    /**
     * True means there is no pending work; the thread waits while this holds and enQueue clears
     * it.
     */
    private boolean mLoggingJobCompleted = true;

    public static UnifiedLogUtils getInstance() {
        if (mInstance == null) {
            mInstance = new UnifiedLogUtils();
        }

        return mInstance;
    }

    private static final String TAG = "DOFV_" + UnifiedLogUtils.class.getSimpleName();
    private final Thread mLoggingThread = new Thread(TAG) {
        @Override
        public void run() {
            while (true) {
                synchronized (mLock) {
                    // The loop re-checks the flag after each wake-up, so the thread drains only
                    // after notifyLog has cleared it.
                    while (mLoggingJobCompleted) {
                        try {
                            mLock.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            Log.w(TAG, "unexpected interrupt: " + mLock);
                        }
                    }

                    doLog();
                    mLoggingJobCompleted = true;
                }
            }
        }
    };

    private UnifiedLogUtils() {
        mLoggingThread.start();
    }

    /**
     * Has an empty body, so every trace message passed here goes nowhere, although its string is
     * still built.
     */
    private void log(String tag, String description) {}

    /**
     * Polls until the queue is empty. If an item's category has no listener, that item has already
     * been removed and is dropped, and the items after it stay queued until the next enQueue wakes
     * the thread.
     */
    private void doLog() {
        while(true) {
            UnifiedLogItem item = mLogQueue.poll();
            if (item != null) {
                LoggingListener listener = mListenerMap.get(item.getCategory());
                if (listener != null) {
                    listener.doLog(item);
                    log(TAG, " >>> DeQueued : category = " + item.getCategory()
                            + ", subType = " + item.getSubType());
                    continue;
                }
                /* Just ignore when listener is null */
                break;
            }
            log(TAG, "doLog : mLogQueue is empty!!");
            break;
        }
    }

    private void notifyLog() {
        synchronized (mLock) {
            mLoggingJobCompleted = false;
            mLock.notifyAll();
        }
    }

    public void enQueue(UnifiedLogItem logItem){
        log(TAG, " ---- enQueue : category = " + logItem.getCategory()
                + ", subType = " + logItem.getSubType() + ", queue size = " + mLogQueue.size()
                + ",jobCompleted = " + mLoggingJobCompleted);
        // The item is offered before notifyLog, so the woken thread finds it in the queue.
        mLogQueue.offer(logItem);
        notifyLog();
    }

    /**
     *     Registers the listener only if no listener is set for the category yet.
     */
    public void setLoggingListener(UnifiedLoggingType.Category category, LoggingListener listener) {
        // The first listener for a category stays; later calls for the same category have no
        // effect.
        if(mListenerMap.get(category) == null) {
            mListenerMap.put(category, listener);
        }
    }

}
