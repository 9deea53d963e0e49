package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.imlib.model.Conversation;
import io.rong.push.PushType;

import java.util.Locale;

/**
 * Stand-in for RongCloud's push receiver: hands a notification that arrived or was clicked to the
 * app's subclass. The broadcast carries the push type (a PushType name, RONG when absent), the
 * conversation type ("private" or "group"), the target id, the title and the text as extras.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    public static final String EXTRA_PUSH_TYPE = "pushType";
    public static final String EXTRA_CONVERSATION_TYPE = "conversationType";
    public static final String EXTRA_TARGET_ID = "targetId";
    public static final String EXTRA_PUSH_TITLE = "pushTitle";
    public static final String EXTRA_PUSH_CONTENT = "pushContent";

    @Override
    public void onReceive(Context context, Intent intent) {
        String pushType = intent.getStringExtra(EXTRA_PUSH_TYPE);
        String conversationType = intent.getStringExtra(EXTRA_CONVERSATION_TYPE);
        PushNotificationMessage message = new PushNotificationMessage(
                conversationType == null ? null : Conversation.ConversationType.valueOf(conversationType.toUpperCase(Locale.ROOT)),
                intent.getStringExtra(EXTRA_TARGET_ID),
                intent.getStringExtra(EXTRA_PUSH_TITLE),
                intent.getStringExtra(EXTRA_PUSH_CONTENT));
        PushType type = pushType == null ? PushType.RONG : PushType.valueOf(pushType);
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, type, message);
        } else if (ACTION_MESSAGE_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, type, message);
        }
    }

    /** True when the app has shown the notification itself. */
    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    /** True when the app has handled the click itself. */
    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);
}
