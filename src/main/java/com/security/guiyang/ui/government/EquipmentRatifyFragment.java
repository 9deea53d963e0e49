/*
 * Shows a paged list of equipment-use apply records from allMyCompanyApplyRecord, filtered by the
 * processState argument, and lets the user agree to or decline each one. Once the views exist, the
 * list is set up, the cached first page is shown from MMKV, and then page 0 is fetched.
 * Pull-to-refresh and every EquipmentApplyEvent reset mCurrentPage to 0 and reload, while
 * load-more asks for the next page until the server's total is reached. An approval sends only the
 * record id and the new status, and a successful reply posts EquipmentApplyEvent. The list then
 * reloads through the subscriber, which is registered only between onStart and onStop.
 */
package com.security.guiyang.ui.government;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.security.guiyang.R;
import com.security.guiyang.adapters.EquipmentApplyRecordAdapter;
import com.security.guiyang.api.EquipmentApi;
import com.security.guiyang.base.BaseFragment;
import com.security.guiyang.event.EquipmentApplyEvent;
import com.security.guiyang.model.EquipmentApplyRecordModel;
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

/**
 * 设备使用审批Fragment.
 *
 */
@EFragment(R.layout.fragment_equipment_ratify)
public class EquipmentRatifyFragment extends BaseFragment {

    /**
     * Key prefix for the MMKV cache; processState is appended, so each state keeps its own cached
     * first page.
     */
    private final String CACHE_NAME = "LIST_CACHE_NAME_EQUIPMENT_RATIFY_PROCESS_STATE";

    /**
     * Set from the fragment arguments before the views are bound, and used both as the server
     * filter and as part of the cache key.
     */
    @FragmentArg
    int processState;

    @ViewById
    SwipeRefreshLayout mSwipeRefreshLayout;

    @ViewById
    RecyclerView mRecyclerView;
    private EquipmentApplyRecordAdapter mAdapter;

    /**
     * Zero-based page index; each successful response overwrites it with the server's current
     * page.
     */
    private int mCurrentPage = 0;
    /**
     * Stays at MAX_VALUE until the first response, so a load-more before then is never cut off.
     */
    private int mTotalPage = Integer.MAX_VALUE;

    @AfterViews
    public void afterViews() {
        // Order matters: the adapter must exist before showCacheList fills it, and the cached rows
        // show until getList's first page replaces them.
        initRecyclerView();
        showCacheList();
        getList();
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        // The adapter starts with no data; the cache or the first response fills it.
        mAdapter = new EquipmentApplyRecordAdapter(null, true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_list_empty_view);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(mOnLoadMoreListener);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        // Registers the two buttons, so tapping them goes to mOnItemChildClickListener instead of
        // opening the details screen.
        mAdapter.addChildClickViewIds(R.id.declineText, R.id.agreeText);
        mAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
    }

    private void approval(long id, int status) {
        EquipmentApplyRecordModel item = new EquipmentApplyRecordModel(id);
        // Only id and status are set on this model, and it becomes the JSON body sent to
        // updateRecord.
        item.status = status;

        RequestBody body = RetrofitClient.createJsonBody(item);
        mObservable = RetrofitClient.create(EquipmentApi.class).updateRecord(body);
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<EquipmentApplyRecordModel>(getContext()) {
            @Override
            public void onSuccess(EquipmentApplyRecordModel model) {
                // The row is not edited locally; posting the event makes onMessageEvent reload
                // page 0, as does any other subscriber registered at that moment.
                EventBus.getDefault().post(new EquipmentApplyEvent());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EquipmentApplyEvent event) {
        // Resetting to page 0 makes showList replace the adapter data and the cache instead of
        // appending.
        mCurrentPage = 0;
        getList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus delivers only to registered subscribers, so an event posted while this fragment
        // is stopped does not reload it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        mCurrentPage = 0;
        getList();
    };

    private OnLoadMoreListener mOnLoadMoreListener = () -> {
        // The index is raised before the check. With a total of 3 and mCurrentPage at 2, the index
        // becomes 3, 3 < 3 fails, and loadMoreEnd stops further requests.
        mCurrentPage += 1;
        if (mCurrentPage < mTotalPage) {
            getList();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    };

    private OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        EquipmentApplyRecordModel item = (EquipmentApplyRecordModel) adapter.getItem(position);
        // Opens the details screen for the tapped record with approving allowed there.
        EquipmentApplyDetailsActivity_.intent(this)
                .mApplyRecord(item)
                .mCanApproval(true)
                .start();
    };

    private OnItemChildClickListener mOnItemChildClickListener = (adapter, view, position) -> {
        EquipmentApplyRecordModel item = (EquipmentApplyRecordModel) adapter.getItem(position);
        // The view id tells which of the two registered buttons was tapped; any other child id
        // does nothing.
        if (view.getId() == R.id.declineText) {
            approval(item.id, EquipmentApplyRecordModel.STATUS_DECLINE);
        } else if (view.getId() == R.id.agreeText) {
            approval(item.id, EquipmentApplyRecordModel.STATUS_AGREED);
        }
    };

    private void getList() {
        // The list is filtered by the processState argument.
        mObservable = RetrofitClient.create(EquipmentApi.class).allMyCompanyApplyRecord(mCurrentPage, Configurations.LIST_PAGE_SIZE, processState);
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<ListRespondModel<EquipmentApplyRecordModel>>(mSwipeRefreshLayout, mAdapter.getLoadMoreModule()) {
            @Override
            public void onSuccess(ListRespondModel<EquipmentApplyRecordModel> model) {
                showList(model);
            }

            @Override
            public void onFail(int code, String msg) {
                // The page that failed is asked again by the next load-more.
                if (mCurrentPage > 0) {
                    // A failed page 0 stays at 0, so the counter never goes below zero.
                    mCurrentPage--;
                }
            }
        });
    }

    private void showList(ListRespondModel<EquipmentApplyRecordModel> model) {
        // The server's total becomes the bound that mOnLoadMoreListener checks the page index
        // against.
        mTotalPage = model.total;

        // The page the server reports is trusted over the local counter, so the replace-or-append
        // choice below follows the server.
        mCurrentPage = model.current;
        if (mCurrentPage == 0) {
            mAdapter.setNewData(model.items);
            // Only page 0 is cached, so a later visit shows just the first page until the network
            // answers.
            MMKV.defaultMMKV().encode(CACHE_NAME + processState, new Gson().toJson(model.items));
        } else {
            // Pages after 0 are appended to the rows already shown.
            mAdapter.addData(model.items);
        }
    }

    private void showCacheList() {
        String cache = MMKV.defaultMMKV().decodeString(CACHE_NAME + processState);
        // A missing or empty cache entry is skipped, and the adapter keeps its empty view.
        if (!TextUtils.isEmpty(cache)) {
            // A TypeToken keeps the List element type, which Gson needs to rebuild
            // EquipmentApplyRecordModel objects instead of generic maps.
            Type type = new TypeToken<List<EquipmentApplyRecordModel>>() {
            }.getType();
            List<EquipmentApplyRecordModel> list = new Gson().fromJson(cache, type);
            mAdapter.setNewData(list);
        }
    }
}
