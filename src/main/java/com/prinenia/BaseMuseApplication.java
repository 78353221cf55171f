package com.prinenia;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Top of the application chain. It owns the app's one message bus: a Message whose what is an
 * R.id reaches the app's own handleMessage and every attached HandlerFragment, synchronously on the
 * main thread, so receivers may mark it while it is in use.
 */
public abstract class BaseMuseApplication<Config extends BaseAdConfig, AppSettings, Factory extends AdFactory, TypeInfo extends AdTypeInfo, Record extends ChannelRecord, Extra extends ExtraParams> extends Application {

    /**
     * Only carries messages from other threads onto the main thread. Returning true stops any
     * further handling.
     */
    public final Handler bus = new Handler(Looper.getMainLooper(), msg -> {
        send(msg);
        return true;
    });
    public final List<HandlerFragment> receivers = new ArrayList<>();
    public Activity currentActivity;
    public ExtraParams extraParams = new ExtraParams();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // currentActivity is the most recently created or resumed activity.
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only if the destroyed activity is still current, so a newer activity is
                // not lost.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public void initComponents() throws PackageManager.NameNotFoundException {
    }

    public void initAds() throws PackageManager.NameNotFoundException {
    }

    public void initExtraParams() {
    }

    @SuppressWarnings("unchecked")
    public Extra getExtraParams() {
        return (Extra) extraParams;
    }

    /** Never null: an unknown key gets a config with ads off. */
    @SuppressWarnings("unchecked")
    public Config getConfig(String key) {
        // Ignores the key and builds a new config on each call. The unchecked cast fails at the
        // caller unless Config accepts an AdsConfig.
        return (Config) new AdsConfig();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void collectDeviceInfo(DeviceInfoSink sink) throws PackageManager.NameNotFoundException {
    }

    public void register(HandlerFragment fragment) {
        // A fragment is registered at most once.
        if (!receivers.contains(fragment)) {
            receivers.add(fragment);
        }
    }

    public void unregister(HandlerFragment fragment) {
        receivers.remove(fragment);
    }

    /** Delivers at once on the main thread; from any other thread it is posted there. */
    public void send(Message msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Posts a copy, so msg itself stays with the caller.
            bus.sendMessage(Message.obtain(msg));
            return;
        }
        // The app's hooks run first, then the fragments in the order they registered.
        onMessageReceived(msg);
        handleMessage(msg);
        // Iterates over a copy, so a fragment may register or unregister during delivery. A
        // fragment removed mid-delivery still receives this message.
        for (HandlerFragment fragment : new ArrayList<>(receivers)) {
            fragment.handleMessage(msg);
        }
    }

    public void onMessageReceived(Message msg) {
    }

    public void handleMessage(Message msg) {
    }
}
