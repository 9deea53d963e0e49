/*
 * Shows the security officers that match the search values received as extras, in a list that
 * loads page by page, refreshes on pull-down and grows on scrolling to the end. getList asks
 * SecurityOfficerApi.all for page mCurrentPage with those filters. showList then replaces the rows
 * for page 0 or appends them for later pages, taking the current page and the page total from the
 * reply. The listeners and the failure handler move the shared mCurrentPage around each request,
 * and mTotalPage ends loading after the last page. Tapping an officer opens the screen chosen by
 * mPageType and hands it that officer.
 */
package com.security.guiyang.ui.government;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.security.guiyang.R;
import com.security.guiyang.api.SecurityOfficerApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.SecurityOfficerModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.Configurations;
import com.security.guiyang.ui.online.AttendanceReportActivity_;
import com.security.guiyang.ui.online.AttendanceStatisticsActivity_;
import com.security.guiyang.utils.Constants;
import com.security.guiyang.utils.LogUtils;
import com.security.guiyang.utils.ResourcesUtils;
import com.security.guiyang.widgets.CommItemDecoration;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 保安列表
 * <p>
 * 保安详情 {@link SecurityOfficerDetailsActivity_}
 * 当前考评 {@link AssessIntegralActivity_}
 * 考勤报表 {@link AttendanceReportActivity_}
 * 考勤统计 {@link AttendanceStatisticsActivity_}
 */
@EActivity(R.layout.activity_security_officer_query_result)
public class SecurityOfficerQueryResultActivity extends BaseActivity {
    @ViewById
    SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewById
    RecyclerView mRecyclerView;

    /**
     * Chooses the screen opened on item tap; a value matching none of the four Constants page
     * types makes taps do nothing.
     */
    @Extra
    int mPageType;       //页面类型
    /**
     * 0, which is also its value when no such extra is sent, means no company-type filter; see
     * getList.
     */
    @Extra
    int mCompanyType;    //保安公司类型
    @Extra
    String name;         //保安名字
    @Extra
    String securityNumber;   //保安编号
    @Extra
    String idCarNumber;      //身份证号码
    @Extra
    String telephone;        //保安手机号码
    @Extra
    Long companyId;          //所属公司

    private SecurityAdapter mAdapter;

    /**
     * Zero-based index of the page last requested or shown; the listeners change it before calling
     * getList and onFail steps it back.
     */
    private int mCurrentPage = 0;
    /**
     * Starts unbounded so load-more is not stopped before the first reply has set the real total.
     */
    private int mTotalPage = Integer.MAX_VALUE;

    /**
     * Runs once the views are bound, so both view fields are set here; the first getList asks for
     * page 0 because mCurrentPage starts at 0.
     */
    @AfterViews
    public void afterViews() {
        LogUtils.d("name " + name + " ;securityNumber " + securityNumber +
                " ;telephone " + telephone + " ;companyId " + companyId);

        setToolbarTitle(R.string.government_please_select_security_officer);
        initRecyclerView();

        getList();
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        mAdapter = new SecurityAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_list_empty_view);
        // getLoadMoreModule works here only because SecurityAdapter implements LoadMoreModule.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(mOnLoadMoreListener);

        mAdapter.setOnItemClickListener(mOnItemClickListener);

        mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(this,
                ResourcesUtils.getColor(this, R.color.itemDecorationLight), 1));
    }

    private void getList() {
        // A company type of 0 is passed as null rather than 0, so a launch without that extra
        // sends no type value.
        Integer type = mCompanyType != 0 ? mCompanyType : null;

        mObservable = RetrofitClient.create(SecurityOfficerApi.class)
                .all(mCurrentPage, Configurations.LIST_PAGE_SIZE, name, securityNumber, telephone,
                        null, companyId, idCarNumber, type);

        RetrofitClient.subscribe(mObservable, new RetrofitObserver<ListRespondModel<SecurityOfficerModel>>
                (mSwipeRefreshLayout, mAdapter.getLoadMoreModule()) {

            @Override
            public void onSuccess(ListRespondModel<SecurityOfficerModel> model) {
                showList(model);
            }

            @Override
            public void onFail(int code, String msg) {
                // The page that failed is asked again by the next load-more.
                if (mCurrentPage > 0) {
                    // Undoes the increment made by the load-more listener: with page 0 shown,
                    // load-more moves to 1, a failure brings it back to 0 and the next load-more
                    // asks for 1 again; a failed refresh stays at 0.
                    mCurrentPage--;
                }
            }
        });
    }

    private void showList(ListRespondModel<SecurityOfficerModel> model) {
        // The load-more listener treats the reply's total as the page count, and the reply's
        // current index replaces the local one, so both follow the server.
        mTotalPage = model.total;
        mCurrentPage = model.current;

        // Page 0 means a first load or a refresh, so the old rows are replaced; any later page is
        // appended below them.
        if (mCurrentPage == 0) {
            mAdapter.setNewData(model.items);
        } else {
            mAdapter.addData(model.items);
        }
    }

    class SecurityAdapter extends BaseQuickAdapter<SecurityOfficerModel, BaseViewHolder>
            implements LoadMoreModule {
        public SecurityAdapter(List<SecurityOfficerModel> data) {
            super(R.layout.list_item_security_officer_query_result, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, SecurityOfficerModel model) {
            holder.setText(R.id.userNameText, model.name);
            holder.setText(R.id.dutyText, model.duty);
            // The duty line is hidden when the officer has no duty text, so no empty row is left.
            holder.setGone(R.id.dutyText, TextUtils.isEmpty(model.duty));
            holder.setText(R.id.telephoneText, getString(R.string.contacts_telephone_s, model.telephone));

            // An officer without a company still gets the company line, formatted with an empty
            // name.
            String companyName = (model.company != null) ? model.company.name : "";
            holder.setText(R.id.companyNameText, getString(R.string.contacts_belong_company_s, companyName));
        }
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        // Pull-to-refresh starts again from the first page, so showList replaces rather than
        // appends.
        mCurrentPage = 0;
        getList();
    };
    private OnLoadMoreListener mOnLoadMoreListener = () -> {
        // Moves to the next page before checking: with 3 pages in total, after page 2 the index
        // becomes 3, 3 < 3 fails and loading is marked finished.
        mCurrentPage++;
        if (mCurrentPage < mTotalPage) {
            getList();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    };

    private OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        SecurityOfficerModel item = (SecurityOfficerModel) adapter.getItem(position);

        if (Constants.PT_SECURITY_OFFICER == mPageType) {
            //保安详情
            SecurityOfficerDetailsActivity_.intent(getContext())
                    .mUser(item)
                    .start();
        } else if (Constants.PT_ATTENDANCE_REPORT == mPageType) {
            //考勤报表
            AttendanceReportActivity_.intent(getContext())
                    .mUser(item)
                    .start();
        } else if (Constants.PT_ATTENDANCE_STATISTICS == mPageType) {
            //考勤统计
            AttendanceStatisticsActivity_.intent(getContext())
                    .mUser(item)
                    .start();
        } else if (Constants.PT_ASSESS_INTEGRAL == mPageType) {
            //当前考评
            AssessIntegralActivity_.intent(getContext())
                    .mUser(item)
                    .start();
        }
    };
}
