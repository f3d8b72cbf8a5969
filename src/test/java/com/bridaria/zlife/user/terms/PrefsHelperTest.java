package com.bridaria.zlife.user.terms;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The typed store behind the privacy gate: a read with a default of another type than stored fails. */
@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test(expected = ClassCastException.class)
    public void otherStoredTypeThrows() {
        PrefsHelper.put(context, "sp_version_code", 2);
        PrefsHelper.get(context, "sp_version_code", 0L);
    }
}
