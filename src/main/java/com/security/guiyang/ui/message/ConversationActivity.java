/*
 * Hosts a conversation opened by the IM kit, taking the target id and title from the intent's uri
 * and showing the group-details button only for group chats.
 */
package com.security.guiyang.ui.message;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.security.guiyang.R;
import com.security.guiyang.base.BaseActivity;

import io.rong.imlib.model.Conversation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 会话界面
 * The IM kit opens it with rong://<package>/conversation/<type>?targetId=<id>&title=<title>; the
 * kit's ConversationFragment in the layout shows and sends the messages.
 */
@EActivity(R.layout.activity_conversation)
public class ConversationActivity extends BaseActivity {

    @ViewById
    ImageView groupDetailsImage;

    private String mTargetId;

    @AfterViews
    public void afterViews() {
        Uri uri = getIntent().getData();
        // Kept for the group-details click, where it is passed on as the group id.
        mTargetId = uri.getQueryParameter("targetId");
        setToolbarTitle(uri.getQueryParameter("title"));

        // 只有群聊有群聊详情入口
        boolean isGroup = Conversation.ConversationType.GROUP.getName().equals(uri.getLastPathSegment());
        groupDetailsImage.setVisibility(isGroup ? View.VISIBLE : View.GONE);
    }

    // 群聊详情
    @Click
    void groupDetailsImage() {
        GroupChatDetailsActivity_.intent(this).ryGroupId(mTargetId).start();
    }

}
