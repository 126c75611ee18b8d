/*
 * Builds the chosen activity after TestDevice.setUp(), lets the main looper run for a while so
 * background and delayed work can update the screen, then walks the window's view tree depth first
 * and prints one line per view, indented two spaces per level.
 */
package com.jaldenia.optimizerpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric (its host) and prints the screen: each view with its id, text and
 * visibility. Not a test (the name doesn't end in Test); the README says how to run it.
 * -Dstart.activity=SystemActivity (a class of this package) opens another screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        TestDevice.setUp();
        // A name without a dot is taken as a class of this package; asSubclass throws
        // ClassCastException if the class is not an Activity.
        String name = System.getProperty("start.activity", "MainActivity");
        Class<? extends Activity> cls = Class.forName(name.contains(".") ? name : "com.jaldenia.optimizerpro." + name)
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        // 30 rounds of a 50 ms sleep plus 100 ms of looper time: about 1.5 s of real time for
        // other threads and 3 s of scheduled UI work.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        System.out.println("== " + cls.getSimpleName() + " ==");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        String id = "";
        // Views without an id have a negative id (NO_ID is -1) and print no id part.
        if (view.getId() > 0) {
            try {
                // Ids missing from the resources, such as generated ones, make
                // getResourceEntryName throw, so the bare number is printed instead.
                id = " @" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
