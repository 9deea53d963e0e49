/*
 * Shows the staff of one department of a company, either as a plain contact list or as a picker
 * that creates a group chat or adds people to an existing one, depending on the type extra.
 * afterViews checks the extras, builds the adapter, shows the cached list for this department and
 * then asks the server for a fresh one. Searching and pull-to-refresh repeat the same request with
 * the current search text. mergeList marks users who are already in groupMembers as checked and
 * disabled, and the checkbox listener flips the checked flag directly on the adapter's models.
 * When the confirm text is tapped, baseRightText collects the checked, enabled users and sends
 * them to createGroup or addGroupMembers.
 */
package com.security.guiyang.ui.government;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.security.guiyang.R;
import com.security.guiyang.adapters.ContactsAdapter;
import com.security.guiyang.api.IMApi;
import com.security.guiyang.api.UsersApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.CompanyModel;
import com.security.guiyang.model.DepartmentModel;
import com.security.guiyang.model.IMGroupModel;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.Configurations;
import com.security.guiyang.utils.Constants;
import com.security.guiyang.utils.SoftKeyboardUtils;
import com.security.guiyang.utils.TimeUtils;
import com.security.guiyang.utils.ToastUtils;
import com.tencent.mmkv.MMKV;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_contacts_staff)
public class ContactsStaffActivity extends BaseActivity {

    @ViewById
    RecyclerView mRecyclerView;
    @ViewById
    SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewById
    EditText searchEditText;

    @ViewById
    TextView baseRightText;

    @ViewById
    TextView companyNameText;
    @ViewById
    TextView departmentNameText;

    @Extra
    CompanyModel mCompany;
    @Extra
    DepartmentModel mDepartment;

    @Extra
    int type;// 用于区分跳转类型

    @Extra
    String ryGroupId;
    @Extra
    String ryGroupName;
    @Extra
    ArrayList<UserModel> groupMembers;

    private ContactsAdapter mAdapter;

    /**
     * Prefix of the MMKV key; the department id is appended so each department keeps its own
     * cached list.
     */
    private final String CACHE_NAME = "LIST_CACHE_NAME_CONTACTS_STAFF";

    @AfterViews
    public void afterViews() {
        // The department id keys both the request and the cache, so the screen closes before any
        // view setup unless the company and department are both present and the id is positive.
        if (null == mCompany || null == mDepartment || 0 >= mDepartment.id) {
            ToastUtils.showLong(R.string.contacts_no_department);
            finish();
            return;
        }
        setToolbarTitle(mDepartment.name);
        // INVISIBLE keeps the confirm text's space in plain contacts mode; every other type shows
        // it.
        baseRightText.setVisibility(Constants.CONTACTS_TYPE_CONTACTS == type ? View.INVISIBLE : View.VISIBLE);

        companyNameText.setText(mCompany.name);
        departmentNameText.setText(mDepartment.name);

        // The adapter has to exist before showCacheList and getList, because both write into it;
        // the cached list appears first and the server reply then replaces it.
        initRecyclerView();
        showCacheList();
        getList();
    }

    @Click
    void baseRightText() {
        // With no adapter or no data there is nothing to confirm, so the screen just closes.
        if (null == mAdapter || null == mAdapter.getData()) {
            finish();
            return;
        }

        List<UserModel> selectList = new ArrayList<>();
        for (UserModel model : mAdapter.getData()) {
            // Disabled rows are existing members locked by mergeList, so they are left out even
            // though they are checked; createGroup adds groupMembers back separately.
            if (model.checked && !model.disable) {
                selectList.add(model);
            }
        }
        // For any other type, including plain contacts mode, the confirm tap does nothing.
        if (Constants.CONTACTS_TYPE_CREATION_GROUP == type) {
            // 创建群聊
            createGroup(selectList);

        } else if (Constants.CONTACTS_TYPE_ADD_GROUP_MEMBERS == type) {
            // 邀请群成员
            addGroupMembers(selectList);
        }
    }

