package com.prinenia;

import android.app.Activity;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;

import com.donhtirado.muse.R;
import com.unity3d.ads.UnityAds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's ad slots by id. A slot loads the items of its ad config slot in turn, each through
 * its network's loader, until one loads; then it is ready and the app is told with la (arg2 is
 * the slot id). When no item loads, or ads are off, the slot has failed.
 */
public class AdRegistry {
    /**
     * IDLE until a load, LOADING while an item is tried, READY once one loads, FAILED when none
     * does.
     */
    public static final int IDLE = 0;
    public static final int LOADING = 1;
    public static final int READY = 2;
    public static final int FAILED = 3;

    /**
     * Shared across the process and keyed by slot id; reserve can map two ids to one Entry.
     */
    public static final SparseArray<Entry> entries = new SparseArray<>();
    /**
     * Replaced by every get, so it is the last handle handed out, not a loaded slot.
     */
    public static AdSlot current = new AdSlot(0);

    /** A handle on the slot with this id; the last handle given out is current(). */
    public static AdSlot get(int slotId) {
        // A new handle each call; handles hold only the id, so handles on the same id share one
        // Entry.
        current = new AdSlot(slotId);
        return current;
    }

    public static AdSlot forSlot(int slotId) {
        return get(slotId);
    }

    public static AdSlot current() {
        return current;
    }

    /**
     * Created on first use, so a slot id keeps its Entry from then on.
     */
    public static Entry entry(int slotId) {
        Entry entry = entries.get(slotId);
        if (entry == null) {
            entry = new Entry();
            entries.put(slotId, entry);
        }
        return entry;
    }

    /** The state of one slot. */
    public static class Entry {
        public int status = IDLE;
        public AdOverlayHolder holder;
        public SlotCallback callback;
        /**
         * Counts only items that have a network type.
         */
        public int itemIndex;
        public boolean active;
        public boolean shown;
        public long readyAt;
    }

    /** A handle on one slot; what it does goes to the slot's Entry. */
    public static class AdSlot {
        public int slotId;

        public AdSlot(int slotId) {
            this.slotId = slotId;
        }

        public void setSlotId(int slotId) {
            this.slotId = slotId;
        }

        public Entry entry() {
            return AdRegistry.entry(slotId);
        }

        /**
         * Read fresh on each call, so a changed config text takes effect at the next check.
         */
        public AdConfigSlot configSlot() {
            return ((BrowserContract) RequestContext.getInstance()).getAdConfigHolder().getConfig().getSlot(slotId);
        }

        public boolean isEnabled() {
            AdConfigSlot slot = configSlot();
            return slot != null && slot.isEnabled();
        }

        /**
         * A slot shows at most once until clear resets shown.
         */
        public boolean canShow() {
            return isEnabled() && !entry().shown;
        }

        public void markShown() {
            entry().shown = true;
        }

        public boolean isReady() {
            return entry().status == READY;
        }

        public boolean isFailed() {
            return entry().status == FAILED;
        }

        /**
         * True as soon as a loader returns a holder, which can be while the slot is still LOADING.
         */
        public boolean isLoaded() {
            return entry().holder != null;
        }

        public boolean isActive() {
            return entry().active;
        }

        /** How long the slot's ad has been ready, 0 when none is. */
        public long elapsedMillis() {
            Entry entry = entry();
            // elapsedRealtime counts time in sleep and ignores wall-clock changes.
            return entry.status == READY ? SystemClock.elapsedRealtime() - entry.readyAt : 0L;
        }

        /** Loads the slot's ad unless one is loading or ready; after a failure it tries again. */
        public void load() {
            Entry entry = entry();
            if (entry.status == LOADING || entry.status == READY) {
                return;
            }
            // Every fresh load starts again from the first item.
            entry.itemIndex = 0;
            loadItem(slotId, entry);
        }

        public void preload() {
            load();
        }

        public void startRequest() {
            entry().active = true;
            load();
        }

