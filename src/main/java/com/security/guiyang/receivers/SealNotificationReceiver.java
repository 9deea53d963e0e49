/*
 * Push receiver for the Rong push library. Both callbacks, for a notification arriving and for one
 * being clicked, ignore their context, push type and message and return false.
 */
package com.security.guiyang.receivers;

import android.content.Context;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(
            Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(
            Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }
}
