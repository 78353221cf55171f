/*
 * Checks conversion from dp to pixels under the xxhdpi qualifier, for a whole value and a half
 * value.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DensityUtilsTest {
    @Test
    @Config(qualifiers = "xxhdpi")
    public void dpToPxRoundsAtTheSystemDensity() {
        // xxhdpi is density 3
        assertEquals(30, DensityUtils.dpToPx(10));
        // 0.5 dp times 3 is 1.5 px, and the expected 2 shows that halves round up.
        assertEquals(2, DensityUtils.dpToPx(0.5f));
    }
}
