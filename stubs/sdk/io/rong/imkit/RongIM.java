package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for RongCloud's IMKit entry point (2.x), all in memory. connect accepts the tokens the
 * server stand-in's IM endpoint hands out, "<userId>:<md5 hex, lower case, of userId>"; user and
 * group names come from a cache that the app's providers fill; conversations and their text
 * messages are kept per (type, targetId), newest first; a conversation opens the app's screen for
 * "rong://<package>/conversation/<type>?targetId=<id>&title=<title>", as the kit does.
 */
public class RongIM {

    public interface UserInfoProvider {
        /** Null means the answer comes later, through refreshUserInfoCache. */
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        /** Null means the answer comes later, through refreshGroupInfoCache. */
        Group getGroupInfo(String groupId);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    private static final RongIM INSTANCE = new RongIM();

    private Context mContext;
    private String mUserId;
    private ConnectionStatus mStatus = ConnectionStatus.DISCONNECTED;

    private UserInfoProvider mUserInfoProvider;
    private GroupInfoProvider mGroupInfoProvider;
    // Kept as the kit keeps it; only its @-mention picker asks it, which this stand-in has not.
    private IGroupMembersProvider mGroupMembersProvider;
    private boolean mCacheUserInfo, mCacheGroupInfo;
    private final Map<String, UserInfo> mUsers = new HashMap<>();
    private final Map<String, Group> mGroups = new HashMap<>();
    // Ids whose provider answered null: the answer is on its way, so they are not asked again.
    private final Set<String> mAsked = new HashSet<>();

    private final List<Conversation> mConversations = new ArrayList<>();
    private final Map<String, List<Message>> mMessages = new HashMap<>();
    private final List<Runnable> mListeners = new ArrayList<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.mContext = context.getApplicationContext();
    }

    /**
     * Answers on the main looper: onSuccess(userId) for a token of the form above, else
     * onTokenIncorrect().
     */
    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        int colon = token == null ? -1 : token.lastIndexOf(':');
        String userId = colon > 0 ? token.substring(0, colon) : null;
        boolean correct = userId != null && md5(userId).equals(token.substring(colon + 1));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (correct) {
                INSTANCE.mUserId = userId;
                INSTANCE.mStatus = ConnectionStatus.CONNECTED;
                callback.onSuccess(userId);
            } else {
                callback.onTokenIncorrect();
            }
        });
        return INSTANCE;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return mStatus;
    }

    public String getCurrentUserId() {
        return mUserId;
    }

    public void logout() {
        mStatus = ConnectionStatus.DISCONNECTED;
        mUserId = null;
        mAsked.clear();
    }

    public void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        mUserInfoProvider = provider;
        mCacheUserInfo = isCacheUserInfo;
    }

    public void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        mGroupInfoProvider = provider;
        mCacheGroupInfo = isCacheGroupInfo;
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        mGroupMembersProvider = provider;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        mUsers.put(userInfo.getUserId(), userInfo);
        changed();
    }

    public void refreshGroupInfoCache(Group group) {
        mGroups.put(group.getId(), group);
        changed();
    }

    /** The cached user, else what the provider answers (null while the answer is on its way). */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = mUsers.get(userId);
        if (info == null && mUserInfoProvider != null && !mAsked.contains("user/" + userId)) {
            info = mUserInfoProvider.getUserInfo(userId);
            if (info == null) {
                mAsked.add("user/" + userId);
            } else if (mCacheUserInfo) {
                mUsers.put(userId, info);
            }
        }
        return info;
    }

    /** The cached group, else what the provider answers (null while the answer is on its way). */
    public Group getGroupInfo(String groupId) {
        Group group = mGroups.get(groupId);
        if (group == null && mGroupInfoProvider != null && !mAsked.contains("group/" + groupId)) {
            group = mGroupInfoProvider.getGroupInfo(groupId);
            if (group == null) {
                mAsked.add("group/" + groupId);
            } else if (mCacheGroupInfo) {
                mGroups.put(groupId, group);
            }
        }
        return group;
    }

    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Conversation conversation = find(type, targetId);
        if (conversation == null) {
            mConversations.add(0, new Conversation(type, targetId, title));
        } else {
            conversation.setConversationTitle(title);
        }
        changed();

        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The conversations in memory, newest first. */
    public List<Conversation> getConversationList() {
        return new ArrayList<>(mConversations);
    }

    /** The messages of a conversation, oldest first. */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> messages = mMessages.get(key(type, targetId));
        return messages == null ? new ArrayList<>() : new ArrayList<>(messages);
    }

    /**
     * Sends a text message from the connected user: it is appended to the conversation and becomes
     * its latest message, and the conversation moves to the top. Null when not connected.
     */
    public Message sendTextMessage(Conversation.ConversationType type, String targetId, String text) {
        if (mStatus != ConnectionStatus.CONNECTED) {
            return null;
        }
        Message message = new Message(mUserId, text);
        List<Message> messages = mMessages.get(key(type, targetId));
        if (messages == null) {
            messages = new ArrayList<>();
            mMessages.put(key(type, targetId), messages);
        }
        messages.add(message);
        Conversation conversation = find(type, targetId);
        if (conversation == null) {
            conversation = new Conversation(type, targetId, null);
        } else {
            mConversations.remove(conversation);
        }
        conversation.setLatestMessage(message);
        mConversations.add(0, conversation);
        changed();
        return message;
    }

    /** Answers null when there is no such conversation. */
    public void getConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        callback.onSuccess(find(type, targetId));
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        mMessages.remove(key(type, targetId));
        Conversation conversation = find(type, targetId);
        if (conversation != null) {
            conversation.setLatestMessage(null);
        }
        changed();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        mConversations.remove(find(type, targetId));
        changed();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** Runs the listener whenever conversations, messages or cached names change. */
    public void addOnChangedListener(Runnable listener) {
        mListeners.add(listener);
    }

    public void removeOnChangedListener(Runnable listener) {
        mListeners.remove(listener);
    }

    private void changed() {
        for (Runnable listener : new ArrayList<>(mListeners)) {
            listener.run();
        }
    }

    private Conversation find(Conversation.ConversationType type, String targetId) {
        for (Conversation conversation : mConversations) {
            if (conversation.getConversationType() == type && conversation.getTargetId().equals(targetId)) {
                return conversation;
            }
        }
        return null;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }
}
