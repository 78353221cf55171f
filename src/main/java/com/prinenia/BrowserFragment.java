/*
 * Hosts an in-app web browser with a search box, navigation bar, download button, tip banner and a
 * popup listing videos found on the page. onCreateView builds the widgets, creates the
 * DownloadPresenter and loads the first page from the fragment arguments or the activity's intent.
 * User actions and most Handler messages are passed to the presenter with the current page URL.
 * The presenter reports back through the view callbacks, which drive the popup, progress bar and
 * navigation bar. Delayed messages time the banner close icon, deferred page loads and a repeating
 * record check, and onDestroy cancels them before tearing down the WebView.
 */
package com.prinenia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.donhtirado.muse.R;

import java.util.ArrayList;

/**
 * 浏览器Fragment
 */
public class BrowserFragment extends BaseFragment<BrowserPresenter> implements DownloadPresenter.DownloadView, BrowserListener {
    public LottieAnimationView downloadAnimation;
    public VideoInfoPopup videoInfoPopup;
    public DownloadPresenter presenter;
    /**
     * Set by showVideo and returned unchanged by getCurrentVideo.
     */
    public BaseTask currentVideo;
    public SearchBox searchBox;
    public BrowserWebView webView;
    /**
     * Read from arguments only; saveToHistory and onTick compare stored record URLs against it.
     */
    public String initialUrl;
    public String searchKeyword;
    public BannerView navigationBar;
    public ProgressBar progressBar;
    public TipBanner tipBanner;
    /**
     * Stays true for the first five seconds: handleBackPress then swallows Back without closing a
     * showing banner, until the R.id.nt message clears this.
     */
    public boolean autoCloseBanner = true;
    /**
     * Set when R.id.ol or R.id.ok arrives and cleared by onTick once a stored record matches
     * initialUrl, so the navigation bar state is reset only once per request.
     */
    public boolean pendingNavigation;
    public View downloadButton;
    // The download hint is shown at most once per process
    public static boolean hintShown = false;
    public View anchorView;

    public TutorialHelper tutorialHelper = new TutorialHelper();
    /**
     * Set when the download button appears while the banner covers the screen; the banner listener
     * only clears it again.
     */
    public boolean bannerPendingAction = false;

