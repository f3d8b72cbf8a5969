package com.bridaria.app.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** ColorFormat accepts exactly what Color.parseColor can read. */
@RunWith(RobolectricTestRunner.class)
public class ColorFormatTest {

    @Test
    public void acceptsHexAndColourNamesOnly() {
        assertTrue(ColorFormat.isValid("#1E6FD9"));
        assertTrue(ColorFormat.isValid("#801E6FD9"));
        assertTrue(ColorFormat.isValid("Red"));
        assertFalse(ColorFormat.isValid("#F00"));
        assertFalse(ColorFormat.isValid("#1E6FDZ"));
        assertFalse(ColorFormat.isValid("1E6FD9"));
        assertFalse(ColorFormat.isValid("rgb(30,111,217)"));
    }
}