        /** Ends the slot's request; unless an ad is ready, the next one loads. True while it loads. */
        public boolean finishRequest() {
            Entry entry = entry();
            entry.active = false;
            if (entry.status == READY) {
                return false;
            }
            // load does nothing while LOADING, so the result says whether a load is under way, new
            // or old.
            load();
            return entry.status == LOADING;
        }

        /** Shows the slot's ready ad (interstitial or rewarded) over the current activity. */
        public void show() {
            Entry entry = entry();
            if (entry.status != READY || entry.holder == null) {
                return;
            }
            MessageHandler app = ServiceLocator.getMessageHandler();
            // The activity is held weakly, so the holder does not keep a finished activity alive.
            entry.holder.show(new WeakReference<>(app.getCurrentActivity()), entry.callback);
            entry.shown = true;
        }

        /** The view of the slot's ready ad (native or banner), or null. */
        public View createView(Activity activity) {
            Entry entry = entry();
            if (entry.status != READY || entry.holder == null) {
                return null;
            }
            return entry.holder.createView(activity, entry.callback);
        }

        /** Makes the other slot id stand for this slot. */
        public void reserve(int otherSlotId) {
            // Both ids then share this Entry, so a change made through either shows through both.
            entries.put(otherSlotId, entry());
        }

        /**
         * Drops the ad and returns to IDLE but keeps active, shown and readyAt; clear resets those
         * as well.
         */
        public void destroy() {
            Entry entry = entry();
            if (entry.holder != null) {
                entry.holder.release();
            }
            entry.holder = null;
            entry.callback = null;
            entry.status = IDLE;
        }

        public void clear() {
            destroy();
            Entry entry = entry();
            entry.active = false;
            entry.shown = false;
            entry.readyAt = 0L;
        }
    }

    /** Loads the slot's item at entry.itemIndex, or marks the slot failed when none is left. */
    public static void loadItem(int slotId, Entry entry) {
        MessageHandler app = ServiceLocator.getMessageHandler();
        // The list is rebuilt on each call from the current config; items without a network type,
        // such as web ads, are never loaded here.
        AdConfigSlot configSlot = new AdSlot(slotId).configSlot();
        List<AdConfigItem> items = new ArrayList<>();
        // With the slot off or missing, or ads disabled, the list is empty and the slot fails at
        // once.
        if (configSlot != null && configSlot.isEnabled() && app.isAdsEnabled()) {
            for (AdConfigItem item : configSlot.getItems()) {
                if (item.getNetworkType() != null) {
                    items.add(item);
                }
            }
        }
        Activity activity = app.getCurrentActivity();
        // A missing activity also fails the slot, since every loader takes one.
        if (activity == null || entry.itemIndex >= items.size()) {
            entry.status = FAILED;
            entry.callback = null;
            return;
        }
        AdConfigItem item = items.get(entry.itemIndex);
        // A new callback for each attempt; older callbacks are no longer entry.callback, so their
        // events are ignored.
        SlotCallback callback = new SlotCallback(slotId, item.getAdUnitId(), entry);
        // Set before start so a failure reported inside start is seen as current.
        entry.callback = callback;
        entry.status = LOADING;
        // Cleared so a holder left from the previous item is not kept for this one.
        entry.holder = null;
        AdOverlayHolder holder = start(activity, item, callback);
        // A loader that fails at once has already moved the slot on to its next item.
        if (entry.callback == callback) {
            entry.holder = holder;
        }
    }

