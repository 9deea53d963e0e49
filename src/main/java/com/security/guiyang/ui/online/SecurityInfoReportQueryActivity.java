/*
 * Shows a paged, searchable list of security info reports that refreshes on pull-down, loads
 * further pages on scroll and opens a details screen on tap. On start it first shows the last
 * cached first page from MMKV and then fetches page 0. Every request goes through getList, which
 * sends the current page, the page size and the search box text. The listeners set mCurrentPage
 * before calling getList, and showList overwrites both page fields from each response. A page-0
 * response replaces the list and the cache, while later pages are appended.
 */
package com.security.guiyang.ui.online;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.security.guiyang.R;
import com.security.guiyang.adapters.SecurityInfoAdapter;
import com.security.guiyang.api.SecurityInfoApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.SecurityInfoModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.Configurations;
import com.security.guiyang.utils.ResourcesUtils;
import com.security.guiyang.utils.SoftKeyboardUtils;
import com.security.guiyang.widgets.CommItemDecoration;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_online_security_info_query)
public class SecurityInfoReportQueryActivity extends BaseActivity {
    /**
     * MMKV key under which the items of the latest page-0 response are stored as JSON.
     */
    private final String CACHE_NAME = "LIST_CACHE_NAME_SECURITY_INFO_REPORT";

    @ViewById
    RecyclerView mRecyclerView;

    @ViewById
    SwipeRefreshLayout mSwipeRefreshLayout;

    @ViewById
    EditText searchEditText;

    private SecurityInfoAdapter mAdapter;

    /**
     * Zero-based page of the latest request; listeners change it before a request and showList
     * resets it from the response.
     */
    private int mCurrentPage = 0;
    /**
     * Starts unbounded so load-more can request pages before the first response sets the real
     * value.
     */
    private int mTotalPage = Integer.MAX_VALUE;

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.online_security_info_query);
        initRecyclerView();
        // The cache is shown before the request so the list is not empty while page 0 loads.
        showCacheList();
        getList();
    }

    @EditorAction(R.id.searchEditText)
    void searchEditText(TextView textView, int actionId) {
        //按下了搜索键
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //隐藏键盘
            SoftKeyboardUtils.hideKeyboard(textView);
            // A new search starts again at page 0, so its result replaces the list instead of
            // being appended.
            mCurrentPage = 0;
            getList();
        }
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        mAdapter = new SecurityInfoAdapter(null, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_list_empty_view);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(mOnLoadMoreListener);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(this, ResourcesUtils.getColor(this, R.color.itemDecorationLight), 1));
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        mCurrentPage = 0;
        getList();
    };

    private OnLoadMoreListener mOnLoadMoreListener = () -> {
        // Example: after page 0 with mTotalPage 3, the counter goes to 1 and page 1 is requested;
        // when it reaches 3 the load-more is ended instead of requesting.
        mCurrentPage++;
        if (mCurrentPage < mTotalPage) {
            getList();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    };

    private OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        SecurityInfoModel item = (SecurityInfoModel) adapter.getItem(position);
        // Opens the details screen with the id of the tapped item.
        SecurityInfoReportDetailsActivity_.intent(this).mSecurityInfoId(item.id).start();
    };

    private void getList() {
        // The search text is read when the request is made, so refresh and load-more keep the
        // current keyword.
        mObservable = RetrofitClient.create(SecurityInfoApi.class).all(mCurrentPage, Configurations.LIST_PAGE_SIZE, searchEditText.getText().toString());
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<ListRespondModel<SecurityInfoModel>>(mSwipeRefreshLayout, mAdapter.getLoadMoreModule()) {
            @Override
            public void onSuccess(ListRespondModel<SecurityInfoModel> model) {
                showList(model);
            }

            @Override
            public void onFail(int code, String msg) {
                // The page that failed is asked again by the next load-more.
                if (mCurrentPage > 0) {
                    // Page 0 is never taken below zero, so a failed first page is simply requested
                    // as 0 again.
                    mCurrentPage--;
                }
            }
        });
    }

    private void showList(ListRespondModel<SecurityInfoModel> model) {
        // The response's page fields replace the local ones, so the server's page number decides
        // whether the list is replaced or appended.
        mTotalPage = model.total;
        mCurrentPage = model.current;
        if (mCurrentPage == 0) {
            mAdapter.setNewData(model.items);
            // Only the first page is cached, so the next start shows at most one page before the
            // network returns.
            MMKV.defaultMMKV().encode(CACHE_NAME, new Gson().toJson(model.items));
        } else
            mAdapter.addData(model.items);
    }

    private void showCacheList() {
        String value = MMKV.defaultMMKV().decodeString(CACHE_NAME);
        if (!TextUtils.isEmpty(value)) {
            // The TypeToken keeps the generic element type Gson needs to build a list of
            // SecurityInfoModel instead of plain maps.
            Type type = new TypeToken<List<SecurityInfoModel>>() {
            }.getType();
            mAdapter.setNewData(new Gson().fromJson(value, type));
        }
    }
}
