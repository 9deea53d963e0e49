/*
 * Shows a searchable, paged list of security companies and opens the detail screen for a tapped
 * entry. afterViews sets up the adapter, shows the first page saved by an earlier run, then
 * requests page 0 with the search box text as the filter. Refresh and search reset mCurrentPage to
 * 0, load-more advances it, and showList overwrites both page fields with the server's values, so
 * every listener and the request callback share mCurrentPage and mTotalPage. Only page-0 results
 * replace the list and are written back to the cache.
 */
package com.security.guiyang.ui.government;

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
import com.security.guiyang.adapters.SecurityCompanyAdapter;
import com.security.guiyang.api.CompanyApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.SecurityCompanyModel;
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

@EActivity(R.layout.activity_government_security_company_query)
public class SecurityCompanyQueryActivity extends BaseActivity {

    @ViewById
    SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewById
    RecyclerView mRecyclerView;
    @ViewById
    EditText searchEditText;

    private SecurityCompanyAdapter mAdapter;
    /**
     * MMKV key under which the first page is kept as JSON between launches.
     */
    private final String CACHE_NAME = "LIST_CACHE_NAME_SECURITY_COMPANY_QUERY";
    private int mCurrentPage = 0;
    /**
     * Starts at Integer.MAX_VALUE so load-more is never blocked before the first response sets the
     * real total.
     */
    private int mTotalPage = Integer.MAX_VALUE;

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.government_security_company_query);
        initRecyclerView();
        // Cached rows appear at once and are replaced when the page-0 request succeeds;
        // initRecyclerView must run first because this uses mAdapter.
        showCacheList();
        getList();
    }

    @EditorAction(R.id.searchEditText)
    void searchEditText(TextView tv, int actionId) {
        // Other editor actions are ignored; a search restarts at page 0 so the result replaces the
        // list instead of being appended.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SoftKeyboardUtils.hideKeyboard(tv);
            mCurrentPage = 0;
            getList();
        }
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        mAdapter = new SecurityCompanyAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_list_empty_view);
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
        // The page is advanced before the check: with total 3 and current 2, the next index 3 is
        // not below 3, so the module is told there is no more data and no request is made.
        mCurrentPage++;
        if (mCurrentPage < mTotalPage) {
            getList();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    };

    /**
     * 列表条目点击事件
     */
    private OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        // The tapped company travels as a serializable extra that the details activity reads back
        // as mCompany.
        SecurityCompanyModel company = (SecurityCompanyModel) adapter.getItem(position);
        SecurityCompanyDetailsActivity_.intent(this)
                .mCompany(company)
                .start();
    };

    /**
     * 请求数据
     */
    private void getList() {
        // Passes null where the company picker passes its company type; the search box is read on
        // every call, so load-more pages use whatever text is in it at that moment.
        mObservable = RetrofitClient.create(CompanyApi.class)
                .allSecurityCompany(mCurrentPage, Configurations.LIST_PAGE_SIZE, null, searchEditText.getText().toString());
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<ListRespondModel<SecurityCompanyModel>>
                (mSwipeRefreshLayout, mAdapter.getLoadMoreModule()) {
            @Override
            public void onSuccess(ListRespondModel<SecurityCompanyModel> respond) {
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
     * 显示数据
     */
    private void showList(ListRespondModel<SecurityCompanyModel> respond) {
        mTotalPage = respond.total;
        // The server's page index replaces the local counter, so the next load-more continues from
        // the page actually returned.
        mCurrentPage = respond.current;
        if (mCurrentPage == 0) {
            mAdapter.setNewData(respond.items);
            // Only a fresh first page is cached, so the saved list never holds more than one page.
            MMKV.defaultMMKV().encode(CACHE_NAME, new Gson().toJson(respond.items));
        } else {
            mAdapter.addData(respond.items);
        }
    }

    /**
     * 显示缓存的数据
     */
    private void showCacheList() {
        String cache = MMKV.defaultMMKV().decodeString(CACHE_NAME);
        // A missing or empty cache string skips restoring and leaves the adapter without rows
        // until the request returns.
        if (!TextUtils.isEmpty(cache)) {
            // The anonymous TypeToken subclass keeps the generic List<SecurityCompanyModel> type
            // so Gson builds model objects rather than maps.
            Type type = new TypeToken<List<SecurityCompanyModel>>() {
            }.getType();
            List<SecurityCompanyModel> list = new Gson().fromJson(cache, type);
            mAdapter.setNewData(list);
        }
    }
}
