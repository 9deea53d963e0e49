/*
 * Shows an IM group's name and members, loaded from the server by ryGroupId. It lets the user add
 * or remove members, open a member's profile or leave the group. afterViews sets up the list and
 * fetches the group. showDetails keeps the result in mIMGroupModel and appends two marker entries,
 * one for add and one for remove. Item clicks tell the markers from real members by their showAdd
 * and showDel flags and pass the real members and the group name on. Quitting posts the group id
 * and, on success, clears the local conversation through RongIM before closing.
 */
package com.security.guiyang.ui.message;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.security.guiyang.R;
import com.security.guiyang.adapters.GroupChatMembersAdapter;
import com.security.guiyang.api.IMApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.IMGroupModel;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.ui.government.ContactsActivity_;
import com.security.guiyang.ui.government.ContactsDetailsActivity_;
import com.security.guiyang.utils.Constants;
import com.security.guiyang.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 群聊详情
 */

@EActivity(R.layout.activity_group_chat_details)
public class GroupChatDetailsActivity extends BaseActivity {

    /**
     * Used unchecked for the fetch, for the quit request and as the fallback group name.
     */
    @Extra
    String ryGroupId;

    @ViewById
    RecyclerView mRecyclerView;

    @ViewById
    TextView groupChatNameText;

    private GroupChatMembersAdapter mAdapter;
    /**
     * Null until the group fetch succeeds; item clicks read the group name from it.
     */
    private IMGroupModel mIMGroupModel;

    // 群成员列表点击事件
    private OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        UserModel user = (UserModel) adapter.getItem(position);

        // Copies only real members and drops both markers, e.g. a list of A, B, add, remove gives
        // A, B.
        ArrayList<UserModel> groupMembers = new ArrayList<>();
        for (UserModel member : mAdapter.getData()) {
            if (!member.showAdd && !member.showDel) {
                groupMembers.add(member);
            }
        }

        /***
         * 获取当前群组名，如果群组详情未加载，默认填写群组id
         */
        String ryGroupName = (mIMGroupModel != null) ? mIMGroupModel.name : ryGroupId;

        // The marker flags decide the target: add opens contacts in add-members mode, remove opens
        // DeleteGroupMemberActivity_, and any other entry opens that user's details.
        if (user.showAdd) { // 点击加号
            ContactsActivity_.intent(getContext())
                    .type(Constants.CONTACTS_TYPE_ADD_GROUP_MEMBERS)
                    .groupMembers(groupMembers)
                    .ryGroupId(ryGroupId)
                    .ryGroupName(ryGroupName)
                    .start();
        } else if (user.showDel) { // 点击减号
            DeleteGroupMemberActivity_.intent(getContext())
                    .groupMembers(groupMembers)
                    .ryGroupId(ryGroupId)
                    .ryGroupName(ryGroupName)
                    .start();
        } else {
            ContactsDetailsActivity_.intent(getContext()).mUser(user).start();
        }
    };

    @AfterViews
    public void afterViews() {
        ImmersionBar.with(this).keyboardEnable(true).init();
        setToolbarTitle(R.string.message_group_chat_details_title);

        initRecyclerView();

        IMApi api = RetrofitClient.create(IMApi.class);
        // A null response leaves the screen with an empty list and no group name.
        RetrofitClient.subscribe(api.getById(ryGroupId), new RetrofitObserver<IMGroupModel>(GroupChatDetailsActivity.this) {
            @Override
            public void onSuccess(IMGroupModel data) {
                if (null != data)
                    showDetails(data);
            }
        });

    }

    @Click
    void quitButton() {
        JsonObject req = new JsonObject();
        // The request body is a JSON object holding only the group id.
        req.addProperty("ryGroupId", ryGroupId);

        RequestBody body = RetrofitClient.createJsonBody(req);

        mObservable = RetrofitClient.create(IMApi.class).quit(body);

        RetrofitClient.subscribe(mObservable, new RetrofitObserver<Object>(this) {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showShort(R.string.message_quit_group_chat_succ);

                //退出后移除会话 并清除聊天记录
                clearConversationAndMessage(ryGroupId, Conversation.ConversationType.GROUP);

                // Finishes at once, while the conversation cleanup runs asynchronously and may
                // complete after the screen is gone.
                GroupChatDetailsActivity.this.finish();
            }
        });
    }

    private void initRecyclerView() {

        mAdapter = new GroupChatMembersAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_list_empty_view);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * 群聊  详情
     *
     * @param groupDetails 群聊详情
     */
    private void showDetails(IMGroupModel groupDetails) {

        // Stored before the member check, so the loaded name is used on clicks even when the group
        // has no members.
        mIMGroupModel = groupDetails;

        groupChatNameText.setText(groupDetails.name);

        // 在成员列表末尾添加加号、减号两个操作项
        if (groupDetails.members == null || groupDetails.members.isEmpty())
            return;

        // The markers use id -1 and are added only when there are real members. An empty group
        // never reaches setNewData, so the list keeps its earlier contents.
        UserModel addMember = new UserModel(-1L);
        addMember.showAdd = true;

        UserModel delMember = new UserModel(-1L);
        delMember.showDel = true;

        // Appended to the response's own list, which becomes the adapter's data; the click handler
        // filters the markers out again.
        groupDetails.members.add(addMember);
        groupDetails.members.add(delMember);
        mAdapter.setNewData(groupDetails.members);
    }

    /**
     * 清除会话 及历史记录
     * @param targetId 目标id
     * @param conversationType 会话类型
     */
    public void clearConversationAndMessage(String targetId, Conversation.ConversationType conversationType){

        // Three chained steps: fetch the conversation, clear its messages, then remove it. Each
        // step starts only after the previous one succeeds, and the empty error handlers end the
        // chain without any notice.
        RongIM.getInstance().getConversation(conversationType, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                RongIM.getInstance().clearMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // Passes a null callback, so the outcome of the removal is not observed.
                        RongIM.getInstance().removeConversation(conversationType, targetId, null);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

    }

}
