package com.prinenia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

/**
 * A fragment on the app's message bus while attached. Its own handler runs timed messages:
 * onTick(what) first, then handleMessage.
 */
public abstract class HandlerFragment extends Fragment {

    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        onTick(msg.what);
        handleMessage(msg);
        return true;
    });

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDetach, so the fragment is on the bus only while
        // attached.
        ServiceLocator.getApplication().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ServiceLocator.getApplication().unregister(this);
        // Pending and delayed messages are dropped, so no onTick or handleMessage runs once
        // detached.
        handler.removeCallbacksAndMessages(null);
    }

    /** Posts what unless it is already waiting, so a message that re-sends itself cannot pile up. */
    public void sendMessage(int what) {
        if (!handler.hasMessages(what)) {
            handler.sendEmptyMessage(what);
        }
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        // Unlike sendMessage, this posts even when the same what is waiting, so delayed messages
        // can pile up.
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public void onTick(int what) {
    }

    public void handleMessage(Message msg) {
    }
}