    @EditorAction(R.id.searchEditText)
    void searchEditText(TextView textView, int actionId) {
        // Only the search action reloads, and an empty field is still sent as the search text; any
        // other editor action is ignored.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SoftKeyboardUtils.hideKeyboard(textView);

            getList();
        }
    }

    private void createGroup(List<UserModel> selectList) {
        // Without groupMembers no group is created, even when users were ticked.
        if (null == groupMembers || null == selectList) {
            return;
        }
        // The existing members are appended to the caller's list, so the request holds the new
        // picks plus the current members; for example, 2 ticked users and 1 existing member give 3
        // members.
        for (UserModel model : groupMembers) {
            selectList.add(model);
        }

        IMGroupModel groupModel = new IMGroupModel();
        // The name is a fixed prefix followed by today's date in yyyy-MM-dd form.
        groupModel.name = "群聊" + TimeUtils.getCurrentTime("yyyy-MM-dd");
        groupModel.members = selectList;

        RequestBody requestBody = RetrofitClient.createJsonBody(groupModel);
        mObservable = RetrofitClient.create(IMApi.class).create(requestBody);
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<IMGroupModel>(this) {
            @Override
            public void onSuccess(IMGroupModel groupModel) {
                // 群展示信息
                Group group = new Group(groupModel.ryGroupId, groupModel.name, Uri.parse(""));
                // The group's id and name are put into RongIM's group info cache before the chat
                // opens.
                RongIM.getInstance().refreshGroupInfoCache(group);

                RongIM.getInstance().startGroupChat(ContactsStaffActivity.this, groupModel.ryGroupId, groupModel.name);
                // The picker closes after handing over to the chat screen, so going back skips it.
                finish();
            }
        });
    }

    private void addGroupMembers(List<UserModel> selectList) {
        // Adding needs a target group id and at least one new member; otherwise nothing is sent
        // and the screen stays open.
        if (TextUtils.isEmpty(ryGroupId) || null == selectList || selectList.isEmpty()) {
            return;
        }

        IMGroupModel groupModel = new IMGroupModel();
        groupModel.ryGroupId = ryGroupId;
        groupModel.name = ryGroupName;
        groupModel.members = selectList;
        RequestBody requestBody = RetrofitClient.createJsonBody(groupModel);
        // Same body shape as createGroup, but it carries the existing group id and goes to the
        // join call.
        mObservable = RetrofitClient.create(IMApi.class).join(requestBody);
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<IMGroupModel>(this) {
            @Override
            public void onSuccess(IMGroupModel groupModel) {
                // 群展示信息
                Group group = new Group(groupModel.ryGroupId, groupModel.name, Uri.parse(""));
                RongIM.getInstance().refreshGroupInfoCache(group);

                // 进入群
                RongIM.getInstance().startGroupChat(ContactsStaffActivity.this, groupModel.ryGroupId, groupModel.name);
                finish();
            }
        });
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        boolean showCheckBox;
        // Checkboxes appear for every type except plain contacts mode.
        if (Constants.CONTACTS_TYPE_CONTACTS == type) {
            showCheckBox = false;
        } else {
            showCheckBox = true;
        }
        mAdapter = new ContactsAdapter(null, showCheckBox);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setEmptyView(R.layout.view_list_empty_view);

        mAdapter.setOnItemClickListener(mOnItemClickListener);
        // Registering the checkbox as a child click view sends its taps to the child listener, so
        // ticking a row does not open its details.
        mAdapter.addChildClickViewIds(R.id.mCheckBox);
        mAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
    }

    //region listener
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        // Refresh reloads the whole list using whatever is in the search field.
        getList();
    };

    private OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        UserModel model = (UserModel) adapter.getItem(position);

        // A tap on the row itself opens that user's details screen.
        ContactsDetailsActivity_.intent(ContactsStaffActivity.this)
                .mUser(model)
                .start();
    };

    private OnItemChildClickListener mOnItemChildClickListener = (adapter, view, position) -> {
        UserModel model = (UserModel) adapter.getItem(position);

        if (view.getId() == R.id.mCheckBox) {
            // 切换勾选状态
            model.checked = !model.checked;
        }
    };
    //endregion

    private void getList() {
        // There is no paging here: it always asks for page 0 with LIST_PAGE_SIZE_MAX, filtered by
        // department id and search text.
        mObservable = RetrofitClient.create(UsersApi.class).all(
                0,
                Configurations.LIST_PAGE_SIZE_MAX,
                mDepartment.id,
                searchEditText.getText().toString());
        RetrofitClient.subscribe(
                mObservable,
                new RetrofitObserver<ListRespondModel<UserModel>>(mSwipeRefreshLayout, mAdapter.getLoadMoreModule()) {
                    @Override
                    public void onSuccess(ListRespondModel<UserModel> listRespondModel) {
                        showList(listRespondModel);
                    }
                }
        );
    }

    // 更新已存在的群成员的勾选状态（设不可修改）
    private List<UserModel> mergeList(List<UserModel> list) {
        // With no group members, or no list, the list is returned unchanged.
        if (null == groupMembers || null == list) {
            return list;
        }

        for (UserModel model : list) {
            for (UserModel member : groupMembers) {
                // Users are matched on account, and every row is compared with every member.
                if (model.account.equals(member.account)) {
                    model.checked = true;
                    model.disable = true;
                }
            }
        }

        return list;
    }

    private void showList(ListRespondModel<UserModel> listRespondModel) {
        // The rows shown are the same objects mergeList has just marked.
        mAdapter.setNewData(mergeList(listRespondModel.items));
        // For example, department 7 is cached under LIST_CACHE_NAME_CONTACTS_STAFF7, so lists from
        // different departments do not overwrite each other.
        MMKV.defaultMMKV().encode(CACHE_NAME + mDepartment.id, new Gson().toJson(listRespondModel.items));
    }

    private void showCacheList() {
        String cacheData = MMKV.defaultMMKV().decodeString(CACHE_NAME + mDepartment.id);
        // decodeString gives null when the key is absent, and TextUtils.isEmpty treats that as no
        // cache.
        if (!TextUtils.isEmpty(cacheData)) {
            // The anonymous TypeToken subclass keeps the generic List<UserModel> type so Gson
            // builds UserModel items.
            Type listType = new TypeToken<List<UserModel>>() {
            }.getType();
            // Cached rows are merged too, so existing members appear locked before the server
            // replies.
            mAdapter.setNewData(mergeList(new Gson().fromJson(cacheData, listType)));
        }
    }

}
