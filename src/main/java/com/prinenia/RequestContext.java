/*
 * Application base that acts as the global context. getInstance casts the application that
 * ServiceLocator holds, and the class creates its SiteStore, UserFlags, TaskManager and TaskParser
 * on first use and caches them. Several getters are aliases that return the same single instance.
 * It also sends integer message codes through the inherited messaging.
 */
package com.prinenia;

import android.content.Context;
import android.os.Message;

/** The app as the context that requests, stores and the fragments are handed. */
public abstract class RequestContext extends BaseApplication<AdsConfig, AdConfigPrefs, AdFactory, AdTypeInfo, ChannelRecord, ExtraParams> {

    public SiteStore siteStore;
    public UserFlags userFlags;

    public static RequestContext getInstance() {
        // Throws ClassCastException if the registered application is not a RequestContext.
        return (RequestContext) ServiceLocator.getApplication();
    }

    public static Context getContext() {
        return getInstance();
    }

    /** The shown activity, so that dialogs get a window; the app itself when none is shown. */
    public Context getAppContext() {
        Context activity = getCurrentActivity();
        return activity != null ? activity : this;
    }

    public Context getActivity() {
        return getAppContext();
    }

    public SiteStore getSiteStore() {
        // Created on first call and reused afterwards; getRecordStore and
        // getDownloadTaskRepository return this same store.
        if (siteStore == null) {
            siteStore = new SiteStore(this);
        }
        return siteStore;
    }

    public SiteStore getRecordStore() {
        return getSiteStore();
    }

    public SiteStore getDownloadTaskRepository() {
        return getSiteStore();
    }

    public UserFlags getUserFlags() {
        if (userFlags == null) {
            userFlags = new UserFlags(this);
        }
        return userFlags;
    }

    /**
     * Returns true here, and isDownloadEnabled follows whatever this returns.
     */
    public boolean isFeatureEnabled() {
        return true;
    }

    public boolean isDownloadEnabled() {
        return isFeatureEnabled();
    }

    public void broadcast(int what) {
        // Takes a message from the pool instead of allocating one, and only its what code is set
        // before it goes to sendMessage.
        Message msg = Message.obtain();
        msg.what = what;
        sendMessage(msg);
    }

    public void sendMessageDelayed(int what, long delayMillis) {
        // Uses the inherited bus handler directly, so an empty message carrying only the code
        // arrives after the delay in milliseconds.
        bus.sendEmptyMessageDelayed(what, delayMillis);
    }

    // The browser's tasks, made on first use; the manager runs them and knows their files.
    public TaskManager taskManager;
    public TaskParser taskParser;

    /**
     * Synchronized, so threads racing on first use get the same manager; getTaskListener and
     * getPathResolver return it too.
     */
    public synchronized TaskManager getTaskManager() {
        if (taskManager == null) {
            taskManager = new TaskManager(this);
        }
        return taskManager;
    }

    public TaskRunner getTaskListener() {
        return getTaskManager();
    }

    public TaskManager getPathResolver() {
        return getTaskManager();
    }

    /**
     * Synchronized like getTaskManager, so concurrent first calls create a single parser.
     */
    public synchronized TaskParser getTaskParser() {
        if (taskParser == null) {
            taskParser = new TaskParser();
        }
        return taskParser;
    }
}
