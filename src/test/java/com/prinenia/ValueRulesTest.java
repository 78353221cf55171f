/*
 * Covers three small value rules: how ReferenceCounts.transferReference acquires and releases
 * holders, equality of StringQuintuple by its five strings, and how Preconditions.checkArgument
 * formats its message. The holders built here only log their calls into a list, so the order of
 * acquire and release can be compared.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValueRulesTest {

    @Test
    public void transferReferenceAcquiresTheNewBeforeReleasingTheOld() {
        List<String> calls = new ArrayList<>();
        ReferenceHolder<ReferenceItem> oldHolder = holder("old", calls);
        ReferenceHolder<ReferenceItem> newHolder = holder("new", calls);
        // Acquire comes before release; if both holders shared one count, releasing first could
        // drop it to zero before the acquire.
        ReferenceCounts.transferReference(oldHolder, newHolder);
        assertEquals(List.of("acquire new", "release old"), calls);

        calls.clear();
        // The same holder on both sides, or null on both, makes no call at all.
        ReferenceCounts.transferReference(newHolder, newHolder);
        ReferenceCounts.transferReference(null, null);
        assertTrue(calls.isEmpty());
        // A null side is skipped: null to old only acquires old, and old to null only releases it.
        ReferenceCounts.transferReference(null, oldHolder);
        ReferenceCounts.transferReference(oldHolder, null);
        assertEquals(List.of("acquire old", "release old"), calls);
    }

    private static ReferenceHolder<ReferenceItem> holder(String name, List<String> calls) {
        return new ReferenceHolder<ReferenceItem>() {
            @Override
            public void acquire() {
                calls.add("acquire " + name);
            }

            @Override
            public void release() {
                calls.add("release " + name);
            }
        };
    }

    @Test
    public void stringQuintuplesAreEqualByTheirFiveStrings() {
        // A null member equals null, and equal quintuples must give equal hash codes.
        StringQuintuple one = new StringQuintuple("a", null, "c", "d", "e");
        StringQuintuple same = new StringQuintuple("a", null, "c", "d", "e");
        assertEquals(one, same);
        assertEquals(one.hashCode(), same.hashCode());
        assertNotEquals(one, new StringQuintuple("a", "b", "c", "d", "e"));
        assertNotEquals(one, new StringQuintuple("a", null, "c", "d", "x"));
        assertFalse(one.equals(null));
        // An anonymous subclass with the same strings is not equal, so equality requires the exact
        // same class.
        assertFalse(one.equals(new StringQuintuple("a", null, "c", "d", "e") {
        }));
    }

    @Test
    public void checkArgumentThrowsOnlyWhenFalse() {
        Preconditions.checkArgument(true, "%d", 1);
        try {
            // %d and %s are filled in order with 3 and "list".
            Preconditions.checkArgument(false, "bad index %d of %s", 3, "list");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("bad index 3 of list", e.getMessage());
        }
    }
}
