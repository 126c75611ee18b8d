/*
 * One test builds the home screen on the device state from TestDevice.setUp(), moves the main
 * looper 1.1 s ahead, and reads the RAM, internal storage and battery cards. text() reads a
 * TextView's text by id from any activity.
 */
package com.jaldenia.optimizerpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    @Test
    public void homeCardsShowTheDeviceState() {
        TestDevice.setUp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 1100 ms of looper time lets work posted with delays up to that long run before the cards
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);

        assertEquals("Total: 4096 MB\nFree: 1024 MB", text(activity, R.id.textRamValue));
        // 4096 total minus 1024 free: 3072 MB used.
        assertEquals("3072 MB", text(activity, R.id.textUsedRam));
        assertEquals("Total: 3.8 GB\nFree: 976.6 MB", text(activity, R.id.textInternalValue));
        assertEquals("750/1000 mAh", text(activity, R.id.textViewBatteryCapacityVal));
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
