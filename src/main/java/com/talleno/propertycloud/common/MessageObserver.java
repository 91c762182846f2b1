/*
 * Supports badge counts. notifyMessageChanged sends a synchronous local broadcast whose action is
 * the given string resource. MsgCountReceiver keeps a count for each integer action and pushes
 * each new count to the listeners registered for that action. Subclasses decide in onReceive how a
 * broadcast becomes setCount calls.
 */
package com.talleno.propertycloud.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talleno.propertycloud.common.listener.BadgeCountListener;

import java.util.ArrayList;
import java.util.List;

public class MessageObserver {

    /**
     * update msg number
     */
    public static void notifyMessageChanged(Context context,int filterStringId) {
        // 发送广播，通知消息界面更新
        Intent intent = new Intent();
        intent.setAction(context.getString(filterStringId));
        // sendBroadcastSync runs the matching receivers before it returns, so counts are updated
        // by the time this call ends.
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent);

    }

    /**
     * Holds the unread count of each action (a main tab's action) and tells the badges listening
     * to that action when a subclass sets a new count.
     */
    public static abstract class MsgCountReceiver extends BroadcastReceiver {
        private final SparseIntArray counts = new SparseIntArray();
        private final SparseArray<List<BadgeCountListener>> listeners = new SparseArray<>();

        public int getCount(Context context, int action) {
            // An action that has never been set reads as 0; context is not used.
            return counts.get(action, 0);
        }

        public void addListener(int action, BadgeCountListener listener) {
            List<BadgeCountListener> list = listeners.get(action);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(action, list);
            }
            // Duplicate registrations are ignored, so each listener is notified once per change.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }

        protected void setCount(int action, int count) {
            // The count is stored even when no listener exists, so a later getCount still sees it.
            counts.put(action, count);
            List<BadgeCountListener> list = listeners.get(action);
            if (list != null) {
                // Iterating over a copy lets a listener register others during its callback
                // without a concurrent modification error.
                for (BadgeCountListener listener : new ArrayList<>(list)) {
                    listener.onCountChanged(count);
                }
            }
        }
    }

}
