/*
 * Lists help-police records page by page with a keyword search, and opens a record's details when
 * it is tapped. afterViews sets up the adapter, shows the cached first page, then requests page 0
 * with the current search text. Search, pull-to-refresh and load-more share mCurrentPage and
 * mTotalPage. Every page-0 response replaces both the list and the single cache entry.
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
import com.security.guiyang.adapters.HelpPoliceInfoAdapter;
import com.security.guiyang.api.HelpPoliceInfoApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.HelpPoliceDisposeModel;
import com.security.guiyang.model.ListRespondModel;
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

@EActivity(R.layout.activity_online_help_police_info_query)
public class HelpPoliceInfoQueryActivity extends BaseActivity {

    /**
     * One key for all queries, so the cache holds page 0 of whichever query, searched or not, was
     * answered last.
     */
    private final String CACHE_NAME = "LIST_CACHE_NAME_HELP_POLICE_INFO_QUERY";
    @ViewById
    RecyclerView mRecyclerView;
    @ViewById
    SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewById
    EditText searchEditText;

    /**
     * Zero-based page last requested or shown; the total stays at Integer.MAX_VALUE until the
     * first response, so load-more is not stopped before then.
     */
    private int mCurrentPage = 0;
    private int mTotalPage = Integer.MAX_VALUE;

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.online_help_police_info_query);
        initRecyclerView();
        showCacheList();
        getList();
    }

    // 搜索
    @EditorAction(R.id.searchEditText)
    void searchEditText(TextView textView, int actionId) {
        // Only the keyboard's search action restarts at page 0; getList reads the search text
        // itself.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            SoftKeyboardUtils.hideKeyboard(textView);
            mCurrentPage = 0;
            getList();
        }
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        mAdapter = new HelpPoliceInfoAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        // Shown by the adapter when the list has no items, e.g. when page 0 comes back empty.
        mAdapter.setEmptyView(R.layout.view_list_empty_view);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(mOnLoadMoreListener);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(
                this, ResourcesUtils.getColor(this, R.color.itemDecorationLight), 1));
    }

    private HelpPoliceInfoAdapter mAdapter;
    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        mCurrentPage = 0;
        getList();
    };
    private final OnLoadMoreListener mOnLoadMoreListener = () -> {
        // Example: with total 2, the first load-more asks for page 1, and the next one stops
        // loading with the page at 2.
        mCurrentPage += 1;
        if (mCurrentPage < mTotalPage) {
            getList();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    };
    private final OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        HelpPoliceDisposeModel helpPolice = mAdapter.getItem(position);

        // The details screen needs this extra, since it reads the record's id without a null
        // check.
        HelpPoliceInfoDetailsActivity_.intent(this)
                .mHelpPolice(helpPolice)
                .start();
    };
    private void getList() {
        // Every request, refresh and load-more included, uses the box's current text, so editing
        // the box without searching changes the filter of the next page.
        mObservable = RetrofitClient.create(HelpPoliceInfoApi.class).all(
                mCurrentPage,
                Configurations.LIST_PAGE_SIZE,
                2,
                searchEditText.getText().toString());
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<ListRespondModel<HelpPoliceDisposeModel>>(
                mSwipeRefreshLayout, mAdapter.getLoadMoreModule()) {
            @Override
            public void onSuccess(ListRespondModel<HelpPoliceDisposeModel> model) {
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

    private void showList(ListRespondModel<HelpPoliceDisposeModel> model) {
        mTotalPage = model.total;
        // Server values replace the local ones; page 0 replaces the list and the cache, and later
        // pages are appended.
        mCurrentPage = model.current;
        if (0 == mCurrentPage) {
            mAdapter.setNewData(model.items);
            MMKV.defaultMMKV().encode(CACHE_NAME, new Gson().toJson(model.items));
        } else {
            mAdapter.addData(model.items);
        }
    }

    private void showCacheList() {
        // Nothing is shown from the cache when the key is missing or its value is empty.
        String cache = MMKV.defaultMMKV().decodeString(CACHE_NAME);
        if (!TextUtils.isEmpty(cache)) {
            Type type = new TypeToken<List<HelpPoliceDisposeModel>>() {
            }.getType();
            mAdapter.setNewData(new Gson().fromJson(cache, type));
        }
    }
}
