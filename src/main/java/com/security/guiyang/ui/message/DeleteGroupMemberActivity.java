/*
 * Lets the user tick group members and remove them from an IM group through the server. afterViews
 * requires a group id and a non-empty member list, then shows the members with the current user
 * pre-checked and locked by mergeList. Checkbox taps flip each member's checked flag. The
 * toolbar's right text gathers the checked, unlocked members, and delMembers posts them with the
 * group id and name. On success it refreshes RongIM's group cache, opens the group chat and closes
 * this screen.
 */
package com.security.guiyang.ui.message;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.security.guiyang.R;
import com.security.guiyang.adapters.ContactsAdapter;
import com.security.guiyang.api.IMApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.IMGroupModel;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.ui.government.ContactsDetailsActivity_;
import com.security.guiyang.utils.UserUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * func: 通过群成员界面 点击删除按钮进来的界面
 */
@EActivity(R.layout.activity_delete_group_member)
public class DeleteGroupMemberActivity extends BaseActivity {

    @Extra
    String ryGroupId;

    @Extra
    String ryGroupName;

    /**
     * Edited in place: mergeList and checkbox taps write the checked and disable flags onto these
     * same objects.
     */
    @Extra
    ArrayList<UserModel> groupMembers;

    @ViewById
    RecyclerView mRecyclerView;

    @ViewById
    TextView baseRightText;

    private ContactsAdapter mAdapter;

    //点击进入个人信息详情界面
    private OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        UserModel user = (UserModel) adapter.getItem(position);
        ContactsDetailsActivity_.intent(DeleteGroupMemberActivity.this).mUser(user).start();
    };

    /**
     * 单选按钮 监听器
     */
    private OnItemChildClickListener mOnItemChildClickListener = (adapter, view, position) -> {

        UserModel user = (UserModel) adapter.getItem(position);

        // Only mCheckBox is registered as a child click view in initRecyclerView, so any other
        // child id falls through without effect.
        switch (view.getId()) {
            case R.id.mCheckBox: {
                user.checked = !user.checked;
            }
        }
    };

    @AfterViews
    public void afterViews() {

        // Without a group id or any members there is nothing to delete, so the screen closes at
        // once.
        if (TextUtils.isEmpty(ryGroupId) || groupMembers == null || groupMembers.isEmpty()) {
            finish();
            return;
        }

        setToolbarTitle(R.string.message_delete_group_member);
        // Shows the toolbar text whose click, baseRightText(), submits the deletion.
        baseRightText.setVisibility(View.VISIBLE);
        initRecyclerView();
        mAdapter.setNewData(mergeList());
    }

    @Click
    void baseRightText() {

        // With no adapter or no data, the button only closes the screen.
        if (!(mAdapter == null || mAdapter.getData() == null)) {
            List<UserModel> selectedMembers = new ArrayList<>();

            for (UserModel user : mAdapter.getData()) {
                // Disabled entries are skipped even when checked, so the current user, checked and
                // disabled by mergeList, is never sent.
                if (user.checked && !user.disable) {
                    selectedMembers.add(user);
                }
            }
            delMembers(selectedMembers);
        } else {
            finish();
        }
    }

    private void delMembers(List<UserModel> selectedMembers) {

        // An empty selection sends no request and leaves the screen open.
        if (TextUtils.isEmpty(ryGroupId) || selectedMembers == null || selectedMembers.isEmpty()) {
            return;
        }

        IMGroupModel req = new IMGroupModel();
        req.ryGroupId = ryGroupId;
        req.name = ryGroupName;
        // The request carries the full UserModel objects of the members to remove, and
        // createJsonBody turns it into a JSON body.
        req.members = selectedMembers;

        RequestBody body = RetrofitClient.createJsonBody(req);

        mObservable = RetrofitClient.create(IMApi.class).delMembers(body);

        RetrofitClient.subscribe(mObservable, new RetrofitObserver<IMGroupModel>(this) {
            @Override
            public void onSuccess(IMGroupModel data) {
                // Group info is rebuilt from the server's response, with an empty portrait URI.
                Group group = new Group(data.ryGroupId, data.name, Uri.parse(""));
                // 刷新群组
                RongIM.getInstance().refreshGroupInfoCache(group);
                // Opens the group chat before this screen finishes, so the chat replaces it.
                RongIM.getInstance().startGroupChat(DeleteGroupMemberActivity.this, data.ryGroupId, data.name);
                DeleteGroupMemberActivity.this.finish();
            }
        });
    }

    private void initRecyclerView() {
        mAdapter = new ContactsAdapter(null, true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_list_empty_view);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mAdapter.addChildClickViewIds(R.id.mCheckBox);
        mAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
    }


    /**
     * Changes groupMembers in place: the entry whose account equals the current user's is
     * checked and disabled.
     */
    private List<UserModel> mergeList() {

        // Matching is by account string; an entry whose account is null never matches.
        String account = UserUtils.getUserInfo().account;
        for (UserModel user : groupMembers) {
            if (account.equals(user.account)) {
                user.checked = true;
                user.disable = true;
            }
        }
        return groupMembers;
    }
}
