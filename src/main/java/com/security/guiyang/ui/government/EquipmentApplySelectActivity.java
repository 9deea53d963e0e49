/*
 * Lists the equipment returned by allMyCompanyEquipments page by page and returns the tapped item
 * to the caller as the activity result. afterViews sets up the list and loads page 0.
 * Pull-to-refresh resets to page 0 and load-more advances one page, both calling getList. Its
 * success handler records the page count and the page the server reports, then replaces or appends
 * rows. mCurrentPage and mTotalPage are the paging state these listeners read and write.
 */
package com.security.guiyang.ui.government;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.security.guiyang.R;
import com.security.guiyang.api.EquipmentApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.EquipmentModel;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.Configurations;
import com.security.guiyang.utils.ResourcesUtils;
import com.security.guiyang.widgets.CommItemDecoration;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 选择装备：本单位的装备列表，点击后返回给装备申请页
 */
@EActivity(R.layout.activity_government_equipment_apply_select)
public class EquipmentApplySelectActivity extends BaseActivity {

    @ViewById
    SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewById
    RecyclerView mRecyclerView;

    private EquipmentAdapter mAdapter;
    /**
     * Zero-based index of the page last asked for: reset to 0 by refresh, raised by load-more,
     * lowered again by a failed request.
     */
    private int mCurrentPage = 0;
    /**
     * Page count, MAX_VALUE until the first response, so load-more is not stopped before the real
     * count is known.
     */
    private int mTotalPage = Integer.MAX_VALUE;

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.equipment_apply_select_equipment);
        initRecyclerView();
        getList();
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        // Starts with no data; rows arrive through setNewData or addData in getList.
        mAdapter = new EquipmentAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_list_empty_view);
        // getLoadMoreModule is available because EquipmentAdapter implements LoadMoreModule.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(mOnLoadMoreListener);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.addItemDecoration(
                CommItemDecoration.createVertical(
                        this,
                        ResourcesUtils.getColor(this, R.color.itemDecorationLight),
                        1));
    }

    /**
     * 刷新
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        mCurrentPage = 0;
        getList();
    };

    /**
     * 加载更多
     */
    private OnLoadMoreListener mOnLoadMoreListener = () -> {
        mCurrentPage++;
        // Example: with total 3, pages 0, 1 and 2 are fetched; the next scroll raises the page to
        // 3, 3 < 3 fails, and the list shows its end.
        if (mCurrentPage < mTotalPage) {
            getList();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    };

    /**
     * 返回选中的装备，键 "equipment" 即 EquipmentApplyNewActivity_ 读取的键
     */
    private OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        // The launching intent is reused as the result, so its existing extras go back together
        // with the chosen item.
        Intent intent = getIntent();
        intent.putExtra("equipment", mAdapter.getItem(position));
        setResult(RESULT_OK, intent);
        finish();
    };

    private void getList() {
        mObservable = RetrofitClient.create(EquipmentApi.class).allMyCompanyEquipments(mCurrentPage, Configurations.LIST_PAGE_SIZE, null);
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<ListRespondModel<EquipmentModel>>
                (mSwipeRefreshLayout, mAdapter.getLoadMoreModule()) {
            @Override
            public void onSuccess(ListRespondModel<EquipmentModel> respond) {
                mTotalPage = respond.total;
                // The page the server reports overwrites the counter, and that value, not the
                // requested one, decides between replace and append.
                mCurrentPage = respond.current;
                // Page 0 replaces the list (first load or refresh); any later page is appended.
                if (mCurrentPage == 0) {
                    mAdapter.setNewData(respond.items);
                } else {
                    mAdapter.addData(respond.items);
                }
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

    /**
     * Binds each EquipmentModel's name into the single text view of list_item_one_text.
     */
    class EquipmentAdapter extends BaseQuickAdapter<EquipmentModel, BaseViewHolder> implements LoadMoreModule {
        public EquipmentAdapter(List<EquipmentModel> data) {
            super(R.layout.list_item_one_text, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, EquipmentModel item) {
            helper.setText(R.id.mText, item.name);
        }
    }
}
