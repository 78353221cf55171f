/*
 * Drives a browser download screen: it matches the page URL to a configured Site, picks that
 * site's video and ad rules, and turns host messages into view updates and download-task actions.
 * dispatchMessage is the hub. A page-start message resets state. A progress message above 80 binds
 * the URL through bindUrl and findByUrl and then starts matching videos. Other ids show loading,
 * lists, errors or playback. The fields site, videoItem, adItem, currentUrl, waiting and
 * pendingUrl are shared across these calls, so bindUrl must set site before anything reads it.
 * Downloads either go straight to a task through handleTaskState or through the parser to a list
 * through handleDownloadList.
 */
package com.prinenia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.donhtirado.muse.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadPresenter extends BrowserPresenter {

    // Sites with a website rule are matched by that rule, the others by host name; the last match wins.
    public Site findByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Uri parsed = Uri.parse(url);
        if (parsed == null) {
            return null;
        }

        String authority = parsed.getAuthority();
        if (TextUtils.isEmpty(authority)) {
            return null;
        }

        String hostKey = extractHostKey(authority);
        Site matchedTask = null;

        for (Site task : host.getDownloadTaskRepository().getAll()) {
            // Only the first rule returned is tested; a site whose rule list is empty falls
            // through to host comparison instead.
            List<SiteRule> items = task.getItems("website", 3);
            if (items != null && !items.isEmpty()) {
                SiteRule match = items.get(0);
                if (match != null && UrlMatcher.matches(url, match)) {
                    matchedTask = task;
                }
            } else {
                // Host fallback: a site URL such as "x.y.a.com" has four parts, keeps its full
                // lower-cased name as key, and only matches a page with the same full name.
                String taskHost = Uri.parse(task.getUrl()).getAuthority();
                if (taskHost != null
                        && !TextUtils.isEmpty(taskHost)
                        && hostKey.equals(extractHostKey(taskHost))) {
                    matchedTask = task;
                }
            }
        }

        return matchedTask;
    }

    /**
     * True from page start until the first progress message above 80 for that page; while true,
     * progress messages do not rebind.
     */
    public boolean waiting = false;
    /**
     * Set by R.id.ok and cleared by R.id.ol and reset(); R.id.nz starts playback only while this
     * is true.
     */
    public boolean readyToPlay;
    public Site site;
    public DownloadView view;
    public SiteRule videoItem;
    public SiteRule adItem;
    public String currentUrl;
    /**
     * Page start time in milliseconds, set on R.id.ol and read by reportPlayShown.
     */
    public long startTime;
    public boolean playShown = false;
    /**
     * Last URL announced by R.id.of or bound on progress; requestDownload uses it instead of a
     * differing argument.
     */
    public String pendingUrl;

    /**
     * Implemented by the navigator passed to the constructor; the presenter talks to the screen
     * only through these calls.
     */
    public interface DownloadView extends HostView {

        void showLoading();

        void showMessage(String message, String data);

        void showVideo(BaseTask task);

        void showSite(Site task);

        void showVideoList(Site task, ArrayList<BaseTask> items);

        void openUrl(String url);

        void setDownloadEnabled(boolean enabled);

        void setProgress(int percent);

        void setPlayEnabled(boolean enabled);

        void startPlayback();

        void onUrlChanged();

        void hidePlayer();

        void onError();

        void showSubscribe();

        void hideLoading();

        BaseTask getCurrentVideo();
    }

    public DownloadPresenter(RequestContext requestContext, BasePresenter.PresenterView navigator) {
        super(requestContext, navigator);
        // The navigator must implement DownloadView, otherwise this cast throws ClassCastException
        // at construction.
        view = (DownloadView) navigator;
    }

    /**
     * Also clears the page URL and the play flag; site and the rule fields keep their values.
     */
    @Override
    public void reset() {
        super.reset();
        currentUrl = "";
        readyToPlay = false;
    }

    /**
     * Resolves the site first, because the rule lookups read site. adItem is the first ad rule
     * regardless of URL, while videoItem must match the URL. Play is enabled for mode 1 sites or
     * when a video rule matched; nothing here disables it, that is done on R.id.ol.
     */
    public final void bindUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            site = findByUrl(url);
            if (site != null) {
                videoItem = findMatchingItem(url, KEY_VIDEO, 0);
                adItem = getFirstItem(KEY_AD, 1);
                if (site.getMode() == 1) {
                    view.setPlayEnabled(true);
                } else if (videoItem != null) {
                    view.setPlayEnabled(true);
                }
            }
        }
    }

    // Reports the play event once, only while the screen is on and after 20 seconds on the page.
    public final void reportPlayShown() {
        if (!playShown) {

            // If looking up the power service throws, the screen check is skipped and the report
            // may still be sent.
            try {
                PowerManager pm = (PowerManager) host.getSystemService(Context.POWER_SERVICE);
                if (!pm.isScreenOn()) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            long elapsedTime = System.currentTimeMillis() - startTime;
            // Integer division: 20999 ms gives 20, which is not above 20, so at least 21000 ms
            // must have passed.
            if (elapsedTime / 1000L > 20L) {
                String siteName = site != null ? site.getName() : "";
                // The flag is set before logging, so a later call does not report again even if
                // logging fails.
                playShown = true;
                Analytics.logEvent(host, "fun", "show", "R.string.l_web_play" + siteName);
            }
        }
    }

    public final boolean canDownload() {
        return site != null && host.isDownloadEnabled();
    }

    /**
     * Resumes the ad task and then the video task; does nothing until a site is bound and the host
     * allows downloads.
     */
    public final void prefetchItems() {
        if (canDownload()) {
            if (adItem != null) {
                resumeTask(adItem.getId());
            }
            if (videoItem != null) {
                resumeTask(videoItem.getId());
            }
        }
    }

    /**
     * Empty ids are ignored; other ids resume the record the task manager returns.
     */
    public final void resumeTask(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        host.getTaskManager().getRecord(id).resume();
    }

    public final void clearProgress(String id) {
        host.getTaskManager().getRecord(id).setProgress(0);
    }

    /**
     * The argument is an asset name; its loaded text is shown as data with an empty title.
     */
    public final void showMessage(String message) {
        view.showMessage("", AssetLoader.load(host, message));
    }

    /**
     * Posts R.id.oo through the view's own handler, which brings it back to dispatchMessage; views
     * of any other type get no message.
     */
    public final void refreshUi() {
        if (view instanceof HandlerActivity) {
            ((HandlerActivity) view).sendMessage(R.id.oo);
        } else if (view instanceof HandlerFragment) {
            ((HandlerFragment) view).sendMessage(R.id.oo);
        }
    }

    @Override
    public void onTaskUpdate(Event event, RequestException error, Object data) {

        if (event instanceof Task) {

            Task task = (Task) event;
            if (event.getStatus() != 0) {
                return;
            }

            if (!task.isPlayable()) {
                return;
            }

            view.openUrl(host.getPathResolver().getPath(task.getId()));

        }
    }

    public boolean isReady() {
        return site != null && videoItem != null;
    }

    /**
     * Tests every video rule against currentUrl, not the URL given to bindUrl, and resumes and
     * tries to open each rule that matches, so several matches each get a playCachedOrLoad call.
     */
    public final void playMatchingVideos() {
        if (!canDownload()) {
            return;
        }

        List<SiteRule> videos = site.getItems(KEY_VIDEO, 1);
        for (SiteRule video : videos) {
            if (UrlMatcher.matches(currentUrl, video)) {
                resumeTask(video.getId());
                playCachedOrLoad(video.getId());
            }
        }
    }

    /**
     * "tv" sites skip parsing and go straight to the task. Other sites use the URL's parse task: a
     * status other than 0 falls back to the task, otherwise the parsed items become a list, or a
     * toast when none come back.
     */
    public final void startDownloadFlow(String url, String videoId) {

        if (site != null && host != null && view != null) {

            TaskManager manager = host.getTaskManager();
            TaskParser parser = host.getTaskParser();
            TaskRunner listener = host.getTaskListener();

            // The ad slot is loaded before either path is chosen.
            AdRegistry.forSlot(600012).load();

            if ("tv".equals(site.getType())) {
                handleTaskState(videoId, manager, listener);
                return;
            }

            Event parseTask = manager.getParseTask(url);

            if (parseTask.getStatus() != 0) {
                handleTaskState(videoId, manager, listener);
                return;
            }

            ArrayList<BaseTask> items = parser.parse(parseTask);

            if (items.size() > 0) {
                handleDownloadList(site, items);
            } else {
                Toaster.show(host, Strings.formatString(host, R.string.dt));
            }

        }
    }

    private static final String KEY_VIDEO = "video";
    private static final String KEY_AD = "ad";

    /**
     * && binds tighter than ||, so this reads (finished and state 3) or state 2; a state-2 record
     * qualifies even if not finished. If no local path exists yet, markTaskStarted is tried
     * instead of opening.
     */
    public final void playCachedOrLoad(String id) {
        TaskRecord task = host.getTaskManager().getRecord(id);

        if (task.isFinished() && task.getState() == 3 || task.getState() == 2) {
            String path = host.getPathResolver().getPath(id);
            if (TextUtils.isEmpty(path)) {
                markTaskStarted(id);
            } else {
                view.openUrl(path);
            }
        }
    }

    public final void playAd() {
        if (!canDownload() || adItem == null) {
            return;
        }
        playCachedOrLoad(adItem.getId());
    }

    /**
     * If pendingUrl is set and differs, it replaces the argument; for example an argument "a" with
     * pending "b" proceeds with "b". When the view already holds a video, the site is shown and
     * R.id.oc is scheduled after 5 * 1000 = 5000 ms. Otherwise a type-0 video rule goes to
     * confirmation, and anything else gets a toast. Exceptions are printed and swallowed.
     */
    public void requestDownload(String url) {

        if (Strings.isBlank(url)) {
            return;
        }

        if (!TextUtils.isEmpty(pendingUrl) && !url.equals(pendingUrl)) {
            url = pendingUrl;
        }

        try {
            if (!canDownload()) {
                return;
            }
            if (view.getCurrentVideo() != null) {
                AdRegistry.forSlot(600012).load();
                Analytics.logEvent(host, "fun", "click", "R.string.l_trick_download_btn_" + site.getName());
                view.showSite(site);
                host.sendMessageDelayed(R.id.oc, 5 * 1000L);
            } else if (videoItem != null && videoItem.getType() == 0) {
                confirmAndDownload(url, videoItem.getId());
            } else {
                Toaster.show(host, Strings.formatString(host, R.string.dt));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Skipping the dialog and pressing its positive button both call showSite and then
     * startDownloadFlow; the negative button only closes the dialog.
     */
    public final void confirmAndDownload(String url, String videoId) {

        if (DownloadSettings.isConfirmSkipped()) {
            view.showSite(site);
            startDownloadFlow(url, videoId);
            return;
        }

        ChoiceDialog choice = new ChoiceDialog(host.getActivity());
        choice.setTitle(R.string.oc);
        choice.setMessage(R.string.kq);
        choice.setPositiveListener(v -> {
            view.showSite(site);
            startDownloadFlow(url, videoId);
            choice.dismiss();
        });
        choice.setNegativeListener(v -> {
            choice.dismiss();
        });
        choice.show();
    }

    /**
     * Each check is a separate if, so one message is tested against every block; the ids in this
     * first list only hide the loading indicator.
     */
    public void dispatchMessage(Message message, String url) {

        if (message.what == R.id.o7 || message.what == R.id.o1
                || message.what == R.id.o2 || message.what == R.id.o5
                || message.what == R.id.o0 || message.what == R.id.o6
                || message.what == R.id.o3 || message.what == R.id.o4
                || message.what == R.id.l3 || message.what == R.id.l5
                || message.what == R.id.l4
        ) {
            view.hideLoading();
        }

        // New page start: the page state is cleared, the timer restarts, and the view goes back to
        // download enabled, progress 0, play disabled and no video.
        if (message.what == R.id.ol) {
            waiting = true;
            readyToPlay = false;
            site = null;
            currentUrl = "";
            startTime = System.currentTimeMillis();
            playShown = false;
            view.setDownloadEnabled(true);
            view.setProgress(0);
            view.setPlayEnabled(false);
            view.showVideo(null);
            prefetchItems();
        }

        // Page finished loading: playback may start, and the download button is disabled.
        if (message.what == R.id.ok) {
            readyToPlay = true;
            view.setDownloadEnabled(false);
        }

        if (message.what == R.id.oj) {
            // A progress message for a different URL than the bound one, outside a wait, starts a
            // new wait. prefetchItems runs before site is cleared, so it still uses the previous
            // rules.
            if (!waiting && !TextUtils.isEmpty(currentUrl) && !currentUrl.equals(url)) {
                waiting = true;
                prefetchItems();
                currentUrl = "";
                site = null;
            }
            int progress = message.arg1;
            view.setProgress(progress);
            // 81 binds and 80 does not; clearing waiting makes later progress messages for the
            // same page skip this block.
            if (progress > 80 && waiting) {
                waiting = false;
                currentUrl = url;
                pendingUrl = currentUrl;
                bindUrl(currentUrl);
                refreshUi();
                playMatchingVideos();
            }
        }

        if (message.what == R.id.om || message.what == R.id.og
                || message.what == R.id.op || message.what == R.id.od
        ) {

            // On R.id.og the video progress is reset only when both site and videoItem are set,
            // but parsing below runs either way.
            if (isReady() && message.what == R.id.og) {
                clearProgress(videoItem.getId());
            }

            if (message.what == R.id.og) {

                ParseTask parseTask = host.getTaskManager().getParseTask(url);

                ArrayList<BaseTask> items = host.getTaskParser().parse(parseTask);

                if (items.size() > 0) {
                    view.showVideoList(site, items);
                } else {
                    Toaster.show(host, Strings.formatString(host, R.string.dt));
                }

            }

            // R.id.od carries a BaseTask posted by the JavaScript bridge; any other obj type is
            // ignored here.
            if (message.what == R.id.od && message.obj instanceof BaseTask) {
                view.showVideo((BaseTask) message.obj);
                if (videoItem != null) {
                    clearProgress(videoItem.getId());
                }
            }

        }

        if (message.what == R.id.of) {
            // obj must be a String, otherwise this cast throws ClassCastException.
            pendingUrl = (String) message.obj;
            view.onUrlChanged();
        }

        if (message.what == R.id.oi || message.what == R.id.oh) {
            view.onError();
        }

        if (message.what == R.id.oe && adItem != null) {
            clearProgress(adItem.getId());
        }

        if (message.what == R.id.oo) {
            playAd();
            refreshUi();
            reportPlayShown();
        }

        if (message.what == R.id.oa) {
            showMessage((String) message.obj);
        }

        if (message.what == R.id.nz && readyToPlay) {
            view.startPlayback();
        }

        if (message.what == R.id.nv) {
            view.hidePlayer();
            // Marks the handled message by writing R.id.mx into its arg1.
            message.arg1 = R.id.mx;
        }

        if (message.what == R.id.ny) {
            view.showLoading();
        }

        if (message.what == R.id.nx) {
            requestDownload(url);
        }

        // Runs 5 seconds after requestDownload. It builds a parse task keyed by the current
        // video's source plus suffix and binds that one video to it. The toast appears only if
        // bind leaves the one-item list empty.
        if (message.what == R.id.oc) {
            BaseTask video = view.getCurrentVideo();
            ParseTask parseTask = host.getTaskManager().getParseTask(video.getSource() + video.getSuffix());
            ArrayList<BaseTask> items = new ArrayList<>();
            items.add(video);
            host.getTaskParser().bind(parseTask, items);
            if (items.size() > 0) {
                handleDownloadList(site, items);
            } else {
                Toaster.show(host, Strings.formatString(host, R.string.dt));
            }
        }
    }

    /**
     * Marks the task started. Status 0 opens the local file when a path exists; any other status
     * is submitted to the runner with this presenter.
     */
    public final void handleTaskState(String videoId, TaskManager manager, TaskRunner listener) {
        Task task = manager.getTask(videoId);
        task.setStarted(true);
        if (task.getStatus() == 0) {
            String filePath = host.getPathResolver().getPath(videoId);
            if (!TextUtils.isEmpty(filePath)) {
                view.openUrl(filePath);
            }
        } else {
            listener.submit(this, task, videoId);
        }
    }

    /**
     * For "tv" sites, a list of exactly one level-1 item needs a subscription. Subscribers get the
     * ad load and the list; others are sent to the subscribe activity and shown the subscribe
     * state, and no list is shown. Other "tv" lists load the ad first, and non-tv lists are shown
     * directly.
     */
    public final void handleDownloadList(Site site, ArrayList<BaseTask> items) {

        if ("tv".equals(site.getType())) {
            if (items.size() == 1 && items.get(0).getLevel() == 1) {
                if (host.isSubscribed()) {
                    AdRegistry.forSlot(600012).load();
                    view.showVideoList(site, items);
                } else {
                    Intent intent = new Intent(host, ActivityRoutes.getSubscribeActivity());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("from", "subscribe_success");
                    LinkOpener.open(host, intent);
                    view.showSubscribe();
                }
                return;
            }

            AdRegistry.forSlot(600012).load();
        }

        view.showVideoList(site, items);
    }

    /**
     * Needs site to be set; returns null when the site has no rules of that type.
     */
    public final SiteRule getFirstItem(String type, int count) {
        List<SiteRule> items = site.getItems(type, count);
        return !items.isEmpty() ? items.get(0) : null;
    }

    /**
     * Returns the first rule in list order whose pattern matches, or null.
     */
    public final SiteRule findMatchingItem(String url, String type, int count) {
        List<SiteRule> items = site.getItems(type, count);

        if (!items.isEmpty()) {
            for (SiteRule item : items) {
                if (UrlMatcher.matches(url, item)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Only a task with status 3 is marked started and submitted; empty ids and other statuses do
     * nothing.
     */
    public final void markTaskStarted(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Task task = host.getTaskManager().getTask(id);
        if (task.getStatus() == 3) {
            task.setStarted(true);
            host.getTaskListener().submit(this, task, id);
        }
    }

    // Reduces a host name to one lower-case label: the middle one of three parts, the first one of two.
    public final String extractHostKey(@Nullable String hostName) {
        if (TextUtils.isEmpty(hostName)) {
            return "";
        }

        String[] parts = hostName.split("\\.");
        if (parts.length == 3) {
            hostName = parts[1];
        } else if (parts.length == 2) {
            hostName = parts[0];
        }

        return hostName.trim().toLowerCase();
    }
}
