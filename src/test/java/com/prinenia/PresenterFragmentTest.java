/*
 * Checks with Robolectric that a PresenterFragment hands its work to its presenter. One test saves
 * a site and starts MainActivity with a show_style extra. It then expects the fragment tagged
 * PresenterFragment to hold a ListController showing that site. The other test adds a
 * RecordingFragment whose RecordingPresenter appends a label to the shared static calls list for
 * each forwarded callback, then compares the recorded order.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.donhtirado.muse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PresenterFragmentTest {

    /**
     * Static so that the presenter the fragment builds can reach it, and shared by every
     * RecordingPresenter; the second test clears it after setup so only the calls it drives are
     * compared.
     */
    static final List<String> calls = new ArrayList<>();

    public static class RecordingPresenter extends ActivityPresenter {
        public RecordingPresenter(HostActivity activity) {
            super(activity);
        }

        @Override
        public void onTaskUpdate(Event event, RequestException error, Object data) {
            calls.add("event" + event.getCode());
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            calls.add("result" + requestCode);
        }

        @Override
        public void onPause() {
            calls.add("pause");
        }

        @Override
        public void onResume() {
            calls.add("resume");
        }

        @Override
        public void onBackPressed() {
            calls.add("back");
        }

        @Override
        public void onDestroy() {
            calls.add("destroy");
        }
    }

    public static class RecordingFragment extends PresenterFragment {
        @Override
        public ActivityPresenter createPresenter() {
            // The cast throws ClassCastException unless the fragment is attached to a
            // HostActivity.
            return new RecordingPresenter((HostActivity) getActivity());
        }
    }

    @Test
    public void notificationOpensTheListScreenWithItsPresenterAndView() {
        Site site = new Site();
        site.setTitle("One");
        site.setUrl("https://one.example/");
        RequestContext.getInstance().getSiteStore().save(site);
        Intent intent = new Intent(ServiceLocator.getApplication(), MainActivity.class).putExtra("show_style", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the work posted to the main looper during setup, so it has finished before the
        // fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        PresenterFragment list = (PresenterFragment) activity.getSupportFragmentManager().findFragmentByTag("PresenterFragment");
        assertTrue(list.presenter.view instanceof ListController);
        // The first child of the controller's list must show the title of the saved site, "One".
        assertEquals("One", ((TextView) ((ListController) list.getView()).list.getChildAt(0)).getText().toString());
    }

    @Test
    public void fragmentForwardsEventsResultsLifecycleAndBackToItsPresenter() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(ServiceLocator.getApplication(), MainActivity.class)).setup();
        MainActivity activity = controller.get();
        RecordingFragment fragment = new RecordingFragment();
        // The fragment is put on the back stack, so the back press below pops it, and that
        // produces the final pause and destroy entries.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.kc, fragment).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the entries made while attaching, so the assertion sees only the steps that
        // follow.
        calls.clear();

        fragment.onEvent(new Event(2), null, null);
        fragment.onActivityResult(7, 0, null);
        controller.pause().resume();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Expected order: event code 2 and request code 7 from the direct calls, pause and resume
        // from the controller, back from the back press, then pause and destroy as the popped
        // fragment is torn down.
        assertEquals(List.of("event2", "result7", "pause", "resume", "back", "pause", "destroy"), calls);
        // After destroy the presenter no longer holds its view.
        assertNull(fragment.presenter.view);
    }
}