    public static AdOverlayHolder start(Activity activity, AdConfigItem item, SlotCallback callback) {
        // A null network type would throw here; the filtering in loadItem keeps such items out.
        switch (item.getNetworkType()) {
            case FACEBOOK_NATIVE:
                return FacebookAdLoader.getNative(activity, item, callback);
            case FACEBOOK_BANNER:
                return FacebookAdLoader.getBanner(activity, item, callback);
            case FACEBOOK_INTERSTITIAL:
                return FacebookAdLoader.getInterstitial(activity, item, callback);
            case FACEBOOK_REWARDED:
                return FacebookAdLoader.getRewarded(activity, item, callback);
            case LOADER_NATIVE:
                return AdLoaderHelper.loadNative(activity, item, callback);
            case LOADER_BANNER:
                return AdLoaderHelper.loadBanner(activity, item, callback);
            case LOADER_INTERSTITIAL:
                return AdLoaderHelper.loadInterstitial(activity, item, callback);
            case LOADER_REWARDED:
                return AdLoaderHelper.loadRewarded(activity, item, callback);
            case MOPUB_NATIVE:
                return MoPubAdFactory.createNativeAd(activity, item, callback);
            case MOPUB_BANNER:
                return MoPubAdFactory.createBannerAd(activity, item, callback);
            case MOPUB_INTERSTITIAL:
                return MoPubAdFactory.createInterstitialAd(activity, item, callback);
            case MOPUB_REWARDED:
                return MoPubAdFactory.createRewardedVideoAd(activity, item, callback);
            default:
                // Unity Ads: the placement is the ad; it tells its readiness to the listener.
                callback.handler.initUnityAds(activity, callback.testMode);
                // If Unity Ads is not initialized the attempt fails with error 33333 and the next
                // item is tried.
                if (!UnityAds.isInitialized()) {
                    callback.onAdFailed(item.getType(), 33333);
                    return null;
                }
                PlacementChecker.register(item.getPlacementId());
                // Removing first keeps the callback registered only once.
                UnityAds.removeListener(callback);
                UnityAds.addListener(callback);
                // The holder carries only the placement id; readiness comes through the listener.
                return new AdOverlayHolder(item.getPlacementId(), item);
        }
    }

    /** The callback of one load of a slot; once the slot has moved on, its loads are ignored. */
    public static class SlotCallback extends AdSlotListener {
        public final Entry entry;

        public SlotCallback(int slotId, String adUnitId, Entry entry) {
            super(slotId, adUnitId);
            this.entry = entry;
            // Slot loads always use position 0.
            this.placement = new AdPlacement(slotId, 0);
        }

        /**
         * Only the callback of the latest attempt is current; a new attempt or a failure with no
         * items left replaces or clears it.
         */
        public boolean isCurrent() {
            return entry.callback == this;
        }

        @Override
        public void onAdLoaded(AdType type) {
            if (!isCurrent()) {
                return;
            }
            entry.status = READY;
            // This time stamp feeds elapsedMillis.
            entry.readyAt = SystemClock.elapsedRealtime();
            Message message = Message.obtain();
            message.what = R.id.la;
            // The app learns from arg2 which slot is ready.
            message.arg2 = slotId;
            handler.send(message);
        }

        @Override
        public void onAdReady(AdType type) {
            super.onAdReady(type);
            // Readiness counts as a load.
            onAdLoaded(type);
        }

        @Override
        public void onAdFailed(AdType type, int error) {
            // The super call runs even for stale callbacks; only the current callback moves the
            // slot on.
            super.onAdFailed(type, error);
            if (!isCurrent()) {
                return;
            }
            if (entry.holder != null) {
                entry.holder.release();
                entry.holder = null;
            }
            // loadItem marks the slot FAILED once no item is left.
            entry.itemIndex++;
            loadItem(slotId, entry);
        }

        @Override
        public void onNativeAdLoaded(Object ad) {
            if (!isCurrent()) {
                return;
            }
            // A holder replaces the entry's holder; any other object becomes the extra of the
            // existing holder, and is dropped if there is none.
            if (ad instanceof AdOverlayHolder) {
                entry.holder = (AdOverlayHolder) ad;
            } else if (entry.holder != null) {
                entry.holder.extra = ad;
            }
        }

        @Override
        public void onAdClosed(AdType type) {
            super.onAdClosed(type);
            // A full-screen ad is used up once closed.
            if (isCurrent() && entry.holder != null) {
                entry.holder.release();
                entry.holder = null;
                // IDLE lets the next load start from the first item.
                entry.status = IDLE;
            }
        }
    }
}
