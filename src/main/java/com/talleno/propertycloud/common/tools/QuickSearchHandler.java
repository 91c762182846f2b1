/*
 * Throttles searches so that only the newest pending one runs, no more than one start per 500 ms,
 * and stale results are dropped. addTask pushes onto the stack and calls notifyHasTask. That
 * method pops the top task, discards the rest, stamps it with the start time and calls progress. A
 * task then reports through notifyProgressEnd. Its result is shown with refreshUI on the main
 * thread only if no later task has started and setSearchComplete(true) has not been called.
 */
package com.talleno.propertycloud.common.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.Stack;

public class QuickSearchHandler {
    public Stack<SearchTask> mTaskStack = new Stack<SearchTask>();
    private Object mLock = new Object();
    private long mLastRequestTime = 0;
    private final int REQUEST_PERIOD = 500;
    private boolean isSearchComplete = false;//用来标识搜索完成，防止关闭视图后的回调
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private void notifyHasTask() {
        SearchTask searchTask;
        synchronized (mLock) {
            if (isSearchComplete || mTaskStack.size() == 0) {
                return;
            }
            long passTime = System.currentTimeMillis() - mLastRequestTime;
            // If this is too soon after the last start, the check is retried 500 ms later on the
            // main thread. Tasks added meanwhile replace the pending one at the top of the stack.
            if (passTime < REQUEST_PERIOD) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyHasTask();
                    }
                }, REQUEST_PERIOD);
                return;
            }
            searchTask = mTaskStack.pop();
            mTaskStack.clear();
            mLastRequestTime = System.currentTimeMillis();
            searchTask.mRequestTime = mLastRequestTime;
        }
        searchTask.mUtil = this;
        searchTask.progress();
    }

    //通知完成
    public void notifyHashTaskEnd(final SearchTask task, final Object data, long requestTime) {
        synchronized (mLock) {
            if (requestTime < mLastRequestTime || isSearchComplete) {
                return;//过期丢掉
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                task.refreshUI(data);
                // After a result is shown, any task queued while this one ran gets started.
                notifyHasTask();
            }
        });
    }

    public void setSearchComplete(boolean isSearchComplete) {
        this.isSearchComplete = isSearchComplete;
    }

    //执行快速搜索的任务
    public static abstract class SearchTask<T> {
        private long mRequestTime;
        private QuickSearchHandler mUtil;

        public abstract void progress();

        protected final void notifyProgressEnd(T data) {
            mUtil.notifyHashTaskEnd(this, data, mRequestTime);
        }

        public abstract void refreshUI(T data);
    }

    public void addTask(SearchTask task) {
        synchronized (mLock) {
            mTaskStack.add(task);
        }
        notifyHasTask();
    }
}
