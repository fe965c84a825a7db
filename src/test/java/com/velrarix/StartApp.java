/*
 * Robolectric test that starts the app from SplashActivity and follows each activity launch until
 * MainActivity, printing every screen's visible text. A guide screen is finished through TestApp
 * before waiting, and each next screen is built from the intent the previous one started.
 */
package com.velrarix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velrarix.activity.GuideActivity;
import com.velrarix.activity.MainActivity;
import com.velrarix.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the stand-in server, launches the launcher activity,
 * follows the screens it opens to the main screen and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        TestApp.start();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (!(screen instanceof MainActivity)) {
            print(screen);
            if (screen instanceof GuideActivity) {
                TestApp.finishGuide((GuideActivity) screen);
            }
            // Copies into effectively final locals so the lambda can read the screen and write the
            // found intent through the one-element array.
            Activity from = screen;
            Intent[] next = new Intent[1];
            // Waits until the previous screen has started another activity; getNextStartedActivity
            // consumes the recorded intent.
            TestApp.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
            screen = Robolectric.buildActivity(activityClass(next[0]), next[0]).setup().get();
        }
        print(screen);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The class comes from the intent's explicit component name.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen) {
        StringBuilder out = new StringBuilder("== " + screen.getClass().getSimpleName() + "\n");
        describe(screen.getWindow().getDecorView(), out);
        System.out.print(out);
    }

    private static void describe(View view, StringBuilder out) {
        // A hidden or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Checked boxes and radio buttons are tagged after their text.
            boolean checked = view instanceof CompoundButton && ((CompoundButton) view).isChecked();
            out.append("  ").append(((TextView) view).getText()).append(checked ? "  [选中]" : "").append('\n');
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in order, so output follows the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
