/*
 * Tests that PrefsHelper.get reads with the getter matching the default's type: strings, ints,
 * booleans, floats and longs come back as stored. A double is read back as the string "2.5" with a
 * string default, and a missing key gives the default. A null default gives null even for a stored
 * key.
 */
package com.bridaria.zlife.user.terms;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The typed store behind the privacy gate. */
@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultTypePicksTheGetter() {
        PrefsHelper.put(context, "s", "text");
        PrefsHelper.put(context, "i", 7);
        PrefsHelper.put(context, "b", true);
        PrefsHelper.put(context, "f", 1.5f);
        PrefsHelper.put(context, "l", 9L);
        PrefsHelper.put(context, "d", 2.5d);
        assertEquals("text", PrefsHelper.get(context, "s", ""));
        assertEquals(7, PrefsHelper.get(context, "i", 0));
        assertEquals(true, PrefsHelper.get(context, "b", false));
        assertEquals(1.5f, PrefsHelper.get(context, "f", 0f));
        assertEquals(9L, PrefsHelper.get(context, "l", 0L));
        assertEquals("2.5", PrefsHelper.get(context, "d", ""));
        assertEquals(0L, PrefsHelper.get(context, "missing", 0L));
        assertNull(PrefsHelper.get(context, "s", null));
    }

    @Test(expected = ClassCastException.class)
    public void otherStoredTypeThrows() {
        PrefsHelper.put(context, "sp_version_code", 2);
        // The version code is stored as an int here, and a long default makes get throw;
        // PPActivity's reads with 0L need a long stored.
        PrefsHelper.get(context, "sp_version_code", 0L);
    }
}
