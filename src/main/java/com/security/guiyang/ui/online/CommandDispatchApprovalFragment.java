/*
 * Shows one tab of command dispatch approvals as a paged list with pull-to-refresh and load-more,
 * requested with the status held in mState. When the view is created it first shows the list last
 * cached for this status, then requests page zero from the server. Page zero replaces both the
 * list and the cache; later pages are appended. Agree and decline taps send an approval update,
 * and a successful update posts an event that makes every fragment registered at that moment
 * reload from page zero.
 */
package com.security.guiyang.ui.online;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.security.guiyang.R;
import com.security.guiyang.adapters.CommandDispatchApprovalAdapter;
import com.security.guiyang.api.CommandDispatchApi;
import com.security.guiyang.base.BaseFragment;
import com.security.guiyang.event.CommandDispatchApprovalEvent;
import com.security.guiyang.model.CommandDispatchModel;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.Configurations;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_command_dispatch_approval)
public class CommandDispatchApprovalFragment extends BaseFragment {

    // 1:待审批,2:已同意,3:已拒绝
    @FragmentArg
    int mState;

    @ViewById
    SwipeRefreshLayout mSwipeRefreshLayout;

    @ViewById
    RecyclerView mRecyclerView;

    private CommandDispatchApprovalAdapter mAdapter;

    /**
     * Zero-based page counter shared by refresh, load-more and the response handlers. mTotalPage
     * starts at the maximum int so load-more is never blocked before the first response sets it.
     */
    private int mCurrentPage = 0;
    private int mTotalPage = Integer.MAX_VALUE;

    /**
     * The status is appended to this key, so each tab keeps its own cache entry; for a state of 2
     * the key is this string followed by 2.
     */
    private final String CACHE_NAME = "LIST_CACHE_NAME_COMMAND_DISPATCH_APPROVAL";

    @AfterViews
    public void afterViews() {
        // Order matters. The adapter must exist before the cached list is shown, and the cached
        // list fills the screen at once until getList's response replaces it.
        initRecyclerView();
        showCacheList();
        getList();
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        mAdapter = new CommandDispatchApprovalAdapter(null, true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_list_empty_view);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(mOnLoadMoreListener);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        // Only these two child views are routed to mOnItemChildClickListener; taps elsewhere in a
        // row go to the item listener.
        mAdapter.addChildClickViewIds(R.id.declineText, R.id.agreeText);
        mAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
    }

    // 审批调度
    private void approval(long id, int status, String declineReason) {
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        object.addProperty("status", status);
        object.addProperty("declineReason", declineReason);
        RequestBody body = RetrofitClient.createJsonBody(object);
        mObservable = RetrofitClient.create(CommandDispatchApi.class).updateApproval(body);
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<CommandDispatchModel>(getContext()) {
            @Override
            public void onSuccess(CommandDispatchModel data) {
                // The update result itself is not shown. Instead, the event makes every fragment
                // registered at that moment reload its first page, which also refreshes the other
                // status tabs that are started.
                EventBus.getDefault().post(new CommandDispatchApprovalEvent());
            }
        });
    }

    // 审批调度事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommandDispatchApprovalEvent event) {
        mCurrentPage = 0;
        getList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only from onStart to onStop. An approval event posted while
        // it is stopped is not received, and its list is not reloaded.
        EventBus.getDefault().register(this); // 注册
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this); // 解除注册
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        mCurrentPage = 0;
        getList();
    };

    private OnLoadMoreListener mOnLoadMoreListener = () -> {
        // The counter is advanced before the check. With a total of 3 and page 2 loaded, it
        // becomes 3, which is not below 3, so the end-of-list footer is shown instead of a
        // request.
        mCurrentPage++;
        if (mCurrentPage < mTotalPage) {
            getList();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    };

    private OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        CommandDispatchModel model = (CommandDispatchModel) adapter.getItem(position);
    };

    private OnItemChildClickListener mOnItemChildClickListener = (adapter, view, position) -> {
        CommandDispatchModel model = (CommandDispatchModel) adapter.getItem(position);

        if (view.getId() == R.id.declineText) {
            final EditText editText = new EditText(getContext());
            // The reason is sent as typed, so an empty reason goes out if the field is left blank.
            editText.setHint(R.string.equipment_apply_decline_reason_hint);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.equipment_apply_decline_reason)
                    .setView(editText)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, (dialog, which) -> {
                        approval(model.id, CommandDispatchModel.STATUS_DECLINED, editText.getText().toString());
                    });
            builder.show();
        } else if (view.getId() == R.id.agreeText) {
            approval(model.id, CommandDispatchModel.STATUS_AGREE, "");
        }
    };

    private void getList() {
        mObservable = RetrofitClient.create(CommandDispatchApi.class).allApproval(mCurrentPage, Configurations.LIST_PAGE_SIZE, mState);
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<ListRespondModel<CommandDispatchModel>>(mSwipeRefreshLayout, mAdapter.getLoadMoreModule()) {
            @Override
            public void onSuccess(ListRespondModel<CommandDispatchModel> model) {
                showList(model);
            }

            @Override
            public void onFail(int code, String msg) {
                // The page that failed is asked again by the next load-more.
                if (mCurrentPage > 0) {
                    mCurrentPage--;
                }
            }
        });
    }

    private void showList(ListRespondModel<CommandDispatchModel> model) {
        mTotalPage = model.total;
        // The server's page number overwrites the local counter, so later load-more steps continue
        // from what was actually returned.
        mCurrentPage = model.current;
        // Only page zero is cached, so the cache never holds more than the first page. Later pages
        // are only appended to what is shown.
        if (mCurrentPage == 0) {
            mAdapter.setNewData(model.items);
            MMKV kv = MMKV.defaultMMKV();
            kv.encode(CACHE_NAME + mState, new Gson().toJson(model.items));
        } else {
            mAdapter.addData(model.items);
        }
    }

    private void showCacheList() {
        MMKV kv = MMKV.defaultMMKV();
        String cache = kv.decodeString(CACHE_NAME + mState);
        // TextUtils.isEmpty also covers a missing key, for which decodeString returns null, so
        // nothing is shown from cache on first use.
        if (!TextUtils.isEmpty(cache)) {
            Type type = new TypeToken<List<CommandDispatchModel>>() {}.getType();
            mAdapter.setNewData(new Gson().fromJson(cache, type));
        }
    }

}
