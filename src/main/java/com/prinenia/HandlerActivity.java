/*
 * Gives an activity a main-thread handler that routes messages to handleMessage and clears them
 * all on destroy.
 */
package com.prinenia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

/** An activity with its own handler for messages it sends itself. */
public abstract class HandlerActivity extends AppCompatActivity {

    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        handleMessage(msg);
        return true;
    });

    public void sendMessage(int what) {
        // Skips sending while a message with the same what is still waiting, so one that re-sends
        // itself cannot pile up.
        if (!handler.hasMessages(what)) {
            handler.sendEmptyMessage(what);
        }
    }

    public void handleMessage(Message msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so none reaches handleMessage after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
