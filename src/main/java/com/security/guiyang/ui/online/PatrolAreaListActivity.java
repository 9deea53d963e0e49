/*
 * Shows a paged, searchable list of patrol areas and opens the map screen for the tapped area. The
 * first load, pull-to-refresh and the keyboard search action each reset mCurrentPage to 0 and call
 * getList. Load-more advances the page and requests it only while it stays below mTotalPage.
 * getList sends the page, the fixed page size and the search box text. showList then stores the
 * paging values from the reply, replacing the list for page 0 and appending for any other page.
 */
package com.security.guiyang.ui.online;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.security.guiyang.R;
import com.security.guiyang.adapters.PatrolAreaAdapter;
import com.security.guiyang.api.PatrolAreaApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.PatrolAreaModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.Configurations;
import com.security.guiyang.utils.ResourcesUtils;
import com.security.guiyang.utils.SoftKeyboardUtils;
import com.security.guiyang.widgets.CommItemDecoration;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.ViewById;

/**
 * 巡查区域
 */
@EActivity(R.layout.activity_online_patrol_area_list)
public class PatrolAreaListActivity extends BaseActivity {

    @ViewById
    RecyclerView mRecyclerView;
    @ViewById
    SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewById
    EditText searchEditText;

    private PatrolAreaAdapter mAdapter;
    /**
     * Zero-based page index; 0 means the next reply replaces the list instead of being appended to
     * it.
     */
    private int mCurrentPage = 0;
    /**
     * Starts at the largest int so load-more is never blocked before the first reply sets the real
     * limit.
     */
    private int mTotalPage = Integer.MAX_VALUE;

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.online_patrol_area);
        initRecyclerView();
        getList();
    }

    @EditorAction(R.id.searchEditText)
    void searchEditText(TextView textView, int actionId) {
        // Only the keyboard's search key starts a search; other editor actions do nothing here.
        // Resetting to page 0 makes the reply replace the current list.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SoftKeyboardUtils.hideKeyboard(textView);
            mCurrentPage = 0;
            getList();
        }
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // 下拉刷新控件
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // 列表适配器
        mAdapter = new PatrolAreaAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // 列表空View
        mAdapter.setEmptyView(R.layout.view_list_empty_view);
        // 列表加载更多View
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(mOnLoadMoreListener);
        // 列表的item点击事件
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        // 列表的分割线
        mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(this,
                ResourcesUtils.getColor(this, R.color.itemDecorationLight), 1));
    }

    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        mCurrentPage = 0;
        getList();
    };

    /**
     * 加载更多
     */
    private OnLoadMoreListener mOnLoadMoreListener = () -> {
        // Example with mTotalPage 3: after page 2 is shown, the next load-more makes the page 3,
        // which is not below 3, so the module is told there is no more data and no request is
        // sent.
        mCurrentPage++;
        if (mCurrentPage < mTotalPage) {
            getList();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    };

    /**
     * 列表的每一项点击事件
     */
    private OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        // The tapped item is handed to the map screen as its extra.
        PatrolAreaModel patrolArea = mAdapter.getItem(position);
        PatrolAreaMapActivity_.intent(getContext())
                .mPatrolArea(patrolArea)
                .start();
    };

    /**
     * 请求巡查区域列表
     */
    private void getList() {
        // The search text is read on every request, so refresh and load-more pages use whatever
        // the box holds now, not the text of the last search.
        mObservable =
                RetrofitClient
                        .create(PatrolAreaApi.class)
                        .all(mCurrentPage, Configurations.LIST_PAGE_SIZE, searchEditText.getText().toString());
        RetrofitClient.subscribe(mObservable,
                new RetrofitObserver<ListRespondModel<PatrolAreaModel>>(mSwipeRefreshLayout,
                        mAdapter.getLoadMoreModule()) {

                    @Override
                    public void onSuccess(ListRespondModel<PatrolAreaModel> respond) {
                        showList(respond);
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
     * 显示列表
     */
    private void showList(ListRespondModel<PatrolAreaModel> respond) {
        // 分页
        mTotalPage = respond.total;
        // The page index from the server overrides the local counter, so it also decides below
        // whether the items replace or extend the list.
        mCurrentPage = respond.current;
        // 刷新数据
        if (mCurrentPage == 0) {
            mAdapter.setNewData(respond.items);
        } else {
            mAdapter.addData(respond.items);
        }
    }
}
