/*
 * Shows a paged, pull-to-refresh list of track ids for the user passed in, and opens the track
 * viewer for a tapped entry. afterViews checks the user, wires the list and loads the first page.
 * Refresh resets to page 0 and load-more advances the page counter, and both go through getList.
 * On success showList either replaces or appends the items. mCurrentPage and mTotalPage are shared
 * by the listeners, getList and showList.
 */
package com.security.guiyang.ui.map;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.security.guiyang.R;
import com.security.guiyang.adapters.TrackIdsAdapter;
import com.security.guiyang.api.MapApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.TrackIdsModel;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.Configurations;
import com.security.guiyang.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 该界面传递UserModel进来，显示user的轨迹id，然后传递user和轨迹id进去查看。
 */
@EActivity(R.layout.activity_user_track_list)
public class UserTrackListActivity extends BaseActivity {

    @Extra
    UserModel mUser;

    @ViewById
    SwipeRefreshLayout mSwipeRefreshLayout;

    @ViewById
    RecyclerView mRecyclerView;

    private TrackIdsAdapter mAdapter;

    /**
     * Zero-based page index sent to the server; showList overwrites it with the page the response
     * reports.
     */
    private int mCurrentPage = 0;
    /**
     * Starts at Integer.MAX_VALUE so load-more is never stopped before the first response sets a
     * real bound.
     */
    private int mTotalPage = Integer.MAX_VALUE;

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        mCurrentPage = 0;
        getList();
    };

    /**
     * Increments first, then fetches only while the new index is below mTotalPage. For example,
     * with mTotalPage 3 and current page 2, the index becomes 3, loadMoreEnd is called and the
     * index stays at 3.
     */
    private OnLoadMoreListener mOnLoadMoreListener = () -> {
        mCurrentPage++;
        if (mCurrentPage < mTotalPage) {
            getList();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    };

    private OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        TrackIdsModel model = (TrackIdsModel) adapter.getItem(position);
        // Passes both the user and the tapped TrackIdsModel on to the track viewer.
        QueryShowUserTrackActivity_.intent(this).mUser(mUser).mTrackIds(model).start();
    };

    @AfterViews
    public void afterViews() {

        // A missing user or an id of zero or less cannot be queried, so the screen closes with a
        // message before any view is wired.
        if (mUser == null || 0 >= mUser.id) {
            ToastUtils.showLong(R.string.no_user);
            finish();
            return;
        }

        setToolbarTitle(R.string.map_user_track_list);
        initRecyclerView();
        getList();
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        mAdapter = new TrackIdsAdapter(null);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_list_empty_view);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(mOnLoadMoreListener);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    private void getList() {

        // Requests page mCurrentPage, of Configurations.LIST_PAGE_SIZE items, for this user's id.
        mObservable = RetrofitClient.create(MapApi.class)
                .listByUserId(mCurrentPage, Configurations.LIST_PAGE_SIZE, mUser.id);

        RetrofitClient.subscribe(mObservable, new RetrofitObserver<ListRespondModel<TrackIdsModel>>(
                mSwipeRefreshLayout,
                mAdapter.getLoadMoreModule()) {
            @Override
            public void onSuccess(ListRespondModel<TrackIdsModel> data) {
                showList(data);
            }

            @Override
            public void onFail(int code, String msg) {
                // The page that failed is asked again by the next load-more.
                if (mCurrentPage > 0) {
                    // The floor at zero keeps a failed refresh of page 0 from leaving a negative
                    // index.
                    mCurrentPage--;
                }
            }
        });
    }

    private void showList(ListRespondModel<TrackIdsModel> list) {

        mTotalPage = list.total;
        mCurrentPage = list.current;
        // Page 0 replaces the adapter's data, as on the first load or a refresh; any later page is
        // appended.
        if (mCurrentPage == 0) {
            mAdapter.setNewData(list.items);
        } else {
            mAdapter.addData(list.items);
        }
    }
}
