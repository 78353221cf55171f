/*
 * Drives the BrowserFragment inside RootActivity against a local HTTP server. The server answers
 * every path with a small HTML page holding a video tag, except paths ending in .mp4, which get
 * 2048 zero bytes. Robolectric's WebView runs no page, so tests play the web view callbacks
 * themselves through ShadowWebView and push messages onto the app bus. They then read back loaded
 * URLs, view states, dialogs, toasts and the contents of the site, video and item stores. Sites
 * saved beforehand decide whether a page lights the download button, and the download tests run
 * DownloadService against the same server.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieTask;
import com.donhtirado.muse.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserScreenTest {

    private static HttpServer server;
    private static String base;

    private ActivityController<RootActivity> controller;
    private RootActivity activity;
    private BrowserFragment browser;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and base is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every path ending in .mp4 gets the video bytes, and every other path gets the same
            // page.
            boolean video = exchange.getRequestURI().getPath().endsWith(".mp4");
            byte[] body = video ? new byte[2048]
                    : "<html><head><title>Page</title></head><body><video src=\"clip.mp4\"></video></body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", video ? "video/mp4" : "text/html");
            // The known body length is passed here, so the response is sent with a fixed length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void resetHint() {
        // hintShown is static, so it is reset to let each test see the hint again; Lottie tasks
        // run inline, so animations are loaded before the next assertion.
        BrowserFragment.hintShown = false;
        LottieTask.EXECUTOR = Runnable::run;
    }

    private RootActivity open(Intent intent) {
        // Pinning the class lets open take bare extras-only intents as well as the started intent
        // from the deep link.
        intent.setClass(RequestContext.getInstance(), RootActivity.class);
        controller = Robolectric.buildActivity(RootActivity.class, intent).setup();
        activity = controller.get();
        // The browser fragment is looked up by its container id R.id.kc.
        browser = (BrowserFragment) activity.getSupportFragmentManager().findFragmentById(R.id.kc);
        return activity;
    }

    private RootActivity openPage(String url) {
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private ShadowWebView web() {
        return shadowOf(browser.webView);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void later(long seconds) {
        // Moves the looper clock forward by the given seconds and runs every delayed task that
        // falls due within them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Sends a bus message with only what and arg2 set, then drains the looper so its handlers have
     * run before the test asserts.
     */
    private static void broadcast(int what, int arg2) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg2 = arg2;
        ServiceLocator.getApplication().sendMessage(msg);
        idle();
    }

    /** What the web view tells while a page loads: started, progress to 100, finished. */
    private void pageLoads(String url) {
        WebView view = browser.webView;
        web().getWebViewClient().onPageStarted(view, url, null);
        web().getWebChromeClient().onProgressChanged(view, 100);
        web().getWebViewClient().onPageFinished(view, url);
        idle();
    }

    /**
     * Saves a site with the given URL, mode and rules to the app's site store, where the browser
     * looks up pages to decide on the download button.
     */
    private static Site site(String url, int mode, SiteRule... rules) {
        Site site = new Site();
        site.setName("Local");
        site.setUrl(url);
        site.setMode(mode);
        for (SiteRule rule : rules) {
            site.items.add(rule);
        }
        RequestContext.getInstance().getSiteStore().save(site);
        return site;
    }

    private static void skipConfirm() {
        // commit writes synchronously, so the setting is in place before the next screen reads it.
        RequestContext.getInstance().getSharedPreferences(DownloadSettings.FILE, Context.MODE_PRIVATE)
                .edit().putBoolean(DownloadSettings.KEY_CONFIRM_SKIPPED, true).commit();
    }

    /** Opens the page of a tv site whose video rule names the video id, and presses download. */
    private String downloadFromATvSite(String videoId) {
        // The site is saved once by site() and again after setType, so the store keeps the tv
        // type.
        Site tv = site(base + "/", 0, new SiteRule("video", videoId, 0, "page"));
        tv.setType("tv");
        RequestContext.getInstance().getSiteStore().save(tv);
        skipConfirm();
        String page = base + "/page.html";
        openPage(page);
        pageLoads(page);
        browser.downloadButton.performClick();
        idle();
        return page;
    }

    private List<BaseTask> popupItems() {
        // Fails the test here if the popup was never created.
        assertNotNull(browser.videoInfoPopup);
        return browser.videoInfoPopup.items;
    }

    @Test
    public void opensTheIntentsPageTheDirectUrlAKeywordsSearchOrTheErrorPage() throws Exception {
        String page = base + "/page.html";
        openPage(page);
        assertEquals(page, web().getLastLoadedUrl());
        // The search box shows the loaded URL.
        assertEquals(page, browser.searchBox.getTextContext());

        // the main activity's deep link opens the browser screen on its page
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://page.example/a")).setClass(RequestContext.getInstance(), MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, link).setup();
        Intent started = shadowOf(RequestContext.getInstance()).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), started.getComponent().getClassName());
        open(started);
        assertEquals("https://page.example/a", web().getLastLoadedUrl());

        open(new Intent().putExtra("direct_url", page));
        assertEquals(page, web().getLastLoadedUrl());

        open(new Intent().putExtra(LinkOpener.EXTRA_KEYWORD, "cats"));
        // A keyword is appended to the search URL.
        assertEquals(AssetLoader.SEARCH_URL + "cats", web().getLastLoadedUrl());

        open(new Intent().putExtra(LinkOpener.EXTRA_KEYWORD, (String) null));
        // A null keyword falls back to the bundled 404 page, and opening that asset proves the app
        // ships it.
        assertEquals("file:///android_asset/web/error/404.htm", web().getLastLoadedUrl());
        RequestContext.getInstance().getAssets().open("web/error/404.htm").close();

        // a link with another scheme loads nothing
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/a.html")));
        assertNull(web().getLastLoadedUrl());
    }

    @Test
    public void theSearchBoxLoadsATypedAddressOrSearchesTheKeyword() {
        openPage(base + "/page.html");
        String address = base.substring("http://".length()) + "/other.html";
        browser.searchBox.setText(address);
        browser.searchBox.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        assertEquals(base + "/other.html", web().getLastLoadedUrl());

        browser.searchBox.setText("funny cats");
        browser.searchBox.onEditorAction(EditorInfo.IME_ACTION_GO);
        // The space in the keyword is encoded as %20.
        assertEquals(AssetLoader.SEARCH_URL + "funny%20cats", web().getLastLoadedUrl());

        browser.searchBox.setText("https://example.org/a?b=c");
        browser.searchBox.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://example.org/a?b=c", web().getLastLoadedUrl());

        // blank text loads nothing new
        browser.searchBox.setText("  ");
        browser.searchBox.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Blank text leaves the last URL in place.
        assertEquals("https://example.org/a?b=c", web().getLastLoadedUrl());
    }

    @Test
    public void theNavigationBarFollowsThePageAndDrivesTheWebView() {
        String page = base + "/page.html";
        openPage(page);
        WebView view = browser.webView;
        BannerView bar = browser.navigationBar;

        web().getWebViewClient().onPageStarted(view, page, null);
        idle();
        assertEquals(View.VISIBLE, browser.progressBar.getVisibility());
        assertFalse(bar.reload.isEnabled());
        assertEquals(page, browser.searchBox.getTextContext());

        web().getWebChromeClient().onProgressChanged(view, 40);
        idle();
        assertEquals(40, browser.progressBar.getProgress());
        web().getWebChromeClient().onProgressChanged(view, 3);
        idle();
        // A progress of 3 is expected to show as 10.
        assertEquals(10, browser.progressBar.getProgress());

        web().getWebViewClient().onPageFinished(view, page);
        idle();
        assertEquals(View.INVISIBLE, browser.progressBar.getVisibility());
        assertTrue(bar.reload.isEnabled());

        // Two history entries, reported on the next progress callback, are what let the back
        // button become enabled.
        web().pushEntryToHistory(page);
        view.loadUrl(base + "/second.html");
        web().pushEntryToHistory(base + "/second.html");
        web().getWebChromeClient().onProgressChanged(view, 50);
        idle();
        assertTrue(bar.back.isEnabled());

        bar.reload.performClick();
        idle();
        assertEquals(1, web().getReloadInvocations());
        bar.back.performClick();
        idle();
        assertEquals(1, web().getGoBackInvocations());
        bar.forward.performClick();
        idle();
        assertEquals(1, web().getGoForwardInvocations());

        // home closes the browser screen
        activity.findViewById(R.id.il).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savingThePageStoresItOnceAndTheHomeGridIsToldToRefresh() {
        String page = base + "/page.html";
        // A VIEW intent with an explicit null keyword extra still loads its page.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse(page)).putExtra(LinkOpener.EXTRA_KEYWORD, (String) null));
        assertEquals(page, web().getLastLoadedUrl());

        browser.navigationBar.save.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the dialog stores the page as a site, toasts R.string.e1 and puts the
        // navigation bar back in mode 0.
        assertEquals(page, RequestContext.getInstance().getSiteStore().findByUrl(page).getUrl());
        assertEquals(Strings.formatString(activity, R.string.e1), ShadowToast.getTextOfLatestToast());
        assertEquals(0, browser.navigationBar.mode);

        ShadowDialog.reset();
        // Broadcasting R.id.nw with arg2 0 is expected to show no dialog, toast R.string.g8 and
        // leave exactly one stored site.
        broadcast(R.id.nw, 0);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Strings.formatString(activity, R.string.g8), ShadowToast.getTextOfLatestToast());
        assertEquals(1, RequestContext.getInstance().getSiteStore().getSites().size());
    }

    @Test
    public void aPageOfAStoredSiteLightsTheDownloadButtonAndShowsTheHintOnce() {
        site(base + "/", 1);
        String page = base + "/page.html";
        openPage(page);
        assertEquals(View.GONE, browser.downloadButton.getVisibility());

        pageLoads(page);
        assertEquals(View.VISIBLE, browser.downloadButton.getVisibility());
        // The composition is already set because Lottie tasks run inline.
        assertNotNull(browser.downloadAnimation.getComposition());
        assertTrue(browser.downloadAnimation.getDrawable() instanceof LottieDrawable);
        assertTrue(RequestContext.getInstance().getUserFlags().isGuideShown());
        assertTrue(browser.tutorialHelper.hint.isShowing());

        // the back press closes the hint first; the next page shows none
        activity.onBackPressed();
        // The back press removes the hint, and the guide flag stored above keeps later pages from
        // showing it again.
        assertNull(browser.tutorialHelper.hint);
        pageLoads(page);
        assertNull(browser.tutorialHelper.hint);

        // a page of another site puts the button out
        browser.webView.loadUrl("http://other.example/page.html");
        pageLoads("http://other.example/page.html");
        assertEquals(View.GONE, browser.downloadButton.getVisibility());
        assertFalse(browser.downloadAnimation.getDrawable() instanceof LottieDrawable);
    }

    @Test
    public void aVideoThePageHandsOverIsListedAndChoosingItStartsItsDownload() {
        site(base + "/", 1);
        String page = base + "/page.html";
        openPage(page);
        pageLoads(page);

        String clip = base + "/clip.mp4";
        VideoDownloadBridge bridge = (VideoDownloadBridge) web().getJavascriptInterface("FBDownloader");
        // The JSON gives the url, videoId and type; the other two arguments are passed empty.
        bridge.processVideo("{\"url\":\"" + clip + "\",\"videoId\":\"v1\",\"type\":\"mp4\"}", "", "");
        idle();
        assertNotNull(browser.getCurrentVideo());
        // The fragment answers the page by evaluating script that calls readyDownload.
        assertTrue(web().getLastEvaluatedJavascript().contains("readyDownload"));

        browser.downloadButton.performClick();
        // After one second the popup is showing; four more seconds let its list fill.
        later(1);
        assertTrue(browser.videoInfoPopup.isShowing());
        later(4);
        List<BaseTask> items = popupItems();
        assertEquals(1, items.size());
        VideoItem video = (VideoItem) items.get(0);
        assertEquals(clip, video.getUrl());
        // The item id is the hash of the videoId string.
        assertEquals("v1".hashCode(), video.getId());

        Button row = (Button) browser.videoInfoPopup.list.getChildAt(0);
        row.performClick();
        // Choosing the row starts DownloadService with a download action and the item id, and the
        // video is stored in VideoStore under that id.
        Intent request = shadowOf(RequestContext.getInstance()).getNextStartedService();
        assertEquals("com.prinenia.video.ab.ACTION_MUSE_VIDEO_DOWNLOAD_REQUEST", request.getAction());
        assertEquals("com.prinenia.DownloadService", request.getComponent().getClassName());
        long id = request.getLongExtra("download_item_id", 0);
        assertEquals(clip, new VideoStore(activity).findVideo(id).getUrl());

        // the download service fetches the clip from the page's server
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        DownloadService service = Robolectric.buildService(DownloadService.class, request).create().get();
        service.onStartCommand(request, 0, 1);
        ItemStore store = service.getItemStore();
        // waitFor polls until the stored item reaches state 4, which the test treats as finished,
        // and the file must then hold the server's 2048 bytes.
        DownloadTestServer.waitFor(() -> store.find(id) != null && store.find(id).getState() == 4);
        assertEquals(2048, new File(store.find(id).getFilePath()).length());
    }

    @Test
    public void aSiteRuleVideoAsksFirstUnlessSkippedAndListsTheCaughtMediaFile() {
        // This rule matches paths ending in page.html.
        site(base + "/", 0, new SiteRule("video", "9", 0, "/page\\.html$"));
        String page = base + "/page.html";
        openPage(page);
        pageLoads(page);
        assertEquals(View.VISIBLE, browser.downloadButton.getVisibility());
        String clip = base + "/clip.mp4";
        // onLoadResource hands the clip URL to the fragment as a resource the page loaded.
        web().getWebViewClient().onLoadResource(browser.webView, clip);
        idle();

        browser.downloadButton.performClick();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The download button first asks through a ChoiceDialog, and no popup exists until its
        // positive button is pressed.
        assertTrue(ask instanceof ChoiceDialog);
        assertNull(browser.videoInfoPopup);
        ((ChoiceDialog) ask).positive.performClick();
        idle();
        assertFalse(ask.isShowing());
        assertEquals(clip, popupItems().get(0).getUrl());

        // with the question skipped the list comes straight away
        skipConfirm();
        ShadowDialog.reset();
        openPage(page);
        pageLoads(page);
        web().getWebViewClient().onLoadResource(browser.webView, clip);
        idle();
        browser.downloadButton.performClick();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(clip, popupItems().get(0).getUrl());
    }

    @Test
    public void aPageWithoutAVideoOrAVideoWithoutUrlToastsThatThereIsNone() {
        site(base + "/", 0, new SiteRule("video", "9", 1, "/page\\.html$"));
        String page = base + "/page.html";
        openPage(page);
        pageLoads(page);
        browser.downloadButton.performClick();
        idle();
        // With a matching rule but no video on record, the button toasts R.string.dt and creates
        // no popup.
        assertEquals(Strings.formatString(activity, R.string.dt), ShadowToast.getTextOfLatestToast());
        assertNull(browser.videoInfoPopup);

        // a video the page hands over without a URL is not listed either
        VideoDownloadBridge bridge = (VideoDownloadBridge) web().getJavascriptInterface("FBDownloader");
        // This video has an id but no URL.
        bridge.processVideo("{\"videoId\":\"v2\"}", "", "");
        idle();
        ShadowToast.reset();
        browser.downloadButton.performClick();
        // The popup exists after five seconds, but the video without a URL is left out, so its
        // list is empty and the same toast appears.
        later(5);
        assertEquals(Strings.formatString(activity, R.string.dt), ShadowToast.getTextOfLatestToast());
        assertTrue(popupItems().isEmpty());
    }

    @Test
    public void aSubmittedDownloadPlaysOnceItFinishes() {
        VideoItem video = new VideoItem();
        // The video is saved with id 78 first, so the tv rule's id finds it when download is
        // pressed.
        video.setId(78);
        video.setUrl(base + "/clip78.mp4");
        new VideoStore(RequestContext.getInstance()).save(video);
        downloadFromATvSite("78");
        Intent request = shadowOf(RequestContext.getInstance()).getNextStartedService();
        // The service request carries the same id, 78.
        assertEquals(78, request.getLongExtra("download_item_id", 0));

        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        DownloadService service = Robolectric.buildService(DownloadService.class, request).create().get();
        service.onStartCommand(request, 0, 1);
        ItemStore store = service.getItemStore();
        DownloadTestServer.waitFor(() -> store.find(78) != null && store.find(78).getState() == 4);
        idle();
        // Once the service finishes, the looper is drained and given three more seconds, after
        // which the web view must load the downloaded file.
        later(3);
        assertEquals("file://" + store.find(78).getFilePath(), web().getLastLoadedUrl());
    }

    @Test
    public void aFinishedDownloadPlaysAndBackWalksBannerPopupHistoryThenCloses() {
        // A finished task for video 77 is stored first, so pressing download plays the existing
        // file instead of starting the service.
        TransferTask done = new TransferTask();
        done.setVideoId(77);
        done.setFilePath("/data/videos/77.mp4");
        new ItemStore(RequestContext.getInstance()).updateState(done, 4);
        String page = downloadFromATvSite("77");
        assertEquals(page, web().getLastLoadedUrl());
        later(3);
        // The file URL loads only after three seconds.
        assertEquals("file:///data/videos/77.mp4", web().getLastLoadedUrl());
        web().pushEntryToHistory(page);
        web().pushEntryToHistory("file:///data/videos/77.mp4");

        // the tip banner, once loaded, takes back presses, and closes on them after five seconds
        broadcast(R.id.la, TipBanner.SLOT);
        assertTrue(browser.tipBanner.isShowing());
        // A back press in the first five seconds leaves the banner up; after that its close icon
        // shows, and back closes it.
        activity.onBackPressed();
        assertTrue(browser.tipBanner.isShowing());
        later(5);
        assertEquals(View.VISIBLE, browser.tipBanner.getCloseIcon().getVisibility());
        activity.onBackPressed();
        assertFalse(browser.tipBanner.isShowing());

        // After the banner, back presses close the popup, then go back one history entry, and only
        // the last one finishes the activity.
        assertTrue(browser.videoInfoPopup.isShowing());
        activity.onBackPressed();
        assertFalse(browser.videoInfoPopup.isShowing());
        activity.onBackPressed();
        assertEquals(1, web().getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        ShadowWebView shadow = web();
        // Destroying the activity destroys the web view, and the fragment drops its web view and
        // presenter.
        controller.pause().stop().destroy();
        assertTrue(shadow.wasDestroyCalled());
        assertNull(browser.webView);
        assertNull(browser.presenter);
    }

    @Test
    public void videoInfoBecomesAVideoItemWithOrWithoutHeaders() {
        // The parser takes raw bytes; the item id is the hash of videoId, and the headers object
        // becomes a map.
        VideoInfoParser parser = new VideoInfoParser();
        parser.parse(("{\"url\":\"http://127.0.0.1/v.mp4\",\"videoId\":\"a\",\"type\":\"mp4\",\"callback\":\"cb\","
                + "\"headers\":{\"User-Agent\":\"UA\"}}").getBytes(StandardCharsets.UTF_8));
        VideoItem video = (VideoItem) parser.getResult();
        assertEquals("http://127.0.0.1/v.mp4", video.getUrl());
        assertEquals("a".hashCode(), video.getId());
        assertEquals("mp4", video.getType());
        assertEquals("cb", video.getCallback());
        assertEquals("UA", video.getHeaders().get("User-Agent"));

        parser.parse("{\"url\":\"http://127.0.0.1/w.mp4\"}".getBytes(StandardCharsets.UTF_8));
        video = parser.getItem();
        // Without a videoId the id is the hash of the URL, the callback defaults to
        // "Dtube.fetchDataCallBack" and the headers map is empty.
        assertEquals("http://127.0.0.1/w.mp4".hashCode(), video.getId());
        assertEquals("Dtube.fetchDataCallBack", video.getCallback());
        assertTrue(video.getHeaders().isEmpty());
    }
}
