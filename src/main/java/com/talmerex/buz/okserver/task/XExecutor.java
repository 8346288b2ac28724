/*
 * Runs downloads on a fixed number of threads with an unbounded queue. When a finished task leaves
 * nothing running or queued, it tells the registered listeners on the main thread. The check runs
 * in afterExecute on the worker thread, and the listeners are copied there, so later add or clear
 * calls do not affect an event already posted.
 */
package com.talmerex.buz.okserver.task;

import com.talmerex.buz.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载线程池：队列不限长，同时运行的任务数等于 corePoolSize；队列里的任务都结束后，在主线程
 * 通知 OnAllTaskEndListener。
 */
public class XExecutor extends ThreadPoolExecutor {

    private final List<OnAllTaskEndListener> allTaskEndListeners = new ArrayList<>();

    public XExecutor(int poolSize) {
        // Core and maximum size are equal, so extra tasks wait in the queue instead of adding
        // threads.
        super(poolSize, poolSize, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        synchronized (allTaskEndListeners) {
            allTaskEndListeners.add(listener);
        }
    }

    public void clearAllTaskEndListener() {
        synchronized (allTaskEndListeners) {
            allTaskEndListeners.clear();
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // The worker that runs this still counts as active.
        if (getActiveCount() == 1 && getQueue().isEmpty()) {
            final List<OnAllTaskEndListener> listeners;
            synchronized (allTaskEndListeners) {
                listeners = new ArrayList<>(allTaskEndListeners);
            }
            OkGo.getInstance().getDelivery().post(() -> {
                for (OnAllTaskEndListener listener : listeners) {
                    listener.onAllTaskEnd();
                }
            });
        }
    }

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}
