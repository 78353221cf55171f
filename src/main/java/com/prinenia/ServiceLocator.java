/*
 * Application class that stores itself in a static field and then runs a fixed start-up order:
 * SDKs, extra params, device info, components, then ads. Subclasses override these steps. The
 * defaults here do nothing for SDKs, create one device info sink, return no ad factory, and return
 * an empty extra-info list. A NameNotFoundException from any step stops start-up as an
 * IllegalStateException.
 */
package com.prinenia;

import android.content.pm.PackageManager;
import android.os.Message;

import java.util.ArrayList;

/**
 * The application singleton. onCreate runs the start-up template that the classes below override.
 */
public abstract class ServiceLocator extends MessageHandler<BaseAdConfig, AdSettings, AdFactory, AdTypeInfo, ChannelRecord, ExtraParams> {

    public static ServiceLocator application;
    public DeviceInfoSink deviceInfo;

    public static ServiceLocator getApplication() {
        return application;
    }

    public static ServiceLocator getMessageHandler() {
        return application;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so that code running during start-up can already reach the
        // instance through the static getters.
        application = this;
        super.onCreate();
        try {
            initSdks();
            initExtraParams();
            setupDeviceInfo();
            initComponents();
            initAds();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public void initSdks() throws PackageManager.NameNotFoundException {
    }

    public void setupDeviceInfo() throws PackageManager.NameNotFoundException {
        collectDeviceInfo(createDeviceInfo());
    }

    /**
     * Creates the sink on the first call and returns that same instance on every later call.
     */
    public DeviceInfoSink createDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfoSink();
        }
        return deviceInfo;
    }

    public AdFactory createAdFactory() {
        return null;
    }

    public ArrayList<ExtraInfo> getExtraInfos() {
        return new ArrayList<>();
    }

    public void sendMessage(Message msg) {
        send(msg);
    }

    /** Always posted to the main thread, for senders on worker threads. */
    public void postMessage(Message msg) {
        // Sends a copy made by Message.obtain, so the caller's message object is not the one
        // handed to bus.
        bus.sendMessage(Message.obtain(msg));
    }
}
