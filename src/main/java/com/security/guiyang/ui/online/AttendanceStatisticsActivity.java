/*
 * Lists one security officer's sign-in records page by page, refreshing on pull and extending on
 * scroll. afterViews rejects a missing officer, sets up the list and asks for page 0. getList
 * sends the page held in mCurrentPage, and showList copies the server's page and total back. The
 * refresh and load-more listeners move mCurrentPage before calling getList, and a failed request
 * steps it back.
 */
package com.security.guiyang.ui.online;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.security.guiyang.R;
import com.security.guiyang.adapters.AttendanceStatisticsAdapter;
import com.security.guiyang.api.AttendanceApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.SecurityOfficerModel;
import com.security.guiyang.model.SignInModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.Configurations;
import com.security.guiyang.utils.ResourcesUtils;
import com.security.guiyang.utils.ToastUtils;
import com.security.guiyang.widgets.CommItemDecoration;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_online_attendance_statistics)
public class AttendanceStatisticsActivity extends BaseActivity {

    @ViewById
    SwipeRefreshLayout mSwipeRefreshLayout;

    @ViewById
    RecyclerView mRecyclerView;

    @Extra
    SecurityOfficerModel mUser;

    private AttendanceStatisticsAdapter mAdapter;

    private int mCurrentPage = 0;
    /**
     * Starts at Integer.MAX_VALUE so load-more is never stopped before the first response sets the
     * real total.
     */
    private int mTotalPage = Integer.MAX_VALUE;

    @AfterViews
    public void afterViews() {
        // An id of zero or below counts as no officer: a toast is shown and the activity closes
        // before any view setup or request.
        if (null == mUser || 0 >= mUser.id) {
            ToastUtils.showLong(R.string.no_user);
            finish();
            return;
        }
        setToolbarTitle(R.string.online_attendance_statistics);

        initRecyclerView();
        getList();
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        // Created with no items; the first successful page fills it through setNewData.
        mAdapter = new AttendanceStatisticsAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // 空布局
        mAdapter.setEmptyView(R.layout.view_list_empty_view);

        // 是否开启上拉加载更多功能
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(mOnLoadMoreListener);

        // 列表元素点击监听器
        mAdapter.setOnItemClickListener(mOnItemClickListener);

        // 分割线
        mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(this, ResourcesUtils.getColor(this, R.color.itemDecorationLight), 1));
    }

    /**
     * 网络请求
     */
    private void getList() {
        // 创建被观察者
        mObservable = RetrofitClient.create(AttendanceApi.class)
                .all(mCurrentPage, Configurations.LIST_PAGE_SIZE, mUser.id);
        // 执行网络请求
        RetrofitObserver<ListRespondModel<SignInModel>> observer = new RetrofitObserver<ListRespondModel<SignInModel>>(mSwipeRefreshLayout, mAdapter.getLoadMoreModule()) {
            @Override
            public void onSuccess(ListRespondModel<SignInModel> respond) {
                showList(respond);
            }

            @Override
            public void onFail(int code, String msg) {
                // The page that failed is asked again by the next load-more.
                if (mCurrentPage > 0) {
                    mCurrentPage--;
                }
            }
        };
        // The page number was read when the call was built above, so later changes to mCurrentPage
        // do not alter this request.
        RetrofitClient.subscribe(mObservable, observer);
    }

    /**
     * 展示数据
     *
     * @param respond 数据
     */
    private void showList(ListRespondModel<SignInModel> respond) {
        // 设置总页数
        mTotalPage = respond.total;
        // The server's page number replaces the local one, so the choice below follows what the
        // response reports.
        mCurrentPage = respond.current;

        // Page 0 replaces the whole list, as after a pull-to-refresh; any later page is appended.
        if (0 == mCurrentPage) {
            // 第一页，更新全部数据
            mAdapter.setNewData(respond.items);
        } else {
            // 不是第一页，添加数据
            mAdapter.addData(respond.items);
        }
    }

    /**
     * 下拉刷新回调接口
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        // Resets to the first page so showList replaces rather than appends.
        mCurrentPage = 0;
        getList();
    };

    /**
     * 上拉加载更多回调接口
     */
    private OnLoadMoreListener mOnLoadMoreListener = () -> {
        // The increment comes first and is compared with the total: with a total of 3, after pages
        // 0, 1 and 2 the next scroll makes it 3 and ends loading instead of sending a request.
        mCurrentPage++;
        if (mCurrentPage >= mTotalPage) {
            // 不加载
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            getList();
        }
    };

    /**
     * 列表元素点击监听
     */
    private OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        // A record without an on-work or off-work location shows an empty address in the toast.
        SignInModel signInModel = (SignInModel) adapter.getItem(position);
        String onWorkLocation = null != signInModel.onWorkLocation ? signInModel.onWorkLocation.address : "";
        String offWorkLocation= null != signInModel.offWorkLocation ? signInModel.offWorkLocation.address : "";
        ToastUtils.showLong("上班地址：" + onWorkLocation + "\n下班地址：" + offWorkLocation);
    };
}
