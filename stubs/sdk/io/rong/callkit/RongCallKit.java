package io.rong.callkit;

import android.content.Context;
import android.widget.Toast;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

/**
 * Stand-in for RongCloud's CallKit. A call needs a device's microphone and camera, so this one only
 * records the call placed (see getLastCall) and tells the user it was placed.
 */
public class RongCallKit {

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO
    }

    /** A call placed: where, how and with whom. */
    public static class Call {
        public final Conversation.ConversationType conversationType;
        public final String targetId;
        public final CallMediaType mediaType;
        public final ArrayList<String> userIds;

        Call(Conversation.ConversationType conversationType, String targetId, CallMediaType mediaType, ArrayList<String> userIds) {
            this.conversationType = conversationType;
            this.targetId = targetId;
            this.mediaType = mediaType;
            this.userIds = userIds;
        }
    }

    private static Call sLastCall;

    public static void startMultiCall(Context context, Conversation.ConversationType conversationType, String targetId, CallMediaType mediaType, ArrayList<String> userIds) {
        sLastCall = new Call(conversationType, targetId, mediaType, new ArrayList<>(userIds));
        Toast.makeText(context, "已发起多人语音通话（" + userIds.size() + "人）", Toast.LENGTH_SHORT).show();
    }

    /** The last call placed, or null. */
    public static Call getLastCall() {
        return sLastCall;
    }
}
