package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class PreconditionsTest {

    @Test
    public void checkNotNullHandsBackTheValueAndNamesTheFault() {
        Object value = new Object();
        assertSame(value, Preconditions.checkNotNull(value, "m"));
        try {
            Preconditions.checkNotNull(null, "instance cannot be null");
            fail();
        } catch (NullPointerException e) {
            assertEquals("instance cannot be null", e.getMessage());
        }
        try {
            Preconditions.checkNotNull(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void checkStateAndArgumentThrowOnlyWhenFalse() {
        Preconditions.checkState(true);
        Preconditions.checkArgument(true, "%d", 1);
        try {
            Preconditions.checkState(false);
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            Preconditions.checkArgument(false, "bad index %d of %s", 3, "list");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("bad index 3 of list", e.getMessage());
        }
    }

    @Test
    public void validateStringRejectsEmptyAndNull() {
        assertEquals("key", Preconditions.validateString("key"));
        for (String bad : new String[] {"", null}) {
            try {
                Preconditions.validateString(bad);
                fail();
            } catch (IllegalArgumentException e) {
                assertEquals("Given String is empty or null", e.getMessage());
            }
        }
    }
}
