/*
 * Shows the current user's own equipment applications as a paged list, with a button to start a
 * new application. afterViews shows the cached first page and then requests page 0.
 * Pull-to-refresh resets to page 0, and load-more advances one page until the total is reached.
 * Each reply overwrites the local page counters with the server's values. A successful new
 * application reloads from page 0, and tapping a row opens its details without approval rights.
 */
package com.security.guiyang.ui.government;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.security.guiyang.R;
import com.security.guiyang.adapters.EquipmentApplyRecordAdapter;
import com.security.guiyang.api.EquipmentApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.EquipmentApplyRecordModel;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.Configurations;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_government_equipment_apply)
public class EquipmentApplyActivity extends BaseActivity {

    @ViewById
    RecyclerView mRecyclerView;
    @ViewById
    SwipeRefreshLayout mSwipeRefreshLayout;

    private EquipmentApplyRecordAdapter mAdapter;

    private final String CACHE_NAME = "LIST_CACHE_NAME_EQUIPMENT_APPLY";

    /**
     * Zero-based page counter, shared by refresh, load-more and the failure path.
     */
    private int mCurrentPage = 0;
    /**
     * Starts at MAX_VALUE so load-more is not blocked before the first reply sets the real total.
     */
    private int mTotalPage = Integer.MAX_VALUE;

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.government_equipment_apply);

        initRecyclerView();
        showCacheList();
        getList();
    }

    //region View
    @Click
    void applyNewEquipmentButton() {
        // Started for a result so that onResult can reload the list once an application is
        // submitted.
        EquipmentApplyNewActivity_.intent(this)
                .startForResult(REQUEST_APPLY_NEW);
    }

    private static final int REQUEST_APPLY_NEW = 1;

    @OnActivityResult(REQUEST_APPLY_NEW)
    void onResult(int resultCode, Intent data, @OnActivityResult.Extra EquipmentApplyRecordModel model) {
        // A cancelled result or a missing record leaves the list unchanged.
        if (RESULT_OK != resultCode || null == model) {
            return;
        }

        // Resetting to page 0 makes showList replace the list instead of appending to it.
        mCurrentPage = 0;
        getList();
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        // 显示
        mAdapter = new EquipmentApplyRecordAdapter(null, false);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setEmptyView(R.layout.view_list_empty_view);

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(mOnLoadMoreListener);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
    }
    //endregion

    //region 监听
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        // Page 0 both replaces the rows and rewrites the cache.
        mCurrentPage = 0;

        getList();
    };

    private OnLoadMoreListener mOnLoadMoreListener = () -> {
        // The counter moves before the check; for example, with 3 pages and the counter at 2 it
        // becomes 3, so loadMoreEnd is called and nothing is requested.
        mCurrentPage++;
        if (mCurrentPage < mTotalPage) {
            getList();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    };

    private OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        EquipmentApplyRecordModel model = (EquipmentApplyRecordModel) adapter.getItem(position);
        // The details screen opens with mCanApproval false, because these are the user's own
        // applications.
        EquipmentApplyDetailsActivity_.intent(this)
                .mApplyRecord(model)
                .mCanApproval(false)
                .start();
    };
    //endregion

    //region 列表
    private void getList() {
        // Asks for the page in mCurrentPage at LIST_PAGE_SIZE rows.
        mObservable = RetrofitClient.create(EquipmentApi.class).allMyApplyRecord(
                mCurrentPage,
                Configurations.LIST_PAGE_SIZE);
        RetrofitClient.subscribe(
                mObservable,
                new RetrofitObserver<ListRespondModel<EquipmentApplyRecordModel>>(mSwipeRefreshLayout, mAdapter.getLoadMoreModule()) {
                    @Override
                    public void onSuccess(ListRespondModel<EquipmentApplyRecordModel> listRespondModel) {
                        showList(listRespondModel);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // The page that failed is asked again by the next load-more.
                        if (mCurrentPage > 0) {
                            mCurrentPage--;
                        }
                    }
                }
        );
    }

    private void showList(ListRespondModel<EquipmentApplyRecordModel> listRespondModel) {
        // The server's total is treated as a page count and compared with mCurrentPage by
        // load-more, and the returned page number replaces the local counter.
        mTotalPage = listRespondModel.total;
        mCurrentPage = listRespondModel.current;

        // Only page 0 is cached, so a reopened screen shows just the first page until the server
        // replies; later pages are appended without being cached.
        if (0 == mCurrentPage) {
            mAdapter.setNewData(listRespondModel.items);
            MMKV.defaultMMKV().encode(CACHE_NAME, new Gson().toJson(listRespondModel.items));
        } else {
            mAdapter.addData(listRespondModel.items);
        }
    }

    private void showCacheList() {
        String cacheData = MMKV.defaultMMKV().decodeString(CACHE_NAME);
        if (!TextUtils.isEmpty(cacheData)) {
            // The TypeToken keeps the generic element type so Gson builds
            // EquipmentApplyRecordModel items.
            Type type = new TypeToken<List<EquipmentApplyRecordModel>>() {
            }.getType();
            mAdapter.setNewData(new Gson().fromJson(cacheData, type));
        }
    }
    //endregion
}
