/*
 * Stand-in for the SCS SDK's Task: the result of a service call that runs on a worker thread.
 * Listeners are called on a worker thread, as a service's reply would arrive: once the work has
 * ended and the thread that added the listener has stopped running (it waits for the reply), or
 * after REPLY_DELAY_MS.
 */
package com.samsung.android.sdk.scs.base.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Task<TResult> {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "scs-task");
        thread.setDaemon(true);
        return thread;
    });

    private static final long REPLY_DELAY_MS = 200;

    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    /** Starts the work on a worker thread. */
    public static <T> Task<T> run(Callable<T> work) {
        Task<T> task = new Task<>();
        WORKERS.execute(() -> {
            T value = null;
            Exception failure = null;
            try {
                value = work.call();
            } catch (Exception e) {
                failure = e;
            }
            task.finish(value, failure);
        });
        return task;
    }

    private void finish(TResult value, Exception failure) {
        List<Runnable> waiting;
        synchronized (this) {
            result = value;
            exception = failure;
            complete = true;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable delivery : waiting) {
            delivery.run();
        }
    }

    private Runnable delivery(Thread caller, OnCompleteListener<TResult> listener) {
        return () -> {
            long end = System.currentTimeMillis() + REPLY_DELAY_MS;
            while (caller.getState() == Thread.State.RUNNABLE && System.currentTimeMillis() < end) {
                Thread.yield();
            }
            listener.onComplete(this);
        };
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        Runnable delivery = delivery(Thread.currentThread(), listener);
        synchronized (this) {
            if (!complete) {
                listeners.add(delivery);
                return this;
            }
        }
        WORKERS.execute(delivery);
        return this;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        if (exception != null) {
            throw new IllegalStateException("task failed", exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }
}
