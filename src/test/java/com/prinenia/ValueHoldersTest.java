package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValueHoldersTest {

    @Test
    public void floatSizeDefaultsToOneByOneAndCompares() {
        FloatSize size = new FloatSize();
        assertTrue(size.hasSize(1, 1));
        size.setSize(2, 3.5f);
        assertFalse(size.hasSize(3.5f, 2));
        assertEquals("2.0x3.5", size.toString());
    }
}
