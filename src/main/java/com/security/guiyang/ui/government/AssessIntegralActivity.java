/*
 * Shows one officer's avatar and name above a paged, pull-to-refresh list of that officer's
 * assessment-integral records, and opens a record's detail screen on tap. afterViews rejects a
 * missing user or a non-positive id, then fills the header, wires the list and fetches page 0. The
 * refresh, load-more and fetch paths share mCurrentPage and mTotalPage. The listeners move the
 * page number first, getList requests that page, and showList overwrites both fields from the
 * server's reply. The reply's page number decides whether the rows are replaced or appended.
 */
package com.security.guiyang.ui.government;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.security.guiyang.R;
import com.security.guiyang.adapters.AssessIntegralAdapter;
import com.security.guiyang.api.AssessIntegralApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.AssessIntegralModel;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.SecurityOfficerModel;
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

@EActivity(R.layout.activity_government_assess_integral)
public class AssessIntegralActivity extends BaseActivity {
    /**
     * Officer whose records are listed; also forwarded unchanged to the detail screen when an item
     * is clicked.
     */
    @Extra
    SecurityOfficerModel mUser;

    @ViewById
    ImageView userIconImage;
    @ViewById
    TextView nameText;
    @ViewById
    SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewById
    RecyclerView mRecyclerView;

    private RequestOptions options;

    private AssessIntegralAdapter mAdapter;
    /**
     * Zero-based index of the page last requested or loaded; page 0 means the adapter's data is
     * replaced rather than appended.
     */
    private int mCurrentPage = 0;
    /**
     * Page count reported by the server; it starts at Integer.MAX_VALUE so load-more can request
     * pages before the first reply arrives.
     */
    private int mTotalPage = Integer.MAX_VALUE;

    @AfterViews
    public void afterViews() {
        // Checked before any view setup or request, since showUserInfo reads mUser's icon and name
        // and getList reads mUser.id.
        if (null == mUser || 0 >= mUser.id) {
            ToastUtils.showLong(R.string.no_user);
            finish();
            return;
        }
        setToolbarTitle(R.string.government_performance_query);

        showUserInfo();
        initRecyclerView();
        getList();
    }

    private void showUserInfo() {
        // Circle-cropped avatar with a default placeholder shown while the image loads.
        options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.mine_default_avatar);

        Glide.with(getContext())
                .load("http://files.example:8080/GuiyangSecurity/huawei_cloud/obs/download?path=" + mUser.icon)
                .apply(options)
                .into(userIconImage);

        nameText.setText(mUser.name);
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // Starts empty; rows arrive only through showList after a successful reply.
        mAdapter = new AssessIntegralAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_list_empty_view);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(mOnLoadMoreListener);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(this,
                ResourcesUtils.getColor(this, R.color.itemDecorationLight), 1));
    }

    private void getList() {
        // Requests page mCurrentPage with the configured page size for this officer's id.
        mObservable = RetrofitClient.create(AssessIntegralApi.class).all(mCurrentPage, Configurations.LIST_PAGE_SIZE, mUser.id);
        RetrofitClient.subscribe(mObservable,  new RetrofitObserver<ListRespondModel<AssessIntegralModel>>(
                mSwipeRefreshLayout,  mAdapter.getLoadMoreModule()) {
            @Override
            public void onSuccess(ListRespondModel<AssessIntegralModel> respondModel) {
                showList(respondModel);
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

    private void showList(ListRespondModel<AssessIntegralModel> respondModel) {
        // Both counters come from the reply, so the server's page number overrides the value the
        // listener set before the request.
        mTotalPage = respondModel.total;
        mCurrentPage = respondModel.current;
        // Example: after a refresh the reply's current is 0 and the old rows are replaced; a reply
        // with current 2 is appended after pages 0 and 1.
        if (mCurrentPage == 0) {
            mAdapter.setNewData(respondModel.items);
        } else {
            mAdapter.addData(respondModel.items);
        }
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        // Resetting to 0 makes showList replace the rows instead of appending to them.
        mCurrentPage = 0;
        getList();
    };

    private OnLoadMoreListener mOnLoadMoreListener = () -> {
        // Incremented before the check: with mTotalPage 3 and current 2, the value becomes 3,
        // which fails 3 < 3, so loading ends without a request.
        mCurrentPage += 1;
        if (mCurrentPage < mTotalPage) {
            getList();
        } else {
            // mCurrentPage stays at the incremented value; only a refresh sets it back to 0.
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    };

    private OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        // Passes both the officer and the tapped record; the detail screen closes itself unless
        // both have non-null ids.
        AssessIntegralModel item = (AssessIntegralModel) adapter.getItem(position);
        AssessIntegralDetailsActivity_.intent(this)
                .mUser(mUser)
                .mAssessIntegral(item)
                .start();
    };
}
