/*
 * Covers the auto-scrolling pager, the screen size and orientation helpers, and the string helpers
 * under Robolectric. The pager test advances the main looper one interval at a time and records
 * the page after each step, then stops the flow and checks that the page stays put. The string
 * test sets the Strings shift to 0 around the resource formatting checks and sets it again in a
 * finally block before the encoding and comparison checks.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenAndStringUtilsTest {

    @Test
    public void pagerFlipsBackAndForthOnItsTimerOnceStartedUntilTouched() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoScrollViewPager pager = new AutoScrollViewPager(activity);
        activity.setContentView(pager);
        // Three plain pages, enough to show the pager turning back at the last page.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // One second between flips; each idleFor below advances the looper by exactly this much,
        // so each step makes one flip.
        pager.setAutoFlowInterval(1000L);
        pager.startFlow();
        int[] seen = new int[4];
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            seen[i] = pager.getCurrentItem();
        }
        // With three pages the pager goes forward from 0 to 1 and 2, then turns back to 1 and 0
        // instead of wrapping around.
        assertEquals("1,2,1,0", seen[0] + "," + seen[1] + "," + seen[2] + "," + seen[3]);
        pager.stopFlow();
        // Three more intervals pass after stopping, and the page must stay at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * The qualifiers give a 400 by 700 dp portrait screen, so the height exceeds the width.
     */
    @Test
    @Config(qualifiers = "w400dp-h700dp-port")
    public void screenSizeAndOrientation() {
        assertTrue(ScreenUtils.isPortrait());
        assertFalse(ScreenUtils.isLandscape());
        assertTrue(ScreenUtils.getScreenHeight() > ScreenUtils.getScreenWidth());
    }

    @Test
    public void stringsFormatAndEncodeAndCompareIgnoringCase() {
        // unshifted, a string reads as stored, with its arguments put in
        Strings.setShift(0);
        try {
            assertEquals("e1", Strings.formatString(RuntimeEnvironment.getApplication(), com.donhtirado.muse.R.string.e1, "x"));
            assertEquals("Muse", Strings.formatString(RuntimeEnvironment.getApplication(), com.donhtirado.muse.R.string.app_name));
        } finally {
            // Set to -66 even if an assertion fails, so the tests after this one run with that
            // shift.
            Strings.setShift(-66);
        }
        // the charset name is hidden (blank), so encoding fails and the url comes back as it is
        assertEquals("a b&c", Strings.urlEncode("a b&c"));
        // Null encodes to an empty string.
        assertEquals("", Strings.urlEncode(null));
        assertTrue(Strings.isBlank("  "));
        assertTrue(StringUtils.equalsIgnoreCase("KeyWord", "keyword"));
        assertFalse(StringUtils.equalsIgnoreCase("key1", "key2"));
        // '-' and '\r' differ only by the bit 0x20 that separates ASCII upper and lower case
        // letters, so this checks that only letters are folded.
        assertFalse(StringUtils.equalsIgnoreCase("a-", "a\r"));
    }
}
