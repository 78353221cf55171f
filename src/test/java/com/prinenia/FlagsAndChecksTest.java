/*
 * Checks that the measurement flags and the identifier-deletion feature report as enabled. It also
 * checks that ReflectiveBooleanCheck turns the result of a static method called by name into a
 * boolean signal. check runs the call against the test application and reads the value back from
 * the built proto, covering true, false, a throwing method and a method that does not exist.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Feature flags and the reflected boolean signal. */
@RunWith(RobolectricTestRunner.class)
public class FlagsAndChecksTest {

    /** The reflected methods: each answers from the context it is given. */
    public static final class Probe {
        public static boolean hasPackage(Context context) {
            // True only for the application's own package name.
            return context.getPackageName().equals("com.donhtirado.muse");
        }

        public static boolean isEmpty(Context context) {
            return context.getPackageName().isEmpty();
        }

        /**
         * Always throws, so the check records a failure.
         */
        public static boolean fails(Context context) {
            throw new IllegalStateException("no answer");
        }
    }

    private static BooleanSignal check(String method) throws Exception {
        SignalProto.Builder builder = new SignalProto.Builder();
        new ReflectiveBooleanCheck(new ReflectionHost(RuntimeEnvironment.getApplication()),
                Probe.class.getName(), method, builder, 0, 1).call();
        return builder.build().value;
    }

    @Test
    public void flagsReadTheirValues() {
        MeasurementFlags flags = new MeasurementFlags();
        assertTrue(flags.isSupported());
        assertTrue(flags.serviceLimitsConfigurable());
        assertTrue(flags.clientLimitsConfigurable());
        assertTrue(new AndroidIdDeleteFeature().isReady());
    }

    @Test
    public void reflectedAnswerBecomesTheMatchingSignal() throws Exception {
        assertEquals(BooleanSignal.ENUM_TRUE, check("hasPackage"));
        assertEquals(BooleanSignal.ENUM_FALSE, check("isEmpty"));
        assertEquals(BooleanSignal.ENUM_FAILURE, check("fails"));
        // A missing method leaves the value unset.
        assertNull(check("missing"));
    }
}