    /**
     * keyword is stored as the search keyword, which takes precedence over url when loading.
     */
    public static BrowserFragment newInstance(String keyword, String url) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle args = new Bundle();
        args.putString("URL_KEY", url);
        args.putString("SEARCH_KEY", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    public final void showGuideOnce() {
        // The flag is stored before broadcasting, so the guide broadcast goes out at most once
        // while that flag stays set.
        UserFlags flags = requestContext.getUserFlags();
        if (!flags.isGuideShown()) {
            flags.setGuideShown(true);
            requestContext.broadcast(R.id.ns);
        }
    }

    @Override
    public void startPlayback() {
        webView.reload();
    }

    @Override
    public void onUrlChanged() {
        if (this.downloadButton == null) {
            return;
        }
        // Moves the button 16 px sideways and back three times over 600 ms as a shake cue that the
        // URL changed.
        TranslateAnimation shake = new TranslateAnimation(0, 16, 0, 0);
        shake.setInterpolator(new CycleInterpolator(3));
        shake.setDuration(600);

        this.downloadButton.startAnimation(shake);
    }

    @Override
    public void hidePlayer() {
        // Steps back in web history first; only with no history does it leave the fragment,
        // finishing a RootActivity when nothing is on the back stack.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm.getBackStackEntryCount() == 0 && activity instanceof RootActivity) {
                activity.finish();
                return;
            }
            fm.popBackStack();
        }
    }

    @Override
    public void onError() {
        if (videoInfoPopup != null) {
            videoInfoPopup.setState(12);
        }
    }

    @Override
    public void showSubscribe() {
        if (videoInfoPopup != null) {
            videoInfoPopup.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Placeholder views in the layout are swapped for widgets built in code, and each new
        // widget gets the placeholder's id before the swap.
        View view = inflater.inflate(R.layout.ae, container, false);
        this.navigationBar = new BannerView(getActivity(), 2);
        ViewUtils.replaceView(view.findViewById(R.id.t1), this.navigationBar);
        searchBox = new SearchBox(getActivity());
        searchBox.setId(R.id.gc);
        searchBox.setSingleLine(true);
        searchBox.setIconTint(R.color.aw);
        searchBox.setTextColor(this.requestContext.getResources().getColor(R.color.bc));
        searchBox.setHintTextColor(this.requestContext.getResources().getColor(R.color.bc));
        searchBox.setTextSize(12.0F);
        searchBox.setBackgroundResource(R.drawable.am);
        searchBox.setCompoundDrawablePadding(DensityUtils.dpToPx(8.0F));
        searchBox.setInputType(InputType.TYPE_CLASS_TEXT);
        searchBox.setHint(Strings.formatString(getContext(), R.string.m5));
        searchBox.setPadding(DensityUtils.dpToPx(15.0F), DensityUtils.dpToPx(8.0F), DensityUtils.dpToPx(10.0F), DensityUtils.dpToPx(8.0F));
        ViewUtils.replaceView(view.findViewById(R.id.gc), searchBox);
        progressBar = view.findViewById(R.id.rc);
        webView = new BrowserWebView(getActivity());
        webView.setId(R.id.z5);
        this.webView.initSettings();
        ViewUtils.replaceView(view.findViewById(R.id.z5), this.webView);
        View home = view.findViewById(R.id.il);
        downloadButton = view.findViewById(R.id.cx);
        anchorView = view.findViewById(R.id.hm);
        downloadAnimation = view.findViewById(R.id.cz);
        // The animation is limited to 100 repeats rather than looping forever.
        downloadAnimation.setRepeatCount(100);
        home.setOnClickListener((v) -> {
            // A shown rate dialog consumes the click. Otherwise a RootActivity is finished, and
            // any other host pops one back-stack entry if there is one.
            if (showRateDialog()) {
                return;
            }
            FragmentManager fm = activity.getSupportFragmentManager();
            if (activity instanceof RootActivity) {
                activity.finish();
                return;
            }
            if (fm.getBackStackEntryCount() == 0) {
                return;
            }
            fm.popBackStack();
        });
        downloadButton.setOnClickListener((v) -> {
            tutorialHelper.dismissHint(getActivity());
            presenter.requestDownload(webView.getUrl());
        });
        searchBox.setOnEditorActionListener((textView, actionId, keyEvent) -> {
                    // Accepts both the IME Go action and a hardware Enter key release. Returning
                    // true consumes every editor action, even blank input, which is not sent to
                    // the presenter.
                    if (actionId == EditorInfo.IME_ACTION_GO || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        DeviceInfoUtil.hideKeyboard(requestContext, searchBox);
                        String searchText = searchBox.getTextContext();
                        if (!Strings.isBlank(searchText)) {
                            Message searchMessage = Message.obtain();
                            searchMessage.what = R.id.oa;
                            searchMessage.obj = searchText;
                            presenter.dispatchMessage(searchMessage, webView.getUrl());
                        }
                    }
                    return true;
                }
        );
        // Must run after searchBox and webView exist, because loading the first page writes to
        // both and the presenter is needed by the click listeners above.
        initData();
        View v = view.findViewById(R.id.u3);
        if (!this.requestContext.isFeatureEnabled()) {
            v.setVisibility(View.INVISIBLE);
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.track(getActivity(), "button");
            }
        });
        this.tipBanner = new TipBanner(getActivity());
        // The listener ignores its argument and only clears the pending flag.
        this.tipBanner.setListener((source) -> {
            if (bannerPendingAction) {
                bannerPendingAction = false;
            }
        });
        this.tipBanner.setId(R.id.jj);
        ViewUtils.replaceView(view.findViewById(R.id.jj), this.tipBanner);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued tick and delayed-load messages so they cannot reach a destroyed WebView.
        removeMessages(R.id.oo);
        removeMessages(R.id.ml);
        if (this.webView != null) {
            // Detaches, pauses, empties and clears the WebView before destroy. Nulling the field
            // afterward lets handleMessage's null checks skip late messages.
            ViewUtils.removeFromParent(this.webView);
            this.webView.onPause();
            this.webView.removeAllViews();
            this.webView.clearHistory();
            this.webView.clearCache(true);
            this.webView.destroy();
            this.webView = null;
        }
        if (this.presenter != null) {
            this.presenter.release();
            this.presenter = null;
        }
        // The current ad slot is pointed at the banner slot and destroyed only if it had loaded.
        AdRegistry.AdSlot slot = AdRegistry.current();
        slot.setSlotId(TipBanner.SLOT);
        if (slot.isLoaded())
            slot.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.navigationBar != null && this.navigationBar.getVisibility() == View.VISIBLE)
            this.navigationBar.setState(3);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AdRegistry.get(TipBanner.SLOT).preload();
        this.tipBanner.setVisibility(View.VISIBLE);
        this.tipBanner.startLoading();
        // After five seconds R.id.nt reveals the banner close icon and lets Back close the banner.
        sendEmptyMessageDelayed(R.id.nt, 5000L);
    }

    @Override
    public void hideLoading() {
        if (this.navigationBar != null && this.navigationBar.getVisibility() == View.VISIBLE)
            this.navigationBar.setState(3);
    }

    @Override
    public BaseTask getCurrentVideo() {
        return this.currentVideo;
    }

    @Override
    public boolean handleBackPress() {
        // Back is consumed by the first layer that is open, in order: tutorial hint, banner, video
        // popup, then web history. Only then may the rate dialog consume it.
        if (this.tutorialHelper.dismissIfShowing())
            return true;
        if (this.tipBanner.isShowing()) {
            // While autoCloseBanner is still true, Back is swallowed without closing the banner.
            if (!this.autoCloseBanner) {
                this.tipBanner.close();
            }
            return true;
        }
        if (this.videoInfoPopup != null && this.videoInfoPopup.isShowing()) {
            this.videoInfoPopup.hide();
            return true;
        }
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return showRateDialog();
    }

    public void saveToHistory() {
        // Exits silently without a page URL, an attached activity or an initial URL.
        if (Strings.isBlank(this.webView.getUrl())) {
            return;
        }
        if (this.getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(initialUrl)) {
            return;
        }
        Site site = this.presenter.findByUrl(this.webView.getUrl());
        // With no stored site, or one whose URL equals the current page, a fresh Site is built
        // from the page. Otherwise a copy keeps the stored site's source, type and id but takes
        // the live title and URL.
        if (site == null || site.getUrl().equals(this.webView.getUrl())) {
            site = new Site();
            site.setTime(System.currentTimeMillis());
            site.setTitle(this.webView.getWebTitle());
            site.setUrl(this.webView.getUrl());
        } else {
            Site history = new Site();
            history.setTime(System.currentTimeMillis());
            history.setTitle(this.webView.getWebTitle());
            history.setUrl(this.webView.getUrl());
            history.setSource(site.getSource());
            history.setType(site.getType());
            history.setId(site.getId());
            site = history;
        }
        // If any stored record already has the initial URL, a toast is shown and the loader dialog
        // is not opened.
        for (Site record : this.requestContext.getRecordStore().getRecords()) {
            if (record.getUrl().equals(initialUrl)) {
                Toaster.show(this.requestContext, Strings.formatString(this.requestContext, R.string.g8));
                return;
            }
        }
        String countryCode = site.getCountryCode();
        new DataLoader(this.getActivity(), site.getName(), site.getUrl(), countryCode, this).show();
    }

    public final void hideKeyboard() {
        DeviceInfoUtil.hideKeyboard(this.requestContext, this.searchBox);
    }

    public final void initData() {
        // Order matters: the presenter must exist before loadArguments, because a keyword search
        // is dispatched through it.
        this.createPresenter();
        this.loadArguments();
        this.setupInput();
    }

    public final void loadArguments() {
        // Fragment arguments take precedence over the activity intent.
        if (getArguments() != null) {
            this.initialUrl = getArguments().getString("URL_KEY");
            this.searchKeyword = getArguments().getString("SEARCH_KEY");
            this.loadSearchOrUrl(this.searchKeyword, this.initialUrl);
        } else {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                Uri intentData = intent.getData();
                if (intentData != null) {
                    // The intent's data is cleared and the activity's intent is set to null, so a
                    // later call finds no intent and does not load the same link again.
                    intent.setData(null);
                    if (isWebScheme(intentData.getScheme())) {
                        this.loadSearchOrUrl("", intentData.toString());
                    }
                } else {
                    String url = intent.getStringExtra("direct_url");
                    // The extra is trimmed only for the scheme check. A URL with no scheme passes,
                    // as isWebScheme accepts null.
                    if (!TextUtils.isEmpty(url) && isWebScheme(Uri.parse(url.trim()).getScheme())) {
                        this.loadSearchOrUrl("", url);
                    }
                }
                getActivity().setIntent(null);
            }
        }
    }

    private static boolean isWebScheme(String scheme) {
        // Case-insensitive, so "HTTPS" passes; any other scheme such as "ftp" is rejected.
        return scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public final void createPresenter() {
        this.presenter = new DownloadPresenter(requestContext, this);
    }

    public final void setupInput() {
        hideKeyboard();
    }

    public final boolean showRateDialog() {
        // Returns true only when the dialog was shown, which is how callers know the Back or Home
        // press was consumed.
        if (!AdRegistry.get(400005).isEnabled()) {
            return false;
        }
        if (AppPrefs.getInstance().getBoolean("MAIN_UI_RATE_REQUEST_ALIVE", false)) {
            return false;
        }
        new RateDialogFragment().show(getChildFragmentManager(), "RateFragment");
        return true;
    }

    public final void loadSearchOrUrl(String keyword, String url) {
        if (!Strings.isBlank(keyword)) {
            Message msg = Message.obtain();
            msg.what = R.id.oa;
            msg.obj = keyword;
            presenter.dispatchMessage(msg, this.webView.getUrl());
        } else if (!Strings.isBlank(url)) {
            searchBox.setEditText(url);
            this.showMessage("", url);
        } else {
            this.showMessage("", "file:///android_asset/web/error/404.htm");
        }
    }

    @Override
    public void setPlayEnabled(boolean enabled) {
        // Both the feature switch and the argument must be true; otherwise the animation stops, a
        // static image is set and the button is removed from layout.
        if (this.requestContext.isFeatureEnabled() && enabled) {
            this.downloadButton.setVisibility(View.VISIBLE);
            LottieUtils.play(downloadAnimation, "download", true);
            // The guide broadcast is sent only when the banner is not covering the screen;
            // otherwise the flag is set and no guide is sent.
            if (!tipBanner.isShowing()) {
                showGuideOnce();
            } else {
                this.bannerPendingAction = true;
            }
        } else {
            this.downloadAnimation.cancelAnimation();
            this.downloadAnimation.setImageResource(R.drawable.gv);
            this.downloadButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void openUrl(String url) {
        Message msg = Message.obtain();
        msg.what = R.id.ml;
        msg.obj = url;
        // The URL is loaded three seconds later by handleMessage. onDestroy removes this message
        // if it is still queued.
        sendMessageDelayed(msg, 3000L);
    }

    @Override
    public void setDownloadEnabled(boolean loading) {
        if (this.progressBar != null) {
            // A true argument shows the bar and disables the navigation buttons, and false does
            // the reverse. Progress restarts at the same floor of 10 that setProgress keeps.
            this.progressBar.setVisibility(loading ? ProgressBar.VISIBLE : ProgressBar.INVISIBLE);
            this.progressBar.setProgress(10);
        }
        this.navigationBar.setButtonsEnabled(loading ? false : true);
    }

    @Override
    public void handleMessage(Message message) {
        // Shows the download hint once per process and returns early, so this message is never
        // passed to the presenter.
        if (message.what == R.id.ns) {
            if (!hintShown) {
                tutorialHelper.showHint(getActivity(), downloadButton);
                hintShown = true;
            }
            return;
        }
        if (message.what == R.id.ol) {
            pendingNavigation = true;
            navigationBar.setState(1);
            searchBox.setEditText((String) message.obj);
        } else {
            if (message.what == R.id.ok) {
                pendingNavigation = true;
            }
        }
        try {
            // Messages reach the presenter only on the main thread and while the WebView exists.
            // Any Throwable is caught and printed so the branches below still run.
            if (this.webView != null && Looper.getMainLooper().equals(Looper.myLooper())) {
                presenter.dispatchMessage(message, this.webView.getUrl());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (message.what == R.id.la) {
            // arg2 carries a slot id here; the same message can update both the popup and the
            // banner.
            if (videoInfoPopup != null && message.arg2 == 600012) {
                videoInfoPopup.setState(10);
            }
            if (message.arg2 == TipBanner.SLOT) {
                tipBanner.onAdLoaded();
            }
        } else if (message.what == R.id.l8) {
            if (TipBanner.SLOT == message.arg2) {
                tipBanner.close();
            }
        }
        if (message.what == R.id.nw) {
            saveToHistory();
        }
        if (message.what == R.id.om || message.what == R.id.no) {
            if (message.obj instanceof String) {
                loadSearchOrUrl("", (String) message.obj);
            }
        }
        // The deferred load queued by openUrl. The null check covers arrival after onDestroy.
        if (message.what == R.id.ml && webView != null && message.obj instanceof String) {
            this.webView.loadPage((String) message.obj);
        }
        // These route items and states into the popup that showVideoList or showSite created.
        if (message.what == R.id.o8) {
            videoInfoPopup.addItem((BaseTask) message.obj);
        } else if (message.what == R.id.o9) {
            videoInfoPopup.updateItem((BaseTask) message.obj);
        } else if (message.what == R.id.o_) {
            videoInfoPopup.setState(15);
        } else if (message.what == R.id.nt) {
            // Sent five seconds after view creation; after this Back closes the banner and its
            // close icon is shown.
            this.autoCloseBanner = false;
            if (this.tipBanner != null && this.tipBanner.isShowing()) {
                this.tipBanner.getCloseIcon().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setProgress(int progress) {
        if (this.progressBar != null) {
            // Clamped to at least 10, so a reported 3 shows as 10 while 60 stays 60. Back and
            // forward buttons are refreshed on every update.
            this.progressBar.setProgress(Math.max(progress, 10));
        }
        if (this.navigationBar != null && this.webView != null) {
            this.navigationBar.setForwardEnabled(this.webView.canGoForward());
            this.navigationBar.setBackEnabled(this.webView.canGoBack());
        }
    }

    @Override
    public void showLoading() {
        webView.goForward();
    }

    @Override
    public void onTick(int id) {
        // Once started, the tick keeps rescheduling until onDestroy removes it.
        if (id == R.id.oo) {
            // Reschedules itself every five seconds
            sendEmptyMessageDelayed(id, 5000L);
            if (this.pendingNavigation) {
                // Each matching record resets the flag and sets the navigation bar to state 0.
                for (Site record : requestContext.getRecordStore().getRecords()) {
                    if (record.getUrl().equals(this.initialUrl)) {
                        this.pendingNavigation = false;
                        this.navigationBar.setState(0);
                    }
                }
            }
        }
    }

    @Override
    public void showMessage(String editText, String url) {
        // The box shows editText when it is not blank, otherwise the URL. The page loads only for
        // a non-blank URL.
        if (!Strings.isBlank(editText)) {
            searchBox.setEditText(editText);
        } else {
            searchBox.setEditText(url);
        }
        if (!Strings.isBlank(url)) {
            this.webView.loadUrl(url);
        }
    }

    @Override
    public void showVideoList(Site task, ArrayList<BaseTask> videos) {
        Analytics.logEvent(requestContext, "fun", "show", "R.string.l_video_info_dialog");
        // The popup is built once with the first site; later calls reuse it, replace its items and
        // keep the original site.
        if (this.videoInfoPopup == null) {
            this.videoInfoPopup = new VideoInfoPopup(getActivity(), task);
        }
        this.videoInfoPopup.setItems(videos);
        if (!this.videoInfoPopup.isShowing()) {
            this.videoInfoPopup.showAt(this.anchorView);
        }
        this.videoInfoPopup.setState(11);
    }

    @Override
    public void showSite(Site task) {
        if (this.videoInfoPopup == null) {
            this.videoInfoPopup = new VideoInfoPopup(getActivity(), task);
        }
        InputMethodManager imm = (InputMethodManager) this.requestContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method manager the popup is not shown at all.
        if (imm != null) {
            boolean hidden = imm.hideSoftInputFromWindow(this.searchBox.getWindowToken(), 0);
            // When a keyboard was actually closed, the popup waits 300 ms and checks the field
            // again before showing.
            if (hidden) {
                (new Handler()).postDelayed(() -> {
                    if (videoInfoPopup != null)
                        videoInfoPopup.showAt(anchorView);
                }, 300L);
            } else
                this.videoInfoPopup.showAt(this.anchorView);
        }
    }

    @Override
    public void showVideo(BaseTask video) {
        this.currentVideo = video;
    }

    @Override
    public void onPlayerEvent(Event event, RequestException exception, Object result) {
        // Only site-store events with action 0 or 2 are handled. Action 0 also broadcasts R.id.mm
        // and resets the navigation bar to state 0, and action 2 sets state 1; each shows its own
        // toast.
        if (event instanceof SiteStoreEvent) {
            switch (event.getAction()) {
                case 0:
                    this.requestContext.broadcast(R.id.mm);
                    this.navigationBar.setState(0);
                    Toaster.show(this.requestContext, Strings.formatString(this.requestContext, R.string.e1));
                    break;
                case 2:
                    this.navigationBar.setState(1);
                    Toaster.show(this.requestContext, Strings.formatString(this.requestContext, R.string.dz));
                    break;
            }
        }
    }

}
