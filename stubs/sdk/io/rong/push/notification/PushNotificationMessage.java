package io.rong.push.notification;

import io.rong.imlib.model.Conversation;

/**
 * Stand-in for RongCloud's push notification message: the conversation it belongs to, its title
 * and its text.
 */
public class PushNotificationMessage {

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String pushTitle;
    private final String pushContent;

    public PushNotificationMessage(Conversation.ConversationType conversationType, String targetId, String pushTitle, String pushContent) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }
}
