/*
 * Shows a paged list of police news with pull-to-refresh, load-more and a detail dialog on tap.
 * afterViews builds the list, shows the cached first page, then requests page 0. Refresh resets
 * the page and load-more advances it; both go through getList, and showList either replaces and
 * re-caches the list for page 0 or appends to it. mCurrentPage and mTotalPage are shared by these
 * paths, and each server reply overwrites both.
 */
package com.security.guiyang.ui.news;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.security.guiyang.R;
import com.security.guiyang.adapters.PoliceNewsAdapter;
import com.security.guiyang.api.PoliceNewsApi;
import com.security.guiyang.base.BaseFragment;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.PoliceNewsModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.Configurations;
import com.security.guiyang.utils.ResourcesUtils;
import com.security.guiyang.widgets.CommItemDecoration;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 新闻Fragment：警方新闻列表，点击查看详情
 */
@EFragment(R.layout.fragment_main_news)
public class NewsMainFragment extends BaseFragment {

    /**
     * MMKV key for the JSON of the first page's items; showList writes it and showCacheList reads
     * it.
     */
    private final String CACHE_NAME = "LIST_CACHE_NAME_POLICE_NEWS";

    @ViewById
    SwipeRefreshLayout mSwipeRefreshLayout;

    @ViewById
    RecyclerView mRecyclerView;

    private PoliceNewsAdapter mAdapter;

    /**
     * Zero-based index of the last requested page; it starts at 0, so the first getList fetches
     * the first page.
     */
    private int mCurrentPage = 0;
    /**
     * Starts at Integer.MAX_VALUE so load-more is not blocked before the first reply sets the real
     * value.
     */
    private int mTotalPage = Integer.MAX_VALUE;

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.home_navigation_news);
        initRecyclerView();
        showCacheList();
        getList();
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        // The adapter starts with no data, and the cache or the server reply fills it later.
        mAdapter = new PoliceNewsAdapter(null, getContext());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_list_empty_view);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(mOnLoadMoreListener);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(
                getContext(), ResourcesUtils.getColor(getContext(), R.color.itemDecorationLight), 1));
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
        // Example: after page 0 with mTotalPage 3, load-more requests pages 1 and 2. The next call
        // raises the index to 3, which is not below 3, so loadMoreEnd closes the list without a
        // request.
        mCurrentPage++;
        if (mCurrentPage < mTotalPage) {
            getList();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    };

    /**
     * 点击查看新闻详情
     */
    private OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        // Loads the tapped item's full record by id and opens the dialog only on success;
        // mObservable is replaced, so it always refers to the latest request.
        mObservable = RetrofitClient.create(PoliceNewsApi.class).getById(mAdapter.getItem(position).id);
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<PoliceNewsModel>(getContext()) {
            @Override
            public void onSuccess(PoliceNewsModel news) {
                showDetails(news);
            }
        });
    };

    /**
     * 新闻详情：标题 + 富文本正文
     */
    private void showDetails(PoliceNewsModel news) {
        WebView webView = new WebView(getContext());
        // Renders the rich text as UTF-8 HTML with no base or history URL, inside a WebView that
        // serves as the dialog body.
        webView.loadDataWithBaseURL(null, news.richText, "text/html", "utf-8", null);
        new AlertDialog.Builder(getContext())
                .setTitle(news.title)
                .setView(webView)
                .setPositiveButton(R.string.confirm, null)
                .show();
    }

    private void getList() {
        // Requests the page held in mCurrentPage at the shared page size, with null as the third
        // argument.
        mObservable = RetrofitClient.create(PoliceNewsApi.class).all(mCurrentPage, Configurations.LIST_PAGE_SIZE, null);
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<ListRespondModel<PoliceNewsModel>>(
                mSwipeRefreshLayout, mAdapter.getLoadMoreModule()) {
            @Override
            public void onSuccess(ListRespondModel<PoliceNewsModel> model) {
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

    private void showList(ListRespondModel<PoliceNewsModel> model) {
        mTotalPage = model.total;
        // The reply's page index replaces the local one, so refresh and load-more both end on the
        // server's value.
        mCurrentPage = model.current;
        if (0 == mCurrentPage) {
            mAdapter.setNewData(model.items);
            // Only the first page is cached, so a cold start shows at most one page before the
            // request returns.
            MMKV.defaultMMKV().encode(CACHE_NAME, new Gson().toJson(model.items));
        } else {
            mAdapter.addData(model.items);
        }
    }

    private void showCacheList() {
        String cache = MMKV.defaultMMKV().decodeString(CACHE_NAME);
        if (!TextUtils.isEmpty(cache)) {
            Type type = new TypeToken<List<PoliceNewsModel>>() {
            }.getType();
            // A TypeToken carries the List<PoliceNewsModel> type for parsing, because generic
            // types are erased at runtime.
            mAdapter.setNewData(new Gson().fromJson(cache, type));
        }
    }
}
