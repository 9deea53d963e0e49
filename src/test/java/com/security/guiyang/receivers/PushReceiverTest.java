/*
 * Checks that the manifest routes both push broadcast actions of the IM library to
 * SealNotificationReceiver. It also checks that delivering either broadcast starts no activity,
 * and that the receiver's arrived and clicked callbacks both return false.
 */
package com.security.guiyang.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.security.guiyang.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;

public class PushReceiverTest extends AppTestCase {

    /** The app's receiver gets the push broadcasts and leaves showing and opening them to the IM kit. */
    @Test
    public void pushBroadcastsReachTheReceiverWhichLeavesThemToTheKit() {
        Application app = RuntimeEnvironment.getApplication();
        for (String action : new String[]{PushMessageReceiver.ACTION_MESSAGE_ARRIVED, PushMessageReceiver.ACTION_MESSAGE_CLICKED}) {
            Intent push = new Intent(action).setPackage(app.getPackageName());
            // queryBroadcastReceivers resolves the intent against the manifest. The first match
            // must be the app's receiver, and an empty result throws here.
            assertEquals(SealNotificationReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(push, 0).get(0).activityInfo.name);
            app.sendBroadcast(push);
            // Broadcasts are delivered through the main looper, so it is idled before checking
            // that nothing was started.
            ShadowLooper.idleMainLooper();
            assertNull(shadowOf(app).getNextStartedActivity());
        }
        // The callbacks are called directly with a null message, and each must return false.
        assertFalse(new SealNotificationReceiver().onNotificationMessageArrived(app, PushType.RONG, null));
        assertFalse(new SealNotificationReceiver().onNotificationMessageClicked(app, PushType.RONG, null));
    }
}
