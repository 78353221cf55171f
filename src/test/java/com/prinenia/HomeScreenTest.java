/*
 * Launches the main activity under Robolectric and drives its home fragment through clicks,
 * intents and messages on the application's message bus, then checks views, started activities,
 * dialogs, toasts and stored sites. send posts a message and idles the main looper so handlers
 * have run before the assertions. settle steps the drawer animation by hand, and launch rebuilds
 * the activity and finds the fragment by tag, replacing the fields the helpers share. The tests
 * cover the header and banner for free and paid users, the drawer and its entries, deep links and
 * searches, storing a site, loading configured sites, the status dialog and the one-time overlay
 * page.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.donhtirado.muse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Both are set by launch and replaced on each call.
     */
    private MainActivity activity;
    private HomeFragment home;

    /** A string as the app shows it (through the hidden-string shift). */
    private static String shownString(int id) {
        return Strings.formatString(ServiceLocator.getApplication(), id);
    }

    private static Site site(String title, String url) {
        Site site = new Site();
        site.setTitle(title);
        site.setUrl(url);
        return site;
    }

    private MainActivity launch(Intent intent) {
        // The intent is pointed at the main activity, so callers set only the action and data.
        intent.setClass(ServiceLocator.getApplication(), MainActivity.class);
        // setup runs the activity through create, start and resume, so the home fragment is
        // attached when it is looked up.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        return activity;
    }

    private MainActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    private static Message send(int what, Object obj, int arg2) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        msg.arg2 = arg2;
        // The message goes to the application, which dispatches it to its listeners; idling runs
        // anything they posted.
        ServiceLocator.getApplication().sendMessage(msg);
        shadowOf(Looper.getMainLooper()).idle();
        return msg;
    }

    /** Lets the drawer slide: it moves in computeScroll, which only drawing would call. */
    private void settle() {
        DrawerLayout drawer = home.getView().findViewById(R.id.fx);
        // 50 steps of 20 ms, about a second, let the drawer finish sliding either way.
        for (int i = 0; i < 50; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    private int gridCount() {
        RecyclerView grid = home.getView().findViewById(R.id.z3);
        // The grid shows one item per stored site.
        return grid.getAdapter().getItemCount();
    }

    private Intent nextStarted() {
        // Activities started through the application context are recorded on its shadow, not the
        // activity's.
        return shadowOf(RequestContext.getInstance()).getNextStartedActivity();
    }

    @Test
    public void homeShowsHeaderSearchBoxAndStoredSitesAndRefreshesOnBus() {
        SiteStore store = RequestContext.getInstance().getSiteStore();
        // A site saved before launch must appear in the first grid.
        store.save(site("One", "https://one.example/"));
        launch();
        View header = home.getView().findViewById(R.id.title);
        // Without a subscription, the premium part of the header is hidden, the regular part is
        // shown and the banner is gone.
        assertEquals(View.GONE, header.findViewById(R.id.xn).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.ki).getVisibility());
        assertEquals(shownString(R.string.m5), home.searchField.getHint().toString());
        assertEquals(View.GONE, home.bannerView.getVisibility());
        assertEquals(1, gridCount());

        store.save(site("Two", "https://two.example/"));
        // Both messages reload the grid from the store; the second also forces the banner.
        send(R.id.mm, null, 0);
        assertEquals(2, gridCount());
        store.save(site("Three", "https://three.example/"));
        send(R.id.mn, null, 0);
        assertEquals(3, gridCount());
        assertTrue(((BrowserContract) RequestContext.getInstance()).getAdManager().getBanner().forced);
    }

    @Test
    public void premiumShowsItsHeaderAndTheBannerWhichDownloadMessagesRefresh() {
        ((BrowserContract) RequestContext.getInstance()).getBilling().paid = true;
        launch();
        View header = home.getView().findViewById(R.id.title);
        assertEquals(View.VISIBLE, header.findViewById(R.id.xn).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.ki).getVisibility());
        assertEquals(View.VISIBLE, home.bannerView.getVisibility());
        // Mode is reset first, so the assertion shows that the download message set it to 3.
        home.bannerView.setMode(0);
        send(R.id.o5, null, 0);
        assertEquals(3, home.bannerView.mode);
    }

    @Test
    public void drawerOpensFromTheMenuAndClosesOnBackOrItsClose() {
        launch();
        DrawerLayout drawer = home.getView().findViewById(R.id.fx);
        // The menu button opens the drawer; back then closes the drawer instead of finishing the
        // activity.
        home.getView().findViewById(R.id.kj).performClick();
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // A message can also open the drawer, and clicking its close view shuts it.
        send(R.id.ni, null, 0);
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        home.getView().findViewById(R.id.q3).performClick();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        launch();
        View menu = home.getView().findViewById(R.id.q3);
        assertEquals(shownString(R.string.m9), ((TextView) menu.findViewById(R.id.px)).getText().toString());
        // The py view in the drawer is hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.py).getVisibility());

        menu.findViewById(R.id.px).performClick();
        // Settings opens from the activity, while the main activity restarts through the
        // application context with a new task.
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.q1).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Feedback opens an email composer with the app's subject line.
        menu.findViewById(R.id.pz).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals(shownString(R.string.ma), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Rating adds the rate fragment and records in preferences that the rating request is
        // showing.
        menu.findViewById(R.id.q0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.getChildFragmentManager().findFragmentByTag("tag_rate_fragment"));
        assertTrue(AppPrefs.getInstance().getBoolean("MAIN_UI_RATE_REQUEST_ALIVE", false));
    }

    @Test
    public void deepLinksAndTheSearchBoxOpenThePageOrASearchForTheKeyword() {
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://page.example/a")));
        // An ordinary web link is handed to RootActivity with the same data.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://page.example/a", page.getDataString());
        // Detaching and attaching rebuilds the view; the link must not be opened a second time.
        activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertNull(shadowOf(activity).getNextStartedActivity());

        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("keyword://cats/videos")));
        // A keyword link passes its host and path, "cats/videos", as the keyword.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("cats/videos", search.getStringExtra(LinkOpener.EXTRA_KEYWORD));

        home.searchField.setText("dogs");
        home.searchField.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("dogs", shadowOf(activity).getNextStartedActivity().getStringExtra(LinkOpener.EXTRA_KEYWORD));
        // Blank input starts nothing.
        home.searchField.setText(" ");
        home.searchField.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storedSiteDialogSubscribesOrToastsForTheSpecialType() {
        launch();
        // A site message opens a dialog; confirming stores the site, shows the success toast and
        // dismisses the dialog.
        send(R.id.mg, site("New", "https://new.example/"), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChoiceDialog);
        assertEquals(shownString(R.string.ej), ((ChoiceDialog) dialog).title.getText().toString());
        ((ChoiceDialog) dialog).positive.performClick();
        assertNotNull(new SiteStore(ServiceLocator.getApplication()).findByUrl("https://new.example/"));
        assertEquals(shownString(R.string.e1), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // A site with an empty URL is not stored and shows the failure toast.
        send(R.id.mg, site("Nowhere", ""), 0);
        ((ChoiceDialog) ShadowDialog.getLatestDialog()).positive.performClick();
        assertEquals(shownString(R.string.dz), ShadowToast.getTextOfLatestToast());

        Site special = site("Tv", "https://tv.example/");
        // Builds a distinct String object rather than the literal, so the special type passes only
        // if it is matched by content.
        special.setType(new String("tv"));
        send(R.id.mg, special, 0);
        ((ChoiceDialog) ShadowDialog.getLatestDialog()).positive.performClick();
        // The special type shows its own toast, and the site is not stored.
        assertEquals(shownString(R.string.w), ShadowToast.getTextOfLatestToast());
        assertNull(RequestContext.getInstance().getSiteStore().findByUrl("https://tv.example/"));
    }

    private void awaitLoad() throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds, until any toast appears; callers reset
        // toasts first so an old toast does not end the wait.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadingSitesStoresTheConfiguredSitesOrReportsFailure() throws Exception {
        launch();
        ((BrowserContract) RequestContext.getInstance()).getSettings()
                .setSiteConfig("[{\"url\":\"https://one.example/\",\"title\":\"One\"}]");
        ShadowToast.reset();
        // The message loads the configured sites in the background; on success the toast shows,
        // the grid fills and the search box stays empty.
        send(R.id.lv, null, 0);
        awaitLoad();
        assertEquals(shownString(R.string.e1), ShadowToast.getTextOfLatestToast());
        assertEquals(1, gridCount());
        assertEquals("", home.searchField.getText().toString());

        SiteStoreEvent failed = new SiteStoreEvent();
        failed.setCode(2);
        // An event with code 2 and an error reports the failure with a toast.
        home.onEvent(failed, new RequestException(0, 0, "getWebSites failed"), null);
        assertEquals(shownString(R.string.dz), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusDialogProgressRulesSubscribeAndReasons() {
        launch();
        send(R.id.nm, "status", 0);
        assertTrue(home.progressDialog.isShowing());
        assertEquals("status", home.progressDialog.text.getText().toString());
        // With arg2 600011 the first two messages set the progress to 6 and 7; the third sets it
        // to 8.
        send(R.id.la, null, 600011);
        assertEquals(6, home.progressDialog.bar.getProgress());
        send(R.id.lb, null, 600011);
        assertEquals(7, home.progressDialog.bar.getProgress());
        send(R.id.lq, null, 0);
        assertEquals(8, home.progressDialog.bar.getProgress());
        // After resuming, the list panel is expected on section m8.
        home.onResume();
        ListPanel panel = home.getView().findViewById(R.id.sd);
        assertEquals(R.id.m8, panel.section);

        // The rules open as a child fragment; the subscribe dialog then shows, and a later message
        // clears it and starts an activity marked as coming from a successful subscription.
        send(R.id.nl, null, 0);
        assertNotNull(home.getChildFragmentManager().findFragmentByTag("RouletteRulesFragment"));
        send(R.id.nn, null, 0);
        assertTrue(home.subscribeHelper.dialog.isShowing());
        send(R.id.nk, null, 0);
        assertNull(home.subscribeHelper.dialog);
        assertEquals("subscribe_success", nextStarted().getStringExtra("from"));

        // The reason message is expected to toast the literal "dz", not the shown string for that
        // resource.
        Message reason = Message.obtain();
        reason.what = R.id.o2;
        reason.arg1 = 0;
        reason.arg2 = R.string.dz;
        ServiceLocator.getApplication().sendMessage(reason);
        assertEquals("dz", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void overlayPageShowsOnceWhenItsSlotMayAndTheFeatureIsOff() {
        // Slot 400007 may show the overlay, but a true feature flag stored under the R.id.ea key
        // keeps it off.
        new AdConfigPrefs(ServiceLocator.getApplication()).saveConfig("{\"slots\":[{\"id\":400007}]}");
        ServiceLocator.getApplication().getSharedPreferences("features", Context.MODE_PRIVATE).edit().putBoolean(String.valueOf(R.id.ea), true).commit();
        launch();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("OverlayFragment"));

        // With the flag cleared, the overlay appears after idling and hides the home fragment;
        // back removes it, and home shows again.
        ServiceLocator.getApplication().getSharedPreferences("features", Context.MODE_PRIVATE).edit().clear().commit();
        launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("OverlayFragment"));
        assertTrue(home.isHidden());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isHidden());
        // Resuming again does not bring the overlay back.
        home.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("OverlayFragment"));
    }
}
