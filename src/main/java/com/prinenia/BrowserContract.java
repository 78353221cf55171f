/*
 * Extends the request context with the app-wide objects the screens use: billing, auth, ad config
 * and analytics, plus the download engine's stores, settings, storage and video-task service. Each
 * lazy getter builds its object on the first call and keeps it in a public field, so later calls
 * share one instance. The download getters are synchronized on the app object. Bus messages arrive
 * in onMessageReceived, which turns a finished segment into task progress and then forwards the
 * message to the task manager and, once initScheduler has run, to the download notifier.
 */
package com.prinenia;

import android.content.res.Configuration;
import android.os.Message;

import com.donhtirado.muse.R;

/** What the screens ask of the app: its state, services and the bus under their names. */
public abstract class BrowserContract extends RequestContext {

    public boolean busy;
    public boolean subscribeNeeded;
    public final Billing billing = new Billing();
    public final Auth auth = new Auth();
    public final AnalyticsConfig analyticsConfig = new AnalyticsConfig();
    public final AdManager adManager = new AdManager();
    public Subscriber subscriber;
    public AnalyticsTracker analyticsTracker;
    public AdConfigHolder adConfigHolder;

    public AdManager getAdManager() {
        return adManager;
    }

    /** The ad switch and providers come from the saved ad config. */
    @Override
    public AdsConfig getConfig(String key) {
        // The key is not consulted, so every key gets the one config held by the ad config holder.
        return getAdConfigHolder().getConfig();
    }

    public AdConfigHolder getAdConfigHolder() {
        // Built on the first call with preferences backed by this app; unlike the download getters
        // below, this getter is not synchronized.
        if (adConfigHolder == null) {
            adConfigHolder = new AdConfigHolder(new AdConfigPrefs(this));
        }
        return adConfigHolder;
    }

    public Billing getBilling() {
        return billing;
    }

    public Auth getAuth() {
        return auth;
    }

    public Subscriber getSubscriber() {
        if (subscriber == null) {
            // The subscriber is built over the site store, so it works on the same stored sites as
            // the rest of the app.
            subscriber = new Subscriber(getSiteStore());
        }
        return subscriber;
    }

    public AnalyticsConfig getAnalyticsConfig() {
        return analyticsConfig;
    }

    /** The app's one analytics tracker, behind Analytics.track. */
    public AnalyticsTracker getAnalyticsTracker() {
        if (analyticsTracker == null) {
            analyticsTracker = new AnalyticsTracker(this);
        }
        return analyticsTracker;
    }

    /** Premium only once paid through billing. */
    public boolean isPremium() {
        // isSubscribed gives the same answer, so both change together when billing reports
        // payment.
        return billing.isPaid();
    }

    public boolean isSubscribed() {
        return isPremium();
    }

    public boolean isDarkTheme() {
        // Masking uiMode down to its night bits keeps other bits, such as the UI type, out of the
        // answer; an undefined night mode counts as light.
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public boolean needsSubscribe() {
        return subscribeNeeded;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void resetSession() {
        busy = false;
    }

    public boolean isRestricted() {
        return false;
    }

    public void cancel(int what) {
        // Drops any pending bus messages with this what, for example a delay from postDelayed that
        // has not fired yet.
        bus.removeMessages(what);
    }

    public void postDelayed(int what, long delayMillis) {
        sendMessageDelayed(what, delayMillis);
    }

    // The download engine's stores, settings and local service, made on first use.
    public TransferManager transferManager;
    public LocalTaskManager localTaskManager;
    public DownloadStore downloadStore;
    public TaskDao taskDao;
    public StorageAccess storage;
    public MuseSettings settings;
    public VideoTaskService videoTaskService;
    public DownloadNotifier downloadNotifier;

    /**
     * The synchronized getters share this object's lock, so concurrent first calls from worker
     * threads build only one instance of each.
     */
    public synchronized TransferManager getTransferManager() {
        if (transferManager == null) {
            transferManager = new TransferManager(this);
        }
        return transferManager;
    }

    public synchronized LocalTaskManager getLocalTaskManager() {
        if (localTaskManager == null) {
            localTaskManager = new LocalTaskManager(this);
        }
        return localTaskManager;
    }

    public TaskTable getTaskTable() {
        // The local task manager is itself the task table, so task rows and this manager are one
        // object.
        return getLocalTaskManager();
    }

    public synchronized DownloadStore getDownloadStore() {
        if (downloadStore == null) {
            downloadStore = new DownloadStore(this);
        }
        return downloadStore;
    }

    public ItemTable getItemTable() {
        // The download store is the same object that serves as the item table.
        return getDownloadStore();
    }

    public synchronized TaskDao getTaskDao() {
        if (taskDao == null) {
            taskDao = new TaskDao(this);
        }
        return taskDao;
    }

    public TaskDao getSiteDao() {
        return getTaskDao();
    }

    public synchronized StorageAccess getStorage() {
        if (storage == null) {
            storage = new StorageAccess(this);
        }
        return storage;
    }

    public StorageAccess getDownloadStorage() {
        return getStorage();
    }

    public synchronized MuseSettings getSettings() {
        if (settings == null) {
            settings = new MuseSettings(this);
        }
        return settings;
    }

    /** Makes the download folders. */
    public void initStorage() {
        for (String dir : getStorage().getDirectories()) {
            // mkdirs returns false for a folder that already exists; the result is ignored, so
            // calling this again is harmless.
            new java.io.File(dir).mkdirs();
        }
    }

    /** Starts the download notifications, which the bus then feeds. */
    public synchronized void initScheduler() {
        // Until this runs, onMessageReceived skips the notifier, so download notifications start
        // only after the first call.
        if (downloadNotifier == null) {
            downloadNotifier = new DownloadNotifier(this);
        }
    }

    public synchronized VideoTaskService getVideoTaskService() {
        if (videoTaskService == null) {
            // The service gets its own new TaskDownloader and this app as its context.
            videoTaskService = new VideoTaskService(new TaskDownloader(), this);
        }
        return videoTaskService;
    }

    @Override
    public void onMessageReceived(Message msg) {
        // The base class handles the message first, before the download engine sees it.
        super.onMessageReceived(msg);
        // A finished segment counts towards its HLS task; once the task is finished, o1 carries it.
        if (msg.what == R.id.mq && msg.obj instanceof DownloadItem) {
            // addProgress counts one more finished item for the item's task and returns that task,
            // or null; state 3 marks the task as finished.
            TaskRecord task = getTaskTable().addProgress(((DownloadItem) msg.obj).getTaskId());
            if (task != null && task.getState() == 3) {
                Message done = Message.obtain();
                done.what = R.id.o1;
                done.obj = task;
                // Posting a fresh message instead of changing msg leaves the original intact for
                // the task manager and notifier below.
                postMessage(done);
            }
        }
        // Both listeners receive every message, mq ones included, after the progress step.
        if (taskManager != null) {
            taskManager.onMessage(msg);
        }
        if (downloadNotifier != null) {
            downloadNotifier.onMessage(msg);
        }
    }
}
