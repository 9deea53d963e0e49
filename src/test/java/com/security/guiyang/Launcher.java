/*
 * Drives the app from a plain main method by handing Host to JUnit, whose Robolectric runner
 * supplies the Android environment. Host creates the launch screen, follows every activity start
 * from there to the last screen in the chain, and prints the visible text of that last screen.
 * main turns the JUnit result into the process exit status.
 */
package com.security.guiyang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.security.guiyang.ui.StartActivity_;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app with Robolectric as its Android host: Robolectric builds BaseApplication_ from the manifest, the
 * launcher's StartActivity_ is created as Android would, each activity it starts is created in turn, and what the
 * first screen shows is printed.
 */
public class Launcher {

    /**
     * Each failure's stack trace is printed before exiting, and the exit status is 0 only when
     * Host's test passed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Host.class);
        result.getFailures().forEach(failure -> failure.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {

        @Test
        public void start() throws Exception {
            Activity activity = Robolectric.buildActivity(StartActivity_.class).setup().get();
            Intent next;
            // Each started intent is taken from the current activity's shadow, and the loop ends
            // when the newest activity started nothing. A chain such as start screen, then login
            // screen, is therefore followed to its end.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                // The component's class name must name an Activity subclass on the classpath;
                // otherwise Class.forName or asSubclass throws and the run fails.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            }
            // Runs queued main-looper work so that UI updates posted during setup are in the views
            // before they are printed.
            ShadowLooper.idleMainLooper();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
        }

        /**
         * Depth-first walk: a view that is not VISIBLE is skipped together with its whole subtree.
         * A TextView prints its text, or its hint when the text is empty, and prints nothing when
         * both are empty.
         */
        private static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
                if (shown != null && shown.length() > 0) {
                    System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
